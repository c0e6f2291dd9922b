/*
 * Displays the disclaimer as an HTML page bundled in the app's assets and loaded into a WebView.
 * back() closes the screen with a slide-out to the right, and onBackPressed routes the hardware
 * back key through it.
 */
package com.fenbetor.easydoctor.about;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.OnClick;

import com.fenbetor.android.BaseActivity;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

public class DisclaimerActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        WebView webView = (WebView) findViewById(R.id.webVi_disclaimer);
        webView.loadUrl("file:///android_asset/htmls/disclaimer.html");
    }

    @OnClick(R.id.iv_left_btn)
    public void back(){
        ActivityAnimationUtil.finishSlideFromRight(this);
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
