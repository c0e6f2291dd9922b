/*
 * Shows the installed version and a list of about-page rows. A tap on a row either starts an
 * update check or opens another screen with a slide-in animation. Clicks arrive through the
 * generated injector, which calls onClick for the rows and back for the header button.
 */
package com.fenbetor.easydoctor.about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

/**
 * 描述：关于我们
 */
public class AboutUsActivity extends BaseActivity {

	@InjectView(R.id.tv_app_version)
	TextView mTvAppVersion;

	@InjectView(R.id.tv_check_app_version)
	TextView mTvCheckAppVersion;

	int currentVersion;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activty_about_us);
		// Injection must follow setContentView, because the views are looked up in the inflated
		// layout.
		ButterKnife.inject(this);
		// Both labels show versionName; if the package lookup throws, they keep their layout text.
		try {
			PackageInfo pi = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			currentVersion = pi.versionCode;
			mTvAppVersion.setText("版本:" + pi.versionName);
			mTvCheckAppVersion.setText("版本:" + pi.versionName);
		} catch (Exception ex) {

		}

	}

	@OnClick({ R.id.llyt_check_version, R.id.llyt_disclaimer, R.id.llyt_webisite, R.id.llyt_email, R.id.llyt_weibo, R.id.llyt_weixin, R.id.llyt_down_load_yi_tang, R.id.llyt_function_introduction })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.llyt_check_version:

			// Checks are allowed on any network, fetch the full package rather than a delta, and
			// use the rich notification. The listener is set before forceUpdate, so it receives
			// this check's result.
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.setDeltaUpdate(false);
			UmengUpdateAgent.setRichNotification(true);
			// 检查更新结果监听
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
					switch (updateStatus) {
					// Only statuses 1, 2 and 3 get feedback here; any other status produces no
					// toast from this listener.
					case 1: // has no update
						mTvCheckAppVersion.setText("已是最新版本");
						ToastUtil.showShort("已是当前最新版本");
						break;
					case 2: // none wifi
						ToastUtil.showShort("没有wifi连接， 只在wifi下更新");
						break;
					case 3: // time out
						ToastUtil.showShort("检查更新超时");
						break;
					}
				}
			});

			UmengUpdateAgent.forceUpdate(this);
			break;
		case R.id.llyt_function_introduction:
			ActivityAnimationUtil.startActivitySlideFromRight(this, FunctionIntroductionActivity.class);
			break;
		case R.id.llyt_disclaimer:
			Intent intent = new Intent(this, DisclaimerActivity.class);
			ActivityAnimationUtil.startActivitySlideFromRight(this, intent);
			break;

		case R.id.llyt_webisite:
			// WebViewActivity receives the page address in the URL extra and the header text in
			// the TITLE extra.
			Intent intentWebMain = new Intent(this, WebViewActivity.class);
			intentWebMain.putExtra("URL", "http://www.company.example");
			intentWebMain.putExtra("TITLE", "官网网站");
			ActivityAnimationUtil.startActivitySlideFromRight(this, intentWebMain);
			break;
		case R.id.llyt_weibo:
			Intent intentWebWeibo = new Intent(this, WebViewActivity.class);
			intentWebWeibo.putExtra("URL", "http://weibo.com/example_account");
			intentWebWeibo.putExtra("TITLE", "官方微博");
			ActivityAnimationUtil.startActivitySlideFromRight(this, intentWebWeibo);
			break;
		case R.id.llyt_weixin:
			Intent weixinIntent = new Intent(this, WeiXinActivity.class);
			ActivityAnimationUtil.startActivitySlideFromRight(this, weixinIntent);
			break;

		case R.id.llyt_down_load_yi_tang:
			Intent ytIntent = new Intent(this, DownLoadYTActivity.class);
			ActivityAnimationUtil.startActivitySlideFromRight(this, ytIntent);
			break;
		}
	}

	@Override
	@OnClick(R.id.iv_left_btn)
	public void back() {
		ActivityAnimationUtil.finishSlideFromRight(this);
	}

	/**
	 * The hardware back key goes through back(), so it uses the same slide-out as the header
	 * button.
	 */
	@Override
	public void onBackPressed() {
		back();
	}
}
