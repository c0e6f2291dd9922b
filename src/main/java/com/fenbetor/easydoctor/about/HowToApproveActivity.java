/*
 * Shows an HTML page from the app's assets in a WebView, and sends both the header button and the
 * system back key to back().
 */
package com.fenbetor.easydoctor.about;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.OnClick;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

/**
 * @description 如何加V
 */
public class HowToApproveActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_how_to_approve);
		WebView WebVi_Disclaimer = (WebView)findViewById(R.id.webVi_disclaimer);
		WebVi_Disclaimer.loadUrl("file:///android_asset/htmls/howtoapprove.html");
	}

	@OnClick(R.id.iv_left_btn)
	@Override
	public void back() {
		ActivityAnimationUtil.finishSlideFromRight(this);
	}

	@Override
	public void onBackPressed() {
		back();
	}
}
