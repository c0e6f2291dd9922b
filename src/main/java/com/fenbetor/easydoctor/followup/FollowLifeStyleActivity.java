/*
 * Edits one FollowUpLiveBehavior record covering smoking, drinking, exercise, staple food and
 * psychological adjustment, then sends it to the server. The record comes from the saved-instance
 * bundle or else the launching intent's "data" extra; setData shows it and setDefault fills
 * blanks. Edits flow back into the record along several routes: number pop-ups for drink, exercise
 * time and staple amounts; a chooser activity whose result arrives as a DataHandleEvent for
 * exercise frequency; and radio checks for psychological adjustment. The smoking counts are read
 * from their widgets only at save time. save sends the record and leaves through back once the
 * response reports success.
 */
package com.fenbetor.easydoctor.followup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.fenbetor.android.widget.picker.NumberPicker;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.constant.SystemCode;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.model.FollowUpLiveBehavior;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.widget.DigitalChoiceView;
import com.fenbetor.easydoctor.widget.NumberPopupWindow;
import com.fenbetor.easydoctor.constant.CommonConstant;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * 随访-生活方式界面
 */
public class FollowLifeStyleActivity extends Activity implements CompoundButton.OnCheckedChangeListener{


	/**
	 * These fields are package-private so the generated injector can assign them; they are null
	 * until ButterKnife.inject runs.
	 */
	@InjectView(R.id.smokingAmount)
	DigitalChoiceView mSmokingAmount;
	@InjectView(R.id.expectSmokingAmount)
	DigitalChoiceView mExpectSmokingAmount;
	@InjectView(R.id.drinkingAmount)
	TextView mDrinkingAmount;
	@InjectView(R.id.expectDrinkingAmount)
	TextView mExpectDrinkingAmount;
	@InjectView(R.id.exerciseFreq)
	TextView mExerciseFreq;
	@InjectView(R.id.expectExerciseFreq)
	TextView mExpectExerciseFreq;
	@InjectView(R.id.exerciseTime)
	TextView mExerciseTime;
	@InjectView(R.id.stapleAmount)
	TextView mStapleAmount;

	@InjectView(R.id.rb_psy_adjustment_good)
	RadioButton mPsyAdjGood;
	@InjectView(R.id.rb_psy_adjustment_nomal)
	RadioButton mPsyAdjNomal;
	@InjectView(R.id.rd_psy_adjustment_bad)
	RadioButton mPsyAdjBad;
	@InjectView(R.id.rb_behavior_good)
	RadioButton mBehaviorGood;
	@InjectView(R.id.rb_behavior_nomal)
	RadioButton mBehaviorNomal;
	@InjectView(R.id.rb_behavior_bad)
	RadioButton mBehaviorBad;

	/**
	 * The single record every handler writes into and save sends; it stays null if neither the
	 * bundle nor the intent supplied one.
	 */
	private FollowUpLiveBehavior mFollowUpLiveBehavior;

	/**
	 * True while an update request is pending; set in save and cleared in both of its callbacks.
	 */
	private boolean isSaveing;

	/**
	 * Each pop-up is built on first use and then kept, so reopening it reuses the configured wheel
	 * instead of rebuilding it.
	 */
	private NumberPopupWindow mDrinkingAmountNumberPpw;//饮酒量
	private NumberPopupWindow mExpectDrinkingAmountNumberPpw;//期望饮酒量
	private NumberPopupWindow mExerciseTimePpw;//运动时长
	private NumberPopupWindow mExpectExerciseFreqNumberPpw;//期望运动频率
	private NumberPopupWindow mStapleAmountPpw;//主食

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_follow_life_style);
		// Must follow setContentView, since injection looks the ids up in the inflated layout.
		ButterKnife.inject(this);
		// Registering lets onEventMainThread receive the frequency choices. back() or onDestroy
		// does the matching unregister.
		EventBus.getDefault().register(this);
		
		// A saved bundle takes precedence over the intent, so edits made before a configuration
		// change survive instead of the original "data" extra being reloaded.
		if (savedInstanceState != null) {
			mFollowUpLiveBehavior = (FollowUpLiveBehavior) savedInstanceState.getSerializable("mFollowUpLiveBehavior");
		} else if (getIntent() != null) {
			mFollowUpLiveBehavior = (FollowUpLiveBehavior) getIntent().getSerializableExtra("data");
		}

		// initWidgets sets the 0–30 ranges before setData pushes values into them, and setDefault
		// runs last, so its defaults reach only the record; for example, a blank adjustment code
		// becomes "02" in the record while no radio button is checked, and save sends "02".
		initWidgets();
		setData();
		setDefault();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the record as edited so far; onCreate reads it back under the same key.
		outState.putSerializable("mFollowUpLiveBehavior", mFollowUpLiveBehavior);
	}

	@Override
	protected void onDestroy() {
		// back() may already have unregistered, so registration is checked first.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	/**
	 * "02" is the code onCheckedChanged writes for the good button, so a blank adjustment defaults
	 * to good; blank smoking amounts default to "0".
	 */
	private void setDefault(){
		if(StringUtil.isBlank(mFollowUpLiveBehavior.getPsychologicalAdjustmentCode())){
			mFollowUpLiveBehavior.setPsychologicalAdjustmentCode("02");
		}
		if(StringUtil.isBlank(mFollowUpLiveBehavior.getSmokingAmount())){
			mFollowUpLiveBehavior.setSmokingAmount("0");
		}
		if(StringUtil.isBlank(mFollowUpLiveBehavior.getExpectSmokingAmount())){
			mFollowUpLiveBehavior.setExpectSmokingAmount("0");
		}
	}
	
	/**
	 * Both smoking widgets are limited to 0 to 30. Because the radio listeners are attached here,
	 * before setData, the setChecked call in setData fires onCheckedChanged, which writes the same
	 * code back into the record.
	 */
	private void initWidgets(){
		this.mSmokingAmount.setMaxValue(30);
		this.mSmokingAmount.setMinValue(0);
		this.mExpectSmokingAmount.setMaxValue(30);
		this.mExpectSmokingAmount.setMinValue(0);
		this.mPsyAdjBad.setOnCheckedChangeListener(this);
		this.mPsyAdjNomal.setOnCheckedChangeListener(this);
		this.mPsyAdjGood.setOnCheckedChangeListener(this);
		
	}

	/**
	 * Only non-blank values are shown. Amounts get a unit suffix (" 两", " 分钟", " 克"), which
	 * chooseNumber strips or matches when it reads the text back, and the smoking values must
	 * parse as integers.
	 */
	private void setData(){
		if(mFollowUpLiveBehavior!=null){
			if(!StringUtil.isBlank(mFollowUpLiveBehavior.getSmokingAmount()))
				this.mSmokingAmount.setValue(Integer.valueOf(mFollowUpLiveBehavior.getSmokingAmount()));
			if(!StringUtil.isBlank(mFollowUpLiveBehavior.getExpectSmokingAmount()))
				this.mExpectSmokingAmount.setValue(Integer.valueOf(mFollowUpLiveBehavior.getExpectSmokingAmount()));
			if(!StringUtil.isBlank(mFollowUpLiveBehavior.getDrinkingAmount()))
				this.mDrinkingAmount.setText(mFollowUpLiveBehavior.getDrinkingAmount()+" 两");
			if(!StringUtil.isBlank(mFollowUpLiveBehavior.getExpectDrinkingAmount()))
				this.mExpectDrinkingAmount.setText(mFollowUpLiveBehavior.getExpectDrinkingAmount()+" 两");
			if(!StringUtil.isBlank(mFollowUpLiveBehavior.getExerciseTime()))
				this.mExerciseTime.setText(mFollowUpLiveBehavior.getExerciseTime()+" 分钟");
			if(!StringUtil.isBlank(mFollowUpLiveBehavior.getExerciseFreqCode()))
				this.mExerciseFreq.setText(SystemCode.getCodeText("SPORT_FREQ",mFollowUpLiveBehavior.getExerciseFreqCode()));
			if(!StringUtil.isBlank(mFollowUpLiveBehavior.getExpectExerciseFreqCode()))
				this.mExpectExerciseFreq.setText(SystemCode.getCodeText("SPORT_FREQ",mFollowUpLiveBehavior.getExpectExerciseFreqCode()));
			if(!StringUtil.isBlank(mFollowUpLiveBehavior.getStapleAmount()))
				this.mStapleAmount.setText(mFollowUpLiveBehavior.getStapleAmount()+" 克");
			if(!StringUtil.isBlank(mFollowUpLiveBehavior.getPsychologicalAdjustmentCode())){
				// "00" checks bad, "01" normal and any other non-blank code good, the same mapping
				// onCheckedChanged writes back.
				if(mFollowUpLiveBehavior.getPsychologicalAdjustmentCode().equals("00")){
					this.mPsyAdjBad.setChecked(true);
				}else if(mFollowUpLiveBehavior.getPsychologicalAdjustmentCode().equals("01")){
					this.mPsyAdjNomal.setChecked(true);
				}else{
					this.mPsyAdjGood.setChecked(true);
				}
			}
		}
	}

	@OnClick({R.id.expectExerciseFreq,R.id.exerciseFreq})
	public void onSportfreqClick(View v){
		Intent intent = new Intent(FollowLifeStyleActivity.this,FollowUpChooseDialogActivity.class);
		switch (v.getId()) {
		case R.id.expectExerciseFreq://期望运动频率
			intent.putExtra("showWhat", CommonConstant.SHOW_FOLLOW_UP_EXPECT_EXERCISE_FREQ);
			if(mFollowUpLiveBehavior!=null && !StringUtil.isBlank(mFollowUpLiveBehavior.getExpectExerciseFreqCode())){
				intent.putExtra("checkedValue", mFollowUpLiveBehavior.getExpectExerciseFreqCode());
			}else{
				intent.putExtra("checkedValue", "1");
			}
			break;
		case R.id.exerciseFreq://运动频率
			intent.putExtra("showWhat", CommonConstant.SHOW_FOLLOW_UP_EXERCISE_FREQ);
			if(mFollowUpLiveBehavior!=null && !StringUtil.isBlank(mFollowUpLiveBehavior.getExerciseFreqCode())){
				intent.putExtra("checkedValue", mFollowUpLiveBehavior.getExerciseFreqCode());
			}else{
				intent.putExtra("checkedValue", "1");
			}
			
			break;
		default:
			break;
		}
		startActivity(intent);
	}

	@OnClick({R.id.drinkingAmount,R.id.expectDrinkingAmount,R.id.stapleAmount,R.id.exerciseTime})
	public void chooseNumber(View v){
		switch (v.getId()) {
		case R.id.exerciseTime://运动时长
			if (mExerciseTimePpw == null){
				mExerciseTimePpw = new NumberPopupWindow(getWindow(), LayoutInflater.from(this).inflate(R.layout.ppw_numberpicker_float, null),
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
				mExerciseTimePpw.setType("INT");
				mExerciseTimePpw.setTitle("运动时长");
				mExerciseTimePpw.setUnit("分钟");

				mExerciseTimePpw.initView();

				//单独设置，其他调用的地方就不受影响了
				NumberPicker intNumPicker = mExerciseTimePpw.getIntNumPicker() ;
				//运动时长，以15分钟为单位
				String [] exTimes = new String[10];
				// Wheel index i displays (i+1)*15, so indexes 0 to 9 show 15 to 150 minutes.
				for (int i = 0; i < exTimes.length; i++) {
					exTimes[i] = String.valueOf((i+1)*15) ;
				}
				intNumPicker.setMaxValue(exTimes.length-1);
				intNumPicker.setMinValue(0);

				intNumPicker.setWrapSelectorWheel(false);
				intNumPicker.setDisplayedValues(exTimes);
			}else if (mExerciseTimePpw.isShowing()){
				return ;
			}
			if (mExerciseTime.getText().length() > 0){
				// Reverses the display mapping: "45 分钟" loses whitespace and unit to give "45",
				// and 45/15-1 = 2 is the index showing 45. Integer division sends a value such as
				// 50 to index 2 as well.
				int mValue = Integer.parseInt(mExerciseTime.getText().toString().replaceAll("\\s+", "").replace("分钟", ""))/15-1;
				mExerciseTimePpw.setValue(String.valueOf(mValue));
			}else{
				mExerciseTimePpw.setValue("0");
			}
			mExerciseTimePpw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			// The listener is replaced on every open. It receives the wheel index, so "2" becomes
			// (2+1)*15 = 45, shown as "45 分钟" and stored in the record as "45" without the unit.
			mExerciseTimePpw.setOnDismissListener(new NumberPopupWindow.OnDismissListener() {
				@Override
				public void OnDismiss(String value) {
					mExerciseTime.setText(String.valueOf((Integer.parseInt(value)+1)*15)+" 分钟");
					mFollowUpLiveBehavior.setExerciseTime(String.valueOf((Integer.parseInt(value)+1)*15));
				}

				@Override
				public void OnDismissCancel() {

				}
			});
			break;
		case R.id.drinkingAmount://饮酒量
			if (mDrinkingAmountNumberPpw == null){
				mDrinkingAmountNumberPpw = new NumberPopupWindow(getWindow(), LayoutInflater.from(this).inflate(R.layout.ppw_numberpicker_float, null),
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
				mDrinkingAmountNumberPpw.setType("DRINK");
				mDrinkingAmountNumberPpw.setTitle("饮酒量");
				mDrinkingAmountNumberPpw.setUnit("两");

				mDrinkingAmountNumberPpw.initView();
			}else if (mDrinkingAmountNumberPpw.isShowing()){
				return ;
			}
			// A blank field seeds the pop-up with "0两"; otherwise the trimmed display text, such
			// as "2 两", is passed in.
			if (mDrinkingAmount.getText().toString().trim().equals("")){
				mDrinkingAmountNumberPpw.setValue("0两");
			}else {
				mDrinkingAmountNumberPpw.setValue(mDrinkingAmount.getText().toString().trim());
			}
			mDrinkingAmountNumberPpw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			mDrinkingAmountNumberPpw.setOnDismissListener(new NumberPopupWindow.OnDismissListener() {
				@Override
				public void OnDismiss(String value) {
					mDrinkingAmount.setText(value+" 两");
					// The picked value is stored as-is without the unit, while the text gets " 两"
					// appended, matching the format setData uses.
					mFollowUpLiveBehavior.setDrinkingAmount(value);
				}

				@Override
				public void OnDismissCancel() {

				}
			});
			break;
		case R.id.expectDrinkingAmount://期望饮酒量
			if (mExpectDrinkingAmountNumberPpw == null){
				mExpectDrinkingAmountNumberPpw = new NumberPopupWindow(getWindow(), LayoutInflater.from(this).inflate(R.layout.ppw_numberpicker_float, null),
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
				mExpectDrinkingAmountNumberPpw.setType("DRINK");
				mExpectDrinkingAmountNumberPpw.setTitle("饮酒量");
				mExpectDrinkingAmountNumberPpw.setUnit("两");

				mExpectDrinkingAmountNumberPpw.initView();
			}else if (mExpectDrinkingAmountNumberPpw.isShowing()) {
				return ;
			}
			// Same flow as the drinking amount, but reading from and writing to the
			// expected-drinking field and record value.
			if (mExpectDrinkingAmount.getText().toString().trim().equals("")){
				mExpectDrinkingAmountNumberPpw.setValue("0两");
			}else {
				mExpectDrinkingAmountNumberPpw.setValue(mExpectDrinkingAmount.getText().toString().trim());
			}
			mExpectDrinkingAmountNumberPpw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			mExpectDrinkingAmountNumberPpw.setOnDismissListener(new NumberPopupWindow.OnDismissListener() {
				@Override
				public void OnDismiss(String value) {
					mExpectDrinkingAmount.setText(value+" 两");
					mFollowUpLiveBehavior.setExpectDrinkingAmount(value);
				}

				@Override
				public void OnDismissCancel() {

				}
			});
			break;
		case R.id.stapleAmount://主食
			if (mStapleAmountPpw == null){
				mStapleAmountPpw = new NumberPopupWindow(getWindow(), LayoutInflater.from(this).inflate(R.layout.ppw_numberpicker_float, null),
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

				mStapleAmountPpw.setType("INT");
				mStapleAmountPpw.setTitle("主食");
				mStapleAmountPpw.setUnit("克");

				mStapleAmountPpw.initView();

				//单独设置，其他调用的地方就不受影响了
				NumberPicker intNumPicker = mStapleAmountPpw.getIntNumPicker() ;
				//主食，以50克为单位
				String [] staples = new String[20];
				// Wheel index i displays (i+1)*50, so indexes 0 to 19 show 50 to 1000 grams.
				for (int i = 0; i < staples.length; i++) {
					staples[i] = String.valueOf((i+1)*50) ;
				}
				intNumPicker.setMaxValue(staples.length-1);
				intNumPicker.setMinValue(0);

				intNumPicker.setWrapSelectorWheel(false);
				intNumPicker.setDisplayedValues(staples);

			}else if (mStapleAmountPpw.isShowing()){
				return ;
			}
			if (mStapleAmount.getText().length() > 0){
				// "150 克" strips to 150, and 150/50-1 = 2 is the index showing 150.
				int mValue = Integer.parseInt(mStapleAmount.getText().toString().replaceAll("\\s+", "").replace("克", ""))/50-1;
				mStapleAmountPpw.setValue(String.valueOf(mValue));
			}else{
				mStapleAmountPpw.setValue("0");
			}
			mStapleAmountPpw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			mStapleAmountPpw.setOnDismissListener(new NumberPopupWindow.OnDismissListener() {
				@Override
				public void OnDismiss(String value) {
					// Index "2" maps back to (2+1)*50 = 150, which is stored without the unit.
					mStapleAmount.setText(String.valueOf((Integer.parseInt(value)+1)*50)+" 克");
					mFollowUpLiveBehavior.setStapleAmount(String.valueOf((Integer.parseInt(value)+1)*50));
				}

				@Override
				public void OnDismissCancel() {

				}
			});
			break;

		}
	}

	@OnClick(R.id.tv_right_btn)
	public void save(){
		// Returns while a request is pending, so repeated taps send one update; with no record
		// there is nothing to send.
		if(isSaveing || mFollowUpLiveBehavior == null)
			return;
		isSaveing = true;
		// The smoking counts are copied only here, because nothing in this class writes the
		// smoking widgets' changes into the record earlier.
		this.mFollowUpLiveBehavior.setSmokingAmount(String.valueOf(this.mSmokingAmount.getValue()));
		this.mFollowUpLiveBehavior.setExpectSmokingAmount(String.valueOf(this.mExpectSmokingAmount.getValue()));

		RequestApiFactory.getApi(true).updateFollowUpLiveBehavior(this.mFollowUpLiveBehavior, new RequestCalbackListener() {

			@Override
			public void onSuccess(ResponseEntity response, List arg1) {
				// If the response is not a success, the screen stays open with no message.
				// isSaveing is cleared either way, so the user can save again.
				if (response.isSuccess()) {
					back();
				}
				isSaveing = false;
			}

			@Override
			public void onFailure(VolleyError error) {
				ToastUtil.showShort("保存失败");
				// Cleared in this callback too, so a failed request does not block later saves.
				isSaveing = false;
			}
		});
	}


	/**
	 * EventBus calls this method on the main thread because of its name. The result must be a Map
	 * holding "text" for display and "value" for the code; the record's frequency text is
	 * recomputed from that code through SystemCode rather than copied from "text". Events with any
	 * other code are ignored.
	 */
	public void onEventMainThread(DataHandleEvent event) {
		if ("DIALOG_CHOOSE_RESULT_FOR_FOLLOW_UP_EXERCISE_FREQ".equals(event.getEventCode())) {
			this.mExerciseFreq.setText((String)((Map)event.getResult()).get("text"));
			this.mFollowUpLiveBehavior.setExerciseFreqCode((String)((Map)event.getResult()).get("value"));
			this.mFollowUpLiveBehavior.setExerciseFreq(SystemCode.getCodeText("SPORT_FREQ",mFollowUpLiveBehavior.getExerciseFreqCode()));
		}else if ("DIALOG_CHOOSE_RESULT_FOR_FOLLOW_UP_EXPECT_EXERCISE_FREQ".equals(event.getEventCode())) { 
			this.mExpectExerciseFreq.setText((String)((Map)event.getResult()).get("text"));
			this.mFollowUpLiveBehavior.setExpectExerciseFreqCode((String)((Map)event.getResult()).get("value"));
			this.mFollowUpLiveBehavior.setExpectExerciseFreq(SystemCode.getCodeText("SPORT_FREQ",mFollowUpLiveBehavior.getExpectExerciseFreqCode()));

		}
	}

	@OnClick(R.id.iv_left_btn)
	public void back() {
		// Unregistering here covers the back button, the back key and a successful save, which
		// all call back(). onDestroy covers any other exit.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		// Finishes the activity through ActivityAnimationUtil; the record is not returned to the
		// caller from here.
		ActivityAnimationUtil.finishSlideFromRight(this);
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking one button in a group also unchecks the previous one, which fires this callback
		// with false; that call is ignored, so each change writes the code once. The behaviour
		// buttons have no listener in this class, so their state never reaches the record here.
		if(isChecked){
			switch (buttonView.getId()) {
			case R.id.rb_psy_adjustment_good:
				this.mFollowUpLiveBehavior.setPsychologicalAdjustmentCode("02");
				break;
			case R.id.rb_psy_adjustment_nomal:
				this.mFollowUpLiveBehavior.setPsychologicalAdjustmentCode("01");
				break;
			case R.id.rd_psy_adjustment_bad:
				this.mFollowUpLiveBehavior.setPsychologicalAdjustmentCode("00");
				break;
			default:
				break;
			}
		}
	}
}
