/*
 * Shows a DailyFragment inside this screen's container and closes with a slide-to-the-right
 * animation when the left button is clicked.
 */
package com.fenbetor.easydoctor.patient;

import android.os.Bundle;

import butterknife.OnClick;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.patient.fragment.DailyFragment;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

public class PatientLifeActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patient_life);
		
		// The fragment is added to rl_container, so the activity_patient_life layout must contain
		// a view with that id.
		getSupportFragmentManager().beginTransaction().add(R.id.rl_container, new DailyFragment()).commit();
	}

	@Override
	@OnClick(R.id.iv_left_btn)
	public void back() {
		// Both the left button and anything else that calls back() close the screen with the same
		// slide animation.
		ActivityAnimationUtil.finishSlideFromRight(PatientLifeActivity.this);
	}

}
