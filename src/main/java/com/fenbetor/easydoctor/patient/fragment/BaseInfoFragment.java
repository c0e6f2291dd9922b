/*
 * Shows the current patient's basic profile as read-only text: name, sex, phone, birthday, height,
 * weight, diagnosis type and diagnosis date. onCreateView inflates the layout and binds the fields
 * through ButterKnife. It then fills them from the application's current patient, but only when
 * the isVisible flag from the base class is set. Blank values are shown as the placeholder "未知"
 * instead.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseFragment;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.util.DateUtil;

public class BaseInfoFragment extends BaseFragment {

	@InjectView(R.id.name)
	TextView mName;

	@InjectView(R.id.sex)
	TextView mSex;

	@InjectView(R.id.phone)
	TextView mPhone;

	@InjectView(R.id.birthday)
	TextView mBbrthday;

	@InjectView(R.id.height)
	TextView mHeight;

	@InjectView(R.id.weight)
	TextView mWeight;

	@InjectView(R.id.confirmed_type)
	TextView mConfirmedType;

	@InjectView(R.id.confirmed_year)
	TextView mConfirmedYear;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_base_info, container, false);
		// Binding has to happen before initWidgets, which writes to every injected field.
		ButterKnife.inject(this, rootView);

		// When isVisible is false at creation the fields stay empty, and nothing in this class
		// fills them later.
		if (isVisible){
			initWidgets();
		}

		return rootView;
	}

	private void initWidgets() {
		PatientInfo patientInfo = EasyDoctorApplication.getCurrentPatient();
		if (StringUtil.isBlank(patientInfo.getName())) {
			mName.setText("未知");
		} else {
			mName.setText(patientInfo.getName());
		}

		if (StringUtil.isBlank(patientInfo.getSex())) {
			mSex.setText("未知");
		} else {
			mSex.setText(patientInfo.getSex());
		}

		// Unlike the other fields, the phone number has no blank fallback and is set exactly as
		// returned.
		mPhone.setText(patientInfo.getTelMobile());

		if (!StringUtil.isBlank(patientInfo.getBirthday())) {
			// Birthday is stored as yyyyMMdd and reformatted for display, so 19800102 is shown as
			// 1980年01月02日.
			mBbrthday.setText(DateUtil.getDateStr(patientInfo.getBirthday(),
							"yyyyMMdd", "yyyy年MM月dd日"));
		} else {
			mBbrthday.setText("未知");
		}

		if (StringUtil.isBlank(patientInfo.getOriginHeight())) {
			mHeight.setText("未知");
		} else {
			// Units are appended as text, so a height of 170 shows as 170cm and a weight of 65 as
			// 65kg.
			mHeight.setText(patientInfo.getOriginHeight() + "cm");
		}

		if (StringUtil.isBlank(patientInfo.getOriginWeight())) {
			mWeight.setText("未知");
		} else {
			mWeight.setText(patientInfo.getOriginWeight() + "kg");
		}

		if (StringUtil.isBlank(patientInfo.getDmType())) {
			mConfirmedType.setText("未知");
		} else {
			mConfirmedType.setText(patientInfo.getDmType());
		}

		// Like the fields above, a blank diagnose date falls back to "未知".
		if (!StringUtil.isBlank(patientInfo.getDiagnoseDate())) {
			mConfirmedYear.setText(DateUtil.getDateStr(
					patientInfo.getDiagnoseDate(), "yyyyMMdd", "yyyy年MM月dd日"));
		} else {
			mConfirmedYear.setText("未知");
		}
	}
	
}
