package com.fenbetor.easydoctor.common;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏着色：在 systembartint 库的基础上增加状态栏深色图标模式的设置
 */
public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {

	public SystemBarTintManager(Activity activity) {
		super(activity);
	}

	/**
	 * 设置状态栏图标为深色（dark 为 true）或浅色
	 */
	public void setStatusBarDarkMode(boolean dark, Activity activity) {
		if (Build.VERSION.SDK_INT >= 23) {
			View decor = activity.getWindow().getDecorView();
			int flags = decor.getSystemUiVisibility();
			decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}
}
