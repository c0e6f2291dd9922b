/*
 * Lets the user edit one FollowUpAppraise: medication adherence, hypoglycemia and adverse-reaction
 * radio choices, one of four category panels, and the next follow-up date, then sends it with save
 * and closes on success. onCreate injects views, builds the category array, loads the model from
 * saved state or else the intent's "data" extra, attaches radio listeners, mirrors stored codes
 * into the widgets with setData, and finally fills blank fields with setDefault. Every listener
 * and click writes straight into the shared mFollowUpAppraise, which is also what
 * onSaveInstanceState stores. The order matters: init needs the injected views, and setData relies
 * on listeners already being attached.
 */
package com.fenbetor.easydoctor.followup;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.model.FollowUpAppraise;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.util.DateUtil;
import com.fenbetor.easydoctor.widget.DatePopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * One onCheckedChanged serves all eight radio buttons and picks the model field to update by the
 * button's id.
 */
public class FollowEvaluationActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	
	@InjectView(R.id.rb_law) RadioButton mRBLaw;
	@InjectView(R.id.rb_gap) RadioButton mRBGap;
	@InjectView(R.id.rd_nerver_take_medicine) RadioButton mRBNerverTakeMedicine;
	@InjectView(R.id.rb_adverse_drug_reaction) RadioButton mRBAdverseDrugReaction;
	@InjectView(R.id.rb_null_drug_reaction) RadioButton mRBNullDrugReaction;
	@InjectView(R.id.rb_without) RadioButton mRBWithout;
	@InjectView(R.id.rb_occasionally) RadioButton mRBOccasionally;
	@InjectView(R.id.rd_frequently) RadioButton mRBFrequently;
	@InjectView(R.id.rl_approving) View mApproving;
	@InjectView(R.id.rl_dissatisfied) View mDissatisfied;
	@InjectView(R.id.rl_adverse_reactions) View mAdverseReactions;
	@InjectView(R.id.rl_complications) View mComplications;
	@InjectView(R.id.reason) TextView mReason;
	@InjectView(R.id.institutions_and_level) TextView mInstitutionsAndLevel;
	@InjectView(R.id.next_follow_time) TextView nextFollowTime;
	
	/**
	 * The four category panels, filled by init and scanned by setSelected so that only one panel
	 * shows as selected.
	 */
	private View[] mFollowUpTypes;
	private final int RESQUESTCODE_REASON = 0;
	private final int RESQUESTCODE_INSTITUTIONS_AND_LEVEL = 1;
	
	private FollowUpAppraise mFollowUpAppraise;
	/**
	 * Created on the first tap of the date field and reused for later taps.
	 */
	DatePopupWindow mDatePopupWindow = null;
	private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * True while a save request is in flight; the request callbacks reset it so the user can
	 * retry.
	 */
	private boolean isSaveing;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_follow_evaluation);
		// Must precede init, which copies the injected panel fields into mFollowUpTypes; before
		// injection they are still null.
		ButterKnife.inject(this);
		init();
		
		// Saved state wins over the intent extra, so edits made before the activity was recreated
		// are kept.
		if (savedInstanceState != null) {
			mFollowUpAppraise = (FollowUpAppraise) savedInstanceState.getSerializable("mFollowUpAppraise");
		} else if (getIntent() != null) {
			mFollowUpAppraise = (FollowUpAppraise) getIntent().getSerializableExtra("data");
		}
		
		// Listeners go on before setData, so each setChecked there also runs onCheckedChanged and
		// writes the same code and label back into the model.
		initWidgets();
		setData();
		// Runs last, so it only fills fields that setData found blank.
		setDefault();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putSerializable("mFollowUpAppraise", mFollowUpAppraise);
	}
	
	/**
	 * Checking a radio here already fires onCheckedChanged with the same code, and the explicit
	 * setters repeat it. Adverse reaction gets only the code "0"; it has no label field. A code
	 * that is present but unrecognised is not blank, so it is left as is and no radio gets
	 * checked.
	 */
	private void setDefault() {
		if(StringUtil.isBlank(mFollowUpAppraise.getCpatCode())) {
			mRBNerverTakeMedicine.setChecked(true);
			mFollowUpAppraise.setCpatCode("03");
			mFollowUpAppraise.setCpat("不服药");
		}
		if(StringUtil.isBlank(mFollowUpAppraise.getHypoglycemiaCode())) {
			mRBWithout.setChecked(true);
			mFollowUpAppraise.setHypoglycemiaCode("00");
			mFollowUpAppraise.setHypoglycemia("无");
		}
		if(StringUtil.isBlank(mFollowUpAppraise.getAdr())) {
			mRBNullDrugReaction.setChecked(true);
			mFollowUpAppraise.setAdr("0");
		}
	}

	private void initWidgets() {
		mRBLaw.setOnCheckedChangeListener(this);
		mRBGap.setOnCheckedChangeListener(this);
		mRBNerverTakeMedicine.setOnCheckedChangeListener(this);
		mRBWithout.setOnCheckedChangeListener(this);
		mRBOccasionally.setOnCheckedChangeListener(this);
		mRBFrequently.setOnCheckedChangeListener(this);
		mRBAdverseDrugReaction.setOnCheckedChangeListener(this);
		mRBNullDrugReaction.setOnCheckedChangeListener(this);
	}

	/**
	 * Maps stored codes to widgets: cpat "01"/"02"/"03" map to the regular, gap and never-take
	 * radios; hypoglycemia "00"/"01"/"02" map to none, occasional and frequent; adr "0"/"1" map to
	 * no reaction and reaction.
	 */
	private void setData() {
		if (mFollowUpAppraise == null)
			return;
		if (!StringUtil.isBlank(mFollowUpAppraise.getCpatCode())) {
			if(mFollowUpAppraise.getCpatCode().equals("01")) {
				mRBLaw.setChecked(true);
			}else if(mFollowUpAppraise.getCpatCode().equals("02")) {
				mRBGap.setChecked(true);
			}else if(mFollowUpAppraise.getCpatCode().equals("03")) {
				mRBNerverTakeMedicine.setChecked(true);
			}
		}
		
		if (!StringUtil.isBlank(mFollowUpAppraise.getHypoglycemiaCode())) {
			if(mFollowUpAppraise.getHypoglycemiaCode().equals("00")) {
				mRBWithout.setChecked(true);
			}else if(mFollowUpAppraise.getHypoglycemiaCode().equals("01")) {
				mRBOccasionally.setChecked(true);
			}else if(mFollowUpAppraise.getHypoglycemiaCode().equals("02")) {
				mRBFrequently.setChecked(true);
			}
		}
		
		if (!StringUtil.isBlank(mFollowUpAppraise.getAdr())) {
			if(mFollowUpAppraise.getAdr().equals("0")) {
				mRBNullDrugReaction.setChecked(true);
			}else if(mFollowUpAppraise.getAdr().equals("1")) {
				mRBAdverseDrugReaction.setChecked(true);
			}
		}
		
		// A blank or unknown category clicks the approving panel, and chooseFollowUpType then
		// overwrites the code. For example, a stored "07" becomes "01" with its matching label.
		if (!StringUtil.isBlank(mFollowUpAppraise.getCategoryCode())) {
			if(mFollowUpAppraise.getCategoryCode().equals("01")) {
				mApproving.performClick();
			}else if(mFollowUpAppraise.getCategoryCode().equals("02")) {
				mDissatisfied.performClick();
			}else if(mFollowUpAppraise.getCategoryCode().equals("03")) {
				mAdverseReactions.performClick();
			}else if(mFollowUpAppraise.getCategoryCode().equals("04")) {
				mComplications.performClick();
			}else {
				mApproving.performClick();
			}
		} else {
			mApproving.performClick();
		}
		
		if (!StringUtil.isBlank(mFollowUpAppraise.getReferralReason())) {
			mReason.setText(mFollowUpAppraise.getReferralReason());
		}
		
		if (!StringUtil.isBlank(mFollowUpAppraise.getReferralOrg())) {
			mInstitutionsAndLevel.setText(mFollowUpAppraise.getReferralOrg());
		}
		
		if (!StringUtil.isBlank(mFollowUpAppraise.getNextDate())) {
			// The model stores the date as eight digits, yyyyMMdd, and the field shows it with
			// dashes. OnDismiss does the reverse by stripping the dashes.
			nextFollowTime.setText(DateUtil.getDateStr(mFollowUpAppraise.getNextDate(), "yyyyMMdd","yyyy-MM-dd"));
		}
	}

	private void init() {
		mFollowUpTypes = new View[]{
			mApproving,mDissatisfied,mAdverseReactions,mComplications
		};
	}
	
	/**
	 * Returns early while the picker is already open. Each other tap resets the picker to today,
	 * shows it at the bottom of the window and registers a fresh dismiss listener in place of the
	 * previous one.
	 */
	@OnClick(R.id.next_follow_time)
	public void chooseNextFollowTime(View view) {
		if (mDatePopupWindow == null) {
			mDatePopupWindow = new DatePopupWindow(this.getWindow(), LayoutInflater
					.from(this).inflate(R.layout.ppw_datepicker, null),
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, true);
		} else if (mDatePopupWindow.isShowing())
			return;
		mDatePopupWindow.setDate(mSimpleDateFormat.format(new Date()));
		mDatePopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		mDatePopupWindow.setOnDismissListener(new DatePopupWindow.OnDismissListener() {

			@Override
			public void OnDismissCancel() {

			}

			@Override
			public void OnDismiss(String date) {
				// Dates before today are rejected with a toast and leave both the field and the
				// model unchanged; today itself is accepted.
				if (!isTrueTime(date)) {
					ToastUtil.showShort("下次随访时间不正确");
				} else {
					nextFollowTime.setText(date);
					mFollowUpAppraise.setNextDate(date.replaceAll("-", ""));
				}
			}
		});
	}
	
	/**
	 * Formats now and parses it back to get today at midnight, so the time of day does not count.
	 * Then it compares milliseconds: the picked date is valid when it is not earlier. Unparseable
	 * input returns false after printing the stack trace.
	 */
	private boolean isTrueTime(String dataStr) {
		Date date;
		boolean isTrue = false;
		try {
			date = mSimpleDateFormat.parse(dataStr);
			Date today = mSimpleDateFormat.parse(mSimpleDateFormat.format(new Date()));
			long t1 = today.getTime();
			long t2 = date.getTime();
			if(t1 <= t2) {
				isTrue = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return isTrue;
	}
	
	/**
	 * Sets the category code and its label, 01 to 04 in panel order, then highlights the tapped
	 * panel. An id outside the four changes nothing.
	 */
	@OnClick({R.id.rl_approving,R.id.rl_dissatisfied,R.id.rl_adverse_reactions,R.id.rl_complications})
	public void chooseFollowUpType(View v) {
		switch (v.getId()) {
		case R.id.rl_approving:
			mFollowUpAppraise.setCategoryCode("01");
			mFollowUpAppraise.setCategory("控制满意");
			setSelected(v);
			break;
		case R.id.rl_dissatisfied:
			mFollowUpAppraise.setCategoryCode("02");
			mFollowUpAppraise.setCategory("控制不满意");
			setSelected(v);
			break;
		case R.id.rl_adverse_reactions:
			mFollowUpAppraise.setCategoryCode("03");
			mFollowUpAppraise.setCategory("不良反应");
			setSelected(v);
			break;
		case R.id.rl_complications:
			mFollowUpAppraise.setCategoryCode("04");
			mFollowUpAppraise.setCategory("并发症");
			setSelected(v);
			break;
		}
	}
	
	/**
	 * Compares ids, so exactly the panel matching selectedView becomes selected and the other
	 * three are cleared.
	 */
	private void setSelected(View selectedView) {
		for (View view : mFollowUpTypes) {
			if(selectedView.getId() == view.getId())
				view.setSelected(true);
			else
				view.setSelected(false);
		}
	}
	
	@OnClick(R.id.tv_right_btn)
	public void save() {
		// Drops taps while an earlier request is still pending.
		if(isSaveing)
			return;
		isSaveing = true;
		
		if(mFollowUpAppraise == null) {
			return;
		}
		// Sends the whole model. The activity closes only when the response reports success;
		// otherwise it stays open with no message and the flag is cleared for another try.
		RequestApiFactory.getApi(true).updateFollowUpAppraise(mFollowUpAppraise, new RequestCalbackListener() {
			
			@Override
			public void onSuccess(ResponseEntity response, List list) {
				if(response.isSuccess()) {
					back();
				} 
				isSaveing = false;
			}
			
			@Override
			public void onFailure(VolleyError error) {
				// Network or transport failure shows a toast and clears the flag so the user can
				// retry.
				ToastUtil.showShort("保存失败");
				isSaveing = false;
			}
		});
	}
	
	@Override
	@OnClick(R.id.iv_left_btn)
	public void back(){
		ActivityAnimationUtil.finishSlideFromRight(this);
	}
	
	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Events for a button being unchecked are ignored, so the model only ever takes the value
		// of the button that became checked.
		if(isChecked) {
			switch(buttonView.getId()) {
			case R.id.rb_law:
				mFollowUpAppraise.setCpatCode("01");
				mFollowUpAppraise.setCpat("规律");
				break;
			case R.id.rb_gap:
				mFollowUpAppraise.setCpatCode("02");
				mFollowUpAppraise.setCpat("间断");
				break;
			case R.id.rd_nerver_take_medicine:
				mFollowUpAppraise.setCpatCode("03");
				mFollowUpAppraise.setCpat("不服药");
				break;
			case R.id.rb_adverse_drug_reaction:
				mFollowUpAppraise.setAdr("1");
				break;
			case R.id.rb_null_drug_reaction:
				mFollowUpAppraise.setAdr("0");
				break;
			case R.id.rb_without:
				mFollowUpAppraise.setHypoglycemiaCode("00");
				mFollowUpAppraise.setHypoglycemia("无");
				break;
			case R.id.rb_occasionally:
				mFollowUpAppraise.setHypoglycemiaCode("01");
				mFollowUpAppraise.setHypoglycemia("偶尔");
				break;
			case R.id.rd_frequently:
				mFollowUpAppraise.setHypoglycemiaCode("02");
				mFollowUpAppraise.setHypoglycemia("频繁");
				break;
			}
		}
	}
}
