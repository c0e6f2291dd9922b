/*
 * Shows one follow-up visit. It takes the follow-up and patient ids from saved state or the
 * launching intent. Tapping any of seven rows fetches one section of that follow-up over the
 * network and opens the matching detail screen, with the result passed as the "data" extra.
 * Single-record sections are copied from a response map into one model object, while list sections
 * are copied map by map into an ArrayList. The complete button sends a completion request guarded
 * by isSaveing, then either shows the server's messages or posts a completion event and closes.
 * The back key, the left button and a successful completion all close through back.
 */
package com.fenbetor.easydoctor.followup;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.fenbetor.android.volley.VolleyErrorHelper;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.BeanUtil;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.event.EventCode;
import com.fenbetor.easydoctor.model.FollowUpAppraise;
import com.fenbetor.easydoctor.model.FollowUpBaseInfo;
import com.fenbetor.easydoctor.model.FollowUpCheckUp;
import com.fenbetor.easydoctor.model.FollowUpDrugUse;
import com.fenbetor.easydoctor.model.FollowUpLiveBehavior;
import com.fenbetor.easydoctor.model.FollowUpPhysical;
import com.fenbetor.easydoctor.model.FollowUpSymptom;
import com.fenbetor.easydoctor.network.api.NetApiImpl;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * mComplete is filled by ButterKnife.inject in onCreate, and row and button clicks arrive through
 * the annotated methods below.
 */
public class NewFollowUpVisitActivity extends BaseActivity {


	@InjectView(R.id.btn_complete)
	Button mComplete;
	private String mPatientId;
	/**
	 * Sent with every section fetch; it is null when neither the saved state nor the intent
	 * carried it.
	 */
	private String mFollowUpId;
	HashMap<String, Object> mData;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_follow_up_visit);
		ButterKnife.inject(this);
		
		
		// A restored instance reads its ids back from the bundle written in onSaveInstanceState
		// and does not set them on EasyDoctorApplication again.
		if (savedInstanceState != null) {
			mFollowUpId = savedInstanceState.getString("followUpId");
			mPatientId = savedInstanceState.getString("patientId");
	
		} else {
			if (getIntent() != null) {
				mFollowUpId = getIntent().getStringExtra("followUpId");
				mPatientId = getIntent().getStringExtra("patientId");

				// Both ids are also stored on EasyDoctorApplication, and this happens only on a
				// fresh launch.
				EasyDoctorApplication.setPatientId(mPatientId);
				EasyDoctorApplication.setFollowUpId(mFollowUpId);
			
			}
		}

		initWidgets();
	}

	/**
	 * These keys match the ones read in onCreate, so a recreated activity keeps the same
	 * follow-up.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("followUpId", mFollowUpId);
		outState.putString("patientId", mPatientId);
	}

	private void initWidgets() {

		
	}

	/**
	 * True while a completion request is in flight; complete ignores taps until onSuccess or
	 * onFailure clears it.
	 */
	private boolean isSaveing;

	/**
	 * Fetches the base-info section; unlike the other section fetches, it passes an extra false
	 * argument through to NetApiImpl.
	 */
	private void getFollowUpBaseInfo(){
		NetApiImpl.getInstance().getFollowUpBaseInfo(mFollowUpId, false,  new RequestCalbackListener(){

			@Override
			public void onSuccess(ResponseEntity response, List list) {
				// A null response opens nothing. Otherwise copyMapPropertiesIgnoreNull fills a new
				// FollowUpBaseInfo from the entity map. For this putExtra overload to compile, the
				// model must be Serializable or Parcelable.
				if(response != null){
					FollowUpBaseInfo followUpBaseInfo = new FollowUpBaseInfo();
					Map baseInfoMap = (Map)response.getEntity();
					BeanUtil.copyMapPropertiesIgnoreNull(baseInfoMap, followUpBaseInfo);
					ActivityAnimationUtil.startActivitySlideFromRight(NewFollowUpVisitActivity.this, new Intent(NewFollowUpVisitActivity.this, FollowBaseInfoActivity.class)
					.putExtra("data", followUpBaseInfo));
				}
			}

			@Override
			public void onFailure(VolleyError error) {
				Log.e("", "");
				
			}});
	}
	
	
	/**
	 * Follows the same map-to-model steps as the base info, opening FollowLifeStyleActivity with a
	 * FollowUpLiveBehavior.
	 */
	private void getFollowUpLiveBehavior(){
		NetApiImpl.getInstance().getFollowUpLiveBehavior(mFollowUpId, new RequestCalbackListener() {

			
			@Override
			public void onSuccess(ResponseEntity response, List list) {
				if(response != null){
					FollowUpLiveBehavior liveBehavior = new FollowUpLiveBehavior();
					Map liveBehaviorMap = (Map)response.getEntity();
					BeanUtil.copyMapPropertiesIgnoreNull(liveBehaviorMap, liveBehavior);
					ActivityAnimationUtil.startActivitySlideFromRight(NewFollowUpVisitActivity.this, new Intent(NewFollowUpVisitActivity.this, FollowLifeStyleActivity.class)
					.putExtra("data", liveBehavior));
				}				
			}

			@Override
			public void onFailure(VolleyError error) {
				
			}
			
			
			
		});
	}

	/**
	 * This is a list section: the entity is cast to a list of maps, and each map becomes a
	 * FollowUpSymptom in order.
	 */
	private void getFollowUpSymptom(){
		NetApiImpl.getInstance().getFollowUpSymptom(mFollowUpId, new RequestCalbackListener() {

			
			@Override
			public void onSuccess(ResponseEntity response, List list) {
				if(response != null){
					ArrayList<Map> symptomMapList = (ArrayList<Map>)response.getEntity();
					ArrayList<FollowUpSymptom> symptomList = new ArrayList();
					// An empty list still opens the screen, carrying an empty ArrayList.
					for (Map m : symptomMapList) {
						FollowUpSymptom fus = new FollowUpSymptom();
						BeanUtil.copyMapPropertiesIgnoreNull(m, fus);
						symptomList.add(fus);
					}
					// ArrayList is Serializable, so the whole list travels in one extra.
					ActivityAnimationUtil.startActivitySlideFromRight(NewFollowUpVisitActivity.this, new Intent(NewFollowUpVisitActivity.this, FollowSymptomActivity.class)
					.putExtra("data", symptomList));
				}				
			}

			@Override
			public void onFailure(VolleyError error) {
				
			}
			
			
			
		});
	}
	
	/**
	 * Single-record section: the entity map becomes a FollowUpPhysical, which is shown by
	 * FollowSignsActivity.
	 */
	private void getFollowUpPhysical(){
		NetApiImpl.getInstance().getFollowUpPhysical(mFollowUpId, new RequestCalbackListener() {

			
			@Override
			public void onSuccess(ResponseEntity response, List list) {
				if(response != null){
					FollowUpPhysical physical = new FollowUpPhysical();
					Map physicallMap = (Map)response.getEntity();
					BeanUtil.copyMapPropertiesIgnoreNull(physicallMap, physical);
					ActivityAnimationUtil.startActivitySlideFromRight(NewFollowUpVisitActivity.this, new Intent(NewFollowUpVisitActivity.this, FollowSignsActivity.class)
					.putExtra("data", physical));
				}				
			}

			@Override
			public void onFailure(VolleyError error) {
				
			}
			
			
			
		});
	}
	
	/**
	 * List section: each map becomes a FollowUpCheckUp, and the list is shown by
	 * FollowExaminationActivity.
	 */
	private void getFollowUpCheckUpList(){
		NetApiImpl.getInstance().getFollowUpCheckUpList(mFollowUpId, new RequestCalbackListener() {

			
			@Override
			public void onSuccess(ResponseEntity response, List list) {
				if(response != null){
					ArrayList<Map> checkUpMapList = (ArrayList<Map>)response.getEntity();
					ArrayList<FollowUpCheckUp> checkUpList = new ArrayList();
					for (Map m : checkUpMapList) {
						FollowUpCheckUp fucu = new FollowUpCheckUp();
						BeanUtil.copyMapPropertiesIgnoreNull(m, fucu);
						checkUpList.add(fucu);
					}
					ActivityAnimationUtil.startActivitySlideFromRight(NewFollowUpVisitActivity.this, new Intent(NewFollowUpVisitActivity.this, FollowExaminationActivity.class)
					.putExtra("data", checkUpList));
				}				
			}

			@Override
			public void onFailure(VolleyError error) {
				
			}
			
			
			
		});
	}
	
	
	/**
	 * List section: each map becomes a FollowUpDrugUse, and the list is shown by
	 * FollowDrugActivity.
	 */
	private void getFollowUpDrugUseList(){
		NetApiImpl.getInstance().getFollowUpDrugUseList(mFollowUpId, new RequestCalbackListener() {

			
			@Override
			public void onSuccess(ResponseEntity response, List list) {
				if(response != null){
					ArrayList<Map> drugUseMapList = (ArrayList<Map>)response.getEntity();
					ArrayList<FollowUpDrugUse> drugUseList = new ArrayList();
					for (Map m : drugUseMapList) {
						FollowUpDrugUse fudu = new FollowUpDrugUse();
						BeanUtil.copyMapPropertiesIgnoreNull(m, fudu);
						drugUseList.add(fudu);
					}
					ActivityAnimationUtil.startActivitySlideFromRight(NewFollowUpVisitActivity.this, new Intent(NewFollowUpVisitActivity.this, FollowDrugActivity.class)
					.putExtra("data", drugUseList));
				}				
			}

			@Override
			public void onFailure(VolleyError error) {
				
			}
			
			
			
		});
	}
	
	/**
	 * Single-record section: the entity map becomes a FollowUpAppraise, which is shown by
	 * FollowEvaluationActivity.
	 */
	private void getFollowUpAppraise(){
		NetApiImpl.getInstance().getFollowUpAppraise(mFollowUpId, new RequestCalbackListener(){

			@Override
			public void onSuccess(ResponseEntity response, List list) {
				if(response != null){
					FollowUpAppraise appraise = new FollowUpAppraise();
					Map appraiseMap = (Map)response.getEntity();
					BeanUtil.copyMapPropertiesIgnoreNull(appraiseMap, appraise);
					ActivityAnimationUtil.startActivitySlideFromRight(NewFollowUpVisitActivity.this, new Intent(NewFollowUpVisitActivity.this, FollowEvaluationActivity.class)
					.putExtra("data", appraise));
				}				
			}

			@Override
			public void onFailure(VolleyError error) {
				
			}
			
			
			
		});
	}
	
	
	
	/**
	 * One handler serves all seven rows. No flag like isSaveing applies here, so each tap sends
	 * its own request and each successful response opens its own screen.
	 */
	@OnClick({R.id.rl_base_info,
		R.id.rl_symptom,
		R.id.rl_signs,
		R.id.rl_life_style,
		R.id.rl_examination,
		R.id.rl_drug,
		R.id.rl_evaluation,
	})
	public void itemClick(View v) {
		
		
		// Dispatches on the tapped view's id. For example, tapping rl_drug calls
		// getFollowUpDrugUseList, and its success opens FollowDrugActivity with the drug list; any
		// other id falls to default and does nothing.
		switch (v.getId()) {
	 
	        case R.id.rl_base_info:
	        	getFollowUpBaseInfo();
	        	break;
	        case R.id.rl_symptom:  
	        	getFollowUpSymptom();
	        	break;   	
	        case R.id.rl_signs: 
	        	getFollowUpPhysical();
	        	break;	
	        case R.id.rl_life_style:  
	        	getFollowUpLiveBehavior();
	        	break;
	        case R.id.rl_examination:  
	        	getFollowUpCheckUpList();
	        	break;	 
	        case R.id.rl_drug: 
	        	getFollowUpDrugUseList();
	        	break;
	        case R.id.rl_evaluation:
	        	getFollowUpAppraise();
	        	break;
	        default:
	            break;
	    }
		
	}

	@OnClick(R.id.btn_complete)
	public void complete() {
		
		// The flag is set before the request and cleared in both callbacks, so a second tap during
		// a slow request sends nothing.
		if(!isSaveing){
			isSaveing = true;
			// Only the listener is passed here, with no follow-up id; getApi(true) selects the API
			// used.
			RequestApiFactory.getApi(true).completeFollowUp(new RequestCalbackListener() {
				@Override
				public void onSuccess(ResponseEntity response, List list) {
					// The flag is cleared first, so a later tap can retry whichever branch
					// follows.
					isSaveing = false;
					// An unsuccessful result opens ErrorActivity with the message split on
					// semicolons, so "a;b" arrives as {"a", "b"}, and this screen stays open.
					if (!response.isSuccess()) {
						String message = response.getMessage();
						ActivityAnimationUtil.startActivitySlideFromBottom(NewFollowUpVisitActivity.this,
								new Intent(NewFollowUpVisitActivity.this, ErrorActivity.class)
										.putExtra("message", message.split(";")));
					} else {
						// On success the records list reloads and this screen closes through the
						// same slide-out as the back button.
						EventBus.getDefault().post(new DataHandleEvent().setEventCode(EventCode.COMPLETE_FOLLOW_UP));
						NewFollowUpVisitActivity.this.back();
					}
			}

				@Override
				public void onFailure(VolleyError error) {
					// A network-level failure shows a message and leaves the screen open with the
					// button usable again.
					isSaveing = false;
					VolleyErrorHelper.showMessage(error);
				}
			});
		}
	}
	

	/**
	 * Overrides BaseActivity.back and is also bound to the left title button; the activity
	 * finishes through finishSlideFromRight.
	 */
	@Override
	@OnClick(R.id.iv_left_btn)
	public void back() {
		ActivityAnimationUtil.finishSlideFromRight(this);
	}
	
	/**
	 * super is not called, so the back key runs only back and its slide-out.
	 */
	@Override
	public void onBackPressed() {
		
		back();
	}
	


}
