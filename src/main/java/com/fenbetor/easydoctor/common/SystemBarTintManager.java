package com.fenbetor.easydoctor.common;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar tinting: adds a dark status bar icon mode setting on top of the systembartint library
 */
public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {

	public SystemBarTintManager(Activity activity) {
		super(activity);
	}

	/**
	 * Sets the status bar icons to dark (dark is true) or light
	 */
	public void setStatusBarDarkMode(boolean dark, Activity activity) {
		if (Build.VERSION.SDK_INT >= 23) {
			View decor = activity.getWindow().getDecorView();
			int flags = decor.getSystemUiVisibility();
			decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}
}
