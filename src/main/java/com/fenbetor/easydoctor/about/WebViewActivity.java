/*
 * Loads a URL passed in the launching intent into an AdvancedWebView under a title bar, whose text
 * also comes from the intent. The system back key first steps back through the page history and
 * only falls through to the superclass key handling when there is none; onBackPressed and the
 * header button both call back().
 */
package com.fenbetor.easydoctor.about;

import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenbetor.android.BaseActivity;
import com.fenbetor.android.widget.titlebar.TitleBarView;
import com.fenbetor.android.widget.webview.AdvancedWebView;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

public class WebViewActivity extends BaseActivity {
	@InjectView(R.id.title_webview)
	TitleBarView mTitleWebview;
	@InjectView(R.id.webVi_common)
	AdvancedWebView mWebVi_Common;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		// 根据注解inject
		ButterKnife.inject(this);

		// Reads the extras keyed "URL" and "TITLE", so the caller must put both in the intent's
		// extras.
		String url = getIntent().getExtras().getString("URL");
		String title = getIntent().getExtras().getString("TITLE");
		mTitleWebview.setTitleText(title);

		// JavaScript is enabled before loadUrl, so it is already in effect for the first page.
		mWebVi_Common.setJavaScriptEnabled(true);
		mWebVi_Common.loadUrl(url);
	}
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event)  
    {  
        // Consumes KEYCODE_BACK while the web view has history to go back to; any other key, or a
        // back key with no history, goes to the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebVi_Common.canGoBack()) {
        	mWebVi_Common.goBack();
            return true;  
        }  
          
        return super.onKeyDown(keyCode, event);   
    }

	@OnClick(R.id.iv_left_btn)
	public void back() {
		ActivityAnimationUtil.finishSlideFromRight(this);
	}
	
	@Override
	public void onBackPressed() {
		this.back();
	};


}
