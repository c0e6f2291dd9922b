/*
 * Common base for the app's activities that connects each screen to push analytics, the chat SDK
 * notifier and an activity stack, and tints the status bar. onCreate reports the app start to the
 * push agent and sets up the status bar. onResume resets the chat notifier and pushes this
 * activity onto the chat helper's stack, and onStop pops it again. Screens are told apart by their
 * simple class name, so renaming a subclass changes which screens get a tinted status bar.
 */
package com.fenbetor.easydoctor.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.umeng.message.PushAgent;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.chat.common.DoctorHXSDKHelper;
import com.fenbetor.easydoctor.chat.controller.HXSDKHelper;

public class BaseActivity extends com.fenbetor.android.BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		initStatusBar();
	}
	
	/**
	 * 退回按钮点击事件
	 * 子类可重写退回的处理方案
	 */
	public void back(){}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The notifier may be absent, so it is checked before reset is called on each resume.
		if (HXSDKHelper.getInstance().getNotifier() != null)
			HXSDKHelper.getInstance().getNotifier().reset();
		DoctorHXSDKHelper sdkHelper = (DoctorHXSDKHelper) DoctorHXSDKHelper.getInstance();
		// Pairs with popActivity in onStop. The cast assumes the singleton is a DoctorHXSDKHelper,
		// and any other type throws a ClassCastException.
		sdkHelper.pushActivity(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		DoctorHXSDKHelper sdkHelper = (DoctorHXSDKHelper) DoctorHXSDKHelper.getInstance();
		sdkHelper.popActivity(this);
	}
	
	public void hideKeyboard() {
		// Skips the call when the window's soft input mode is the hidden state. When no view has
		// focus there is no window token to hide the keyboard from.
		if(getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN){
			if(getCurrentFocus()!=null)
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * 设置状态栏透明
	 * @param on
	 */
	@TargetApi(19)
	protected void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// Sets or clears only the translucent status flag and leaves every other window flag
			// untouched; the attributes are then applied again.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	
	// Instance state is deliberately not saved; only the support fragments key is dropped.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.remove("android:support:fragments");
	}
	
	private void initStatusBar() {
		// FLAG_TRANSLUCENT_STATUS exists only from API 19, so older platforms skip it, but the
		// tint manager is still created.
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		// Screens whose simple class name matches this list get no tint, and all other screens use
		// the blue bar colour resource. Both paths then turn dark mode off.
		if(getClass().getSimpleName().equals("LoginAndRegisterActivity") ||
				getClass().getSimpleName().equals("SplashActivity") ||
				getClass().getSimpleName().equals("GuideActivity") ||
				getClass().getSimpleName().equals("DoctorInfoChooseActivity") ||
				getClass().getSimpleName().equals("ImagePagerActivity") ||
				getClass().getSimpleName().equals("VideoCallActivity") ||
				getClass().getSimpleName().equals("ShowBigImage") ||
				getClass().getSimpleName().equals("VoiceCallActivity") ||
				getClass().getSimpleName().equals("PatientDetailActivity")){
			tintManager.setStatusBarTintEnabled(false);
		}else{
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.bg_bar_blue);//通知栏所需颜色
		}
		tintManager.setStatusBarDarkMode(false, this);
	}
	
	private boolean isNeedSwipeBack(){
		// Returns false for the listed entry, login and full-screen screen names and true for
		// every other class name.
		return !(getClass().getSimpleName().equals("MainActivity") ||
				getClass().getSimpleName().equals("LoginActivity") ||
				getClass().getSimpleName().equals("SplashActivity") ||
				getClass().getSimpleName().equals("GuideActivity") ||
				getClass().getSimpleName().equals("DoctorInfoChooseActivity") ||
				getClass().getSimpleName().equals("ImagePagerActivity") ||
				getClass().getSimpleName().equals("VideoCallActivity") ||
				getClass().getSimpleName().equals("ShowBigImage") ||
				getClass().getSimpleName().equals("VoiceCallActivity"));
	}
}
