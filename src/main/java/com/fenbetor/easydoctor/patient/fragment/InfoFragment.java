/*
 * Hosts a three-page pager of patient information that is switched through a segmented group of
 * radio buttons. After ButterKnife binds the views in onCreateView, onViewCreated calls initView.
 * initView attaches an adapter backed by the child fragment manager and routes the group's checked
 * changes to changePeriod. Checking the first button at the end of initView fires that listener,
 * so the pager starts on page 0. The adapter takes its page count and titles from tabList and
 * builds a new fragment in getItem for each position.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenbetor.android.widget.segmented.SegmentedGroup;
import com.fenbetor.android.widget.viewpager.NonSwipeableViewPager;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseFragment;

import java.util.Arrays;
import java.util.List;

public class InfoFragment extends BaseFragment{
	
	@InjectView(R.id.vp_viewpager)
	public NonSwipeableViewPager mViewPager;
	@InjectView(R.id.info_segmented_group)
	SegmentedGroup mInfoSegmentedGroup;
	@InjectView(R.id.rb_base_info)
	RadioButton mRbBaseInfo;

	/**
	 * Three page titles. Its size sets the adapter's page count, so it has to stay in step with
	 * the three cases in getItem and in changePeriod.
	 */
	private List tabList = (List) Arrays.asList("基本信息","健康档案","目标设置");
	private PatientRecordAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_info, container,
				false);
		ButterKnife.inject(this,rootView);
		return rootView;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
	}
	public void initView() {

		adapter = new PatientRecordAdapter(getChildFragmentManager());
		// With three pages, a limit of 2 keeps both other pages alive beside the current one, so
		// all three fragments stay created while switching.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setAdapter(adapter);
		mInfoSegmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				changePeriod(checkedId);
			}
		});
		mRbBaseInfo.setChecked(true);
	}

	/**
	 * Maps a radio button id to a pager index and jumps there without a scroll animation. Any id
	 * not listed leaves the current page unchanged.
	 */
	private void changePeriod(int checkedId){
		switch (checkedId){
			case R.id.rb_base_info:
				mViewPager.setCurrentItem(0,false);
				break;
			case R.id.rb_patient_records:
				mViewPager.setCurrentItem(1,false);
				break;
			case R.id.rb_goal_setting:
				mViewPager.setCurrentItem(2,false);
				break;

		}
	}

	public class PatientRecordAdapter extends FragmentPagerAdapter {

		public PatientRecordAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public  CharSequence getPageTitle(int position) {

			return tabList.get(position).toString();
		}

		@Override
		public int getCount() {
			return tabList.size();
		}

		/**
		 * Positions 0 to 2 map to the three tabs. Any other position falls back to the first
		 * fragment type instead of returning null.
		 */
		@Override
		public Fragment getItem(int position) {

			BaseFragment fragment;
			switch (position){
				case 0:
					fragment = new BaseInfoFragment();
					break;
				case 1:
					fragment = new HealthRecordsFragment();
					break;
				case 2:
					fragment = new GoalFragment();
					break;
				default:
					fragment = new BaseInfoFragment();
					break;

			}

			return fragment;

		}
	}
}
