/*
 * Shows the function introduction menu. Its two rows open HowToApproveActivity or
 * HowToFollowUpActivity through ActivityAnimationUtil, and the header button and the system back
 * key both lead to back().
 */
package com.fenbetor.easydoctor.about;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

/**
 * @description 功能介绍
 */
public class FunctionIntroductionActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_function_introduction);
		// Must come after setContentView, because the injector looks up the clickable views in the
		// inflated layout.
		ButterKnife.inject(this);
	}

	@OnClick(R.id.rlyt_how_to_approve)
	public void howToApprove() {
		ActivityAnimationUtil.startActivitySlideFromRight(this, HowToApproveActivity.class);
	}

	@OnClick(R.id.rlyt_how_to_follow_up)
	public void howToFollowUp() {
		ActivityAnimationUtil.startActivitySlideFromRight(this, HowToFollowUpActivity.class);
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
