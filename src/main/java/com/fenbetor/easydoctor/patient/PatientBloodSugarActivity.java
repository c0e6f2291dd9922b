/*
 * Switches a patient's blood sugar display among three fragments (data, curve and statistics) in
 * one container, driven by three header buttons. The fragments array fixes the index each button
 * maps to (0, 1, 2), and mCurrentTabIndex remembers which one is showing. onCreate adds only the
 * data fragment; the others are added on first selection and afterwards hidden or shown. The
 * button for the visible tab is hidden, so only the other two tabs can be chosen.
 */
package com.fenbetor.easydoctor.patient;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.patient.fragment.BloodSugarDataFragment;
import com.fenbetor.easydoctor.patient.fragment.CurveFragment;
import com.fenbetor.easydoctor.patient.fragment.StatisticsFragment;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

public class PatientBloodSugarActivity extends BaseActivity {
	private Fragment[] fragments;
	/**
	 * Starts at 0 to match the data fragment that onCreate adds and shows.
	 */
	private int mCurrentTabIndex = 0;
	private int mIndex;
	private BloodSugarDataFragment bloodSugarDataFragment;
	private CurveFragment curveFragment;
	private StatisticsFragment statisticsFragment;
	@InjectView(R.id.iv_right_btn1)
	View dataBtn;
	@InjectView(R.id.iv_right_btn2)
	View curveBtn;
	@InjectView(R.id.iv_right_btn3)
	View statisticsBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patient_blood_sugar);
		ButterKnife.inject(this);
		bloodSugarDataFragment = new BloodSugarDataFragment();
		curveFragment = new CurveFragment();
		statisticsFragment = new StatisticsFragment();
		fragments = new Fragment[] { bloodSugarDataFragment, curveFragment,
				statisticsFragment };
		// 添加显示第一个fragment
		getSupportFragmentManager().beginTransaction()
				.add(R.id.rl_container, bloodSugarDataFragment).commit();
		// Hidden to match the starting tab, since tapping it would reselect what is already
		// showing.
		dataBtn.setVisibility(View.GONE);
	}

    @OnClick({R.id.iv_right_btn1, R.id.iv_right_btn2, R.id.iv_right_btn3})
	public void replaceContent(View v) {
		// Each case sets the target index and shows every button except the target tab's own.
		switch(v.getId()){
			case R.id.iv_right_btn1:
				mIndex=0;
				dataBtn.setVisibility(View.GONE);
				curveBtn.setVisibility(View.VISIBLE);
				statisticsBtn.setVisibility(View.VISIBLE);
			break;
			case R.id.iv_right_btn2:
				mIndex=1;
				dataBtn.setVisibility(View.VISIBLE);
				curveBtn.setVisibility(View.GONE);
				statisticsBtn.setVisibility(View.VISIBLE);
				break;
			case R.id.iv_right_btn3:
				mIndex=2;
				dataBtn.setVisibility(View.VISIBLE);
				curveBtn.setVisibility(View.VISIBLE);
				statisticsBtn.setVisibility(View.GONE);
				break;
		}
		// Example: from the start, tapping the curve button sets mIndex to 1, which differs from
		// 0. The data fragment is paused and hidden, the curve fragment is added, and
		// mCurrentTabIndex becomes 1. A repeat tap on the same tab skips the transaction.
		if (mCurrentTabIndex != mIndex) {
			FragmentTransaction trx = getSupportFragmentManager()
					.beginTransaction();
			trx.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			if (mCurrentTabIndex != -1) {
				// Lifecycle callbacks are called by hand because hiding and showing do not run
				// them.
				fragments[mCurrentTabIndex].onPause();
			}
			if (!fragments[mIndex].isAdded()) {
				trx.add(R.id.rl_container, fragments[mIndex]);
			}else{
				fragments[mIndex].onResume();
			}
			if (mCurrentTabIndex != -1) {
				trx.hide(fragments[mCurrentTabIndex]);
			}
			trx.show(fragments[mIndex]).commit();
		}
		mCurrentTabIndex = mIndex;
	}

	@Override
    @OnClick(R.id.iv_left_btn)
	public void back() {
		ActivityAnimationUtil.finishSlideFromRight(this);
	}

}
