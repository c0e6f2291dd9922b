/*
 * Shows one patient follow-up record in tabbed pages. onCreate takes the PatientFollowUp from the
 * saved state or the launching intent, sets up the pager and tab strip, then requests the record
 * by its follow-up id. On success each section of the response is converted into a model object or
 * a list of them and stored in the result map under its section name. A GET_FOLLOW_UP event is
 * then posted, and getData returns those entries by key.
 */
package com.fenbetor.easydoctor.followup;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.BeanUtil;
import com.fenbetor.android.widget.tab.PagerSlidingTabStrip;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.event.EventCode;
import com.fenbetor.easydoctor.followup.adapter.FollowUpRecordCheckAdapter;
import com.fenbetor.easydoctor.model.FollowUpAppraise;
import com.fenbetor.easydoctor.model.FollowUpBaseInfo;
import com.fenbetor.easydoctor.model.FollowUpCheckUp;
import com.fenbetor.easydoctor.model.FollowUpDrugUse;
import com.fenbetor.easydoctor.model.FollowUpLiveBehavior;
import com.fenbetor.easydoctor.model.FollowUpPhysical;
import com.fenbetor.easydoctor.model.FollowUpSymptom;
import com.fenbetor.easydoctor.model.PatientFollowUp;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckTheFollowUpRecordActivity extends BaseActivity {

	@InjectView(R.id.pager_sliding_tab_strip)
	PagerSlidingTabStrip mPagerSlidingTabStrip;
	@InjectView(R.id.view_pager)
	ViewPager mViewPager;

	PatientFollowUp mPatientFollowUp;

	/**
	 * Filled only by a successful getFollowUp response; until then getData returns null for every
	 * key. Keys are baseInfo, symptomList, physical, liveBehavior, checkUpList, drugUseList and
	 * appraise.
	 */
	HashMap<String, Object> result = new HashMap<String, Object>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_the_follow_up_record);
		ButterKnife.inject(this);
		// After recreation the follow-up comes from the saved Bundle under mPatientFollowUp, not
		// from the intent extra named PatientFollowUp.
		if (savedInstanceState != null) {
			mPatientFollowUp = (PatientFollowUp) savedInstanceState
					.getSerializable("mPatientFollowUp");
		} else {
			// 获取数据
			Intent intent = getIntent();
			// Without an intent there is no follow-up to show; returning skips the request, which
			// dereferences mPatientFollowUp.
			if (null == intent) {
				finish();
				return;
			}
			mPatientFollowUp = (PatientFollowUp) intent
					.getSerializableExtra("PatientFollowUp");
		}
		initWidgets();
		getFollowUp();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so a recreated activity can rebuild without its intent; the model must be
		// Serializable for putSerializable.
		outState.putSerializable("mPatientFollowUp", mPatientFollowUp);
	}

	public Object getData(String key) {
		return result.get(key);
	}

	/** 获取随访记录 */
	private void getFollowUp() {
		RequestApiFactory.getApi(true).getFollowUp(
				mPatientFollowUp.getFollowUpId(),
				new RequestCalbackListener<HashMap<String, Object>>() {

					@Override
					public void onSuccess(ResponseEntity responseEntity,
							List<HashMap<String, Object>> list) {
						// Sections are read only when the response reports success; otherwise
						// result stays unchanged and no event is posted.
						if (null != responseEntity
								&& responseEntity.isSuccess()) {
							// The entity is expected to be a map whose values are nested maps for
							// single sections and lists of maps for repeated ones.
							Map<String, Object> map = (Map<String, Object>) responseEntity
									.getEntity();

							/** 基本信息 */
							FollowUpBaseInfo followUpBaseInfo = new FollowUpBaseInfo();
							Map<String, Object> baseInfo = (Map<String, Object>) map
									.get("baseInfo");
							BeanUtil.copyMapPropertiesIgnoreNull(baseInfo,
									followUpBaseInfo);
							result.put("baseInfo", followUpBaseInfo);

							/** 症状 */
							ArrayList<Map<String, Object>> symptomList0 = (ArrayList<Map<String, Object>>) map
									.get("symptomList");
							ArrayList<FollowUpSymptom> symptomList = new ArrayList<FollowUpSymptom>();
							// Each list entry becomes its own FollowUpSymptom; the list is
							// iterated directly, so the response must include symptomList.
							for (Map<String, Object> m : symptomList0) {
								FollowUpSymptom symptom = new FollowUpSymptom();
								BeanUtil.copyMapPropertiesIgnoreNull(m,
										symptom);
								symptomList.add(symptom);
							}
							result.put("symptomList", symptomList);

							/** 体格检查 */
							FollowUpPhysical followUpPhysical = new FollowUpPhysical();
							Map<String, Object> physical = (Map<String, Object>) map
									.get("physical");
							BeanUtil.copyMapPropertiesIgnoreNull(physical,
									followUpPhysical);
							result.put("physical", followUpPhysical);

							/** 生活方式 */
							FollowUpLiveBehavior followUpLiveBehavior = new FollowUpLiveBehavior();
							Map<String, Object> liveBehavior = (Map<String, Object>) map
									.get("liveBehavior");
							BeanUtil.copyMapPropertiesIgnoreNull(liveBehavior,
									followUpLiveBehavior);
							result.put("liveBehavior", followUpLiveBehavior);

							/** 辅助检查 */
							ArrayList<Map<String, Object>> checkUpList0 = (ArrayList<Map<String, Object>>) map
									.get("checkUpList");
							ArrayList<FollowUpCheckUp> checkUpList = new ArrayList<FollowUpCheckUp>();
							for (Map<String, Object> m : checkUpList0) {
								FollowUpCheckUp fucu = new FollowUpCheckUp();
								BeanUtil.copyMapPropertiesIgnoreNull(m, fucu);
								checkUpList.add(fucu);
							}
							result.put("checkUpList", checkUpList);

							/** 药物使用情况 */
							ArrayList<Map<String, Object>> drugUseList0 = (ArrayList<Map<String, Object>>) map
									.get("drugUseList");
							ArrayList<FollowUpDrugUse> drugUseList = new ArrayList<FollowUpDrugUse>();
							for (Map<String, Object> m : drugUseList0) {
								FollowUpDrugUse fudu = new FollowUpDrugUse();
								BeanUtil.copyMapPropertiesIgnoreNull(m, fudu);
								drugUseList.add(fudu);
							}
							result.put("drugUseList", drugUseList);

							/** 效果评估 */
							FollowUpAppraise followUpAppraise = new FollowUpAppraise();
							Map<String, Object> appraise = (Map<String, Object>) map
									.get("appraise");
							BeanUtil.copyMapPropertiesIgnoreNull(appraise,
									followUpAppraise);
							result.put("appraise", followUpAppraise);

							// Posted after every section is stored, so a subscriber reacting to
							// GET_FOLLOW_UP can read all keys through getData.
							EventBus.getDefault().post(
									new DataHandleEvent<Void>()
											.setEventCode(EventCode.GET_FOLLOW_UP));
						}
					}

					// A failed request stores nothing and posts no event.
					@Override
					public void onFailure(VolleyError volleyError) {

					}
				});
	}

	/** 初始化控件 */
	private void initWidgets() {

		FollowUpRecordCheckAdapter pagerAdapter = new FollowUpRecordCheckAdapter(
				getSupportFragmentManager());
		mViewPager.setAdapter(pagerAdapter);
		mPagerSlidingTabStrip.setViewPager(mViewPager);
		mPagerSlidingTabStrip.setTextColorResource(R.color.text_gray_light);

		// getDimension already yields pixels and COMPLEX_UNIT_PX returns the value unchanged, so
		// this only truncates: 14.7f becomes 14.
		int size = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(R.dimen.text_size_nomal),
				getResources().getDisplayMetrics());
		mPagerSlidingTabStrip.setTextSize(size);
		mPagerSlidingTabStrip.setTypeface(null, Typeface.NORMAL);
	}

	/**
	 * Overrides the base activity's back so the title-bar button and the system back key both
	 * finish with the same slide animation.
	 */
	@Override
	@OnClick(R.id.iv_left_btn)
	public void back() {
		ActivityAnimationUtil.finishSlideFromRight(this);
	}

	@Override
	public void onBackPressed() {
		// Routing through back() replaces the default finish with the slide-from-right exit.
		back();
	}

}
