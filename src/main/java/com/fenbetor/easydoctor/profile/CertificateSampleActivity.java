/*
 * Shows the certificate sample layout, opened from the attestation screen's header button; its
 * header back button and the system back key both close it with the slide-from-right animation.
 */
package com.fenbetor.easydoctor.profile;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

public class CertificateSampleActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certificate_sample);
		ButterKnife.inject(this);
	}
	@Override
	@OnClick(R.id.iv_left_btn)
	public void back() {
		ActivityAnimationUtil.finishSlideFromRight(this);
	}
	@Override
	public void onBackPressed() {
		back();
	}
}
