/*
 * Holds the server base URL, version code and client user string behind the getters and setters
 * BaseAppConfig declares. When authorization fails for a logged-in user, it ends that login and
 * opens the login screen.
 */
package com.fenbetor.easydoctor.config;

import android.content.Intent;

import com.fenbetor.android.BaseAppConfig;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.profile.LoginAndRegisterActivity;

/**
 * 应用配置
 */
public class AppConfig extends BaseAppConfig {
	// 服务器的基url
	private String serviceUrl = "http://api.service.example/mobile/rest-dr";
	private String versionCode = "100";
	private String clientUser = "easydm-android-doctor";

	@Override
	public String getServiceUrl() {
		return serviceUrl;
	}

	@Override
	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	@Override
	public String getVersionCode() {
		return versionCode;
	}

	@Override
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	@Override
	public String getClientUser() {
		return clientUser;
	}

	@Override
	public void setClientUser(String clientUser) {
		this.clientUser = clientUser;
	}

	/**
	 * Returns true only when a user was logged in and has just been logged out and sent to the
	 * login screen. Otherwise it does nothing and returns false.
	 */
	@Override
	public boolean onAuthorizationFailed(Object object) {
		boolean f = false;
		if (EasyDoctorApplication.getInstance().checkLogin()) {
			EasyDoctorApplication.getInstance().logoutUser();
			Intent intent = new Intent(EasyDoctorApplication.getInstance(),
					LoginAndRegisterActivity.class);
			// Needed because the activity is started from the application context rather than from
			// an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			EasyDoctorApplication.getInstance().startActivity(intent);
			ToastUtil.showShort("长时间没有登录,请重新安全登录");
			f = true;
		}
		return f;
	}

}
