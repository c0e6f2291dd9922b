/*
 * Shows the doctor's patients as a paged, pull-to-refresh list filtered by three flags: before
 * meal, after meal and blood pressure. Requests go through RequestApiFactory. onRefresh reloads
 * page 1 and replaces the rows. onLoadMore appends the page held in nextPage for as long as
 * hasNextPage is true. ScreenPopupWindow changes the flags and triggers a reload, and it opens on
 * its own half a second after the screen is created. ProgressLayout switches between the loading,
 * error and empty views around these requests.
 */
package com.fenbetor.easydoctor.patient;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.BeanUtil;
import com.fenbetor.android.utils.NetWorkUtil;
import com.fenbetor.android.widget.layout.ProgressLayout;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.patient.adpter.MyPatitentAdapter;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.widget.ScreenPopupWindow;
import com.fenbetor.easydoctor.widget.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 筛选患者列表界面
 */
public class PatientScreenActivity extends BaseActivity implements XListView.IXListViewListener{

	
	@InjectView(R.id.lv_sick)
	XListView mLvSick;
	@OnClick(R.id.iv_right_btn)
	public void screen(View v){
		// mScreenPopupWindow is created in init, which runs in onCreate before the user can click.
		mScreenPopupWindow.showPopupWindow(v);		
	}
	@InjectView(R.id.iv_right_btn)
	View rightBtn;
	@InjectView(R.id.progress_layout)
	ProgressLayout mProgressLayout;
	private MyPatitentAdapter mAdapter;
	/**
	 * The adapter is built on this same list, so changing the list and then calling
	 * notifyDataSetChanged is how the rows update.
	 */
	private ArrayList<PatientInfo> mPatientInfos = new ArrayList<PatientInfo>();
	/**
	 * Taken from the "nextPage" field of each successful server page and set back to 1 by
	 * onRefresh.
	 */
	private int nextPage = 1;//下一页
	/**
	 * Once this is false, onLoadMore sends no request and only stops the loading indicator.
	 */
	private boolean hasNextPage = true; //是否还有下一页
	/**
	 * Runs the delayed popup; its pending work is removed in onDestroy.
	 */
	private Handler mHandler = new Handler();
	private ScreenPopupWindow mScreenPopupWindow;
	
	/**
	 * The current filter flags are sent with every request. They start as false and change only
	 * when a choice is confirmed in the popup.
	 */
	boolean isScreenPreMeal;
	boolean isScreenAfterMeal;
	boolean isScreenBloodPressure;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patient_screen);
		// Injection must come before init, because init uses mProgressLayout, mLvSick and rightBtn
		// right away.
		ButterKnife.inject(this);
		init();
	}

	private void init() {
		// Retrying from the error view does the same thing as a pull-down refresh: it reloads page
		// 1 with the current flags.
		mProgressLayout.setRetryListener(new ProgressLayout.RetryListener() {
			@Override
			public void onRetry() {
				onRefresh();
			}
		});
		
		mProgressLayout.setProgressLayout(R.layout.layout_loading);
		mProgressLayout.setErrorLayout(R.layout.pl_error_default);
		mProgressLayout.setEmptyLayout(R.layout.pl_empty_default);
		mProgressLayout.setEmptyHint("");
		
		mProgressLayout.showProgress();
		mLvSick.setPullRefreshEnable(true);
		mLvSick.setPullLoadEnable(true);
		mLvSick.setAutoLoadEnable(true);
		mLvSick.setXListViewListener(this);
		mLvSick.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A row whose patient id equals "net_work_state" opens nothing. Any other row
				// opens PatientDetailActivity with its id passed as the "patientId" extra.
				if(!((PatientInfo)parent.getItemAtPosition(position)).getPatientId().equals("net_work_state")){
					ActivityAnimationUtil.startActivitySlideFromRight(
							PatientScreenActivity.this, 
							new Intent(PatientScreenActivity.this,
									PatientDetailActivity.class)
									.putExtra("patientId",((PatientInfo)parent.getItemAtPosition(position)).getPatientId()));
				}
			}
			
		});

		mAdapter = new MyPatitentAdapter(mPatientInfos,
				R.layout.listview_item_my_sick);
		mLvSick.setAdapter(mAdapter);

		// The first load runs before the popup exists, so it uses the initial all-false flags.
		onRefresh();//完成自动刷新
		
		mScreenPopupWindow = new ScreenPopupWindow(this);
		
		mScreenPopupWindow.setOnScreenListener(new ScreenPopupWindow.OnScreenListener() {
			
			@Override
			public void onScreen(boolean isScreenPreMeal, boolean isScreenAfterMeal,
					boolean isScreenBloodPressure, boolean sure) {
				if (!sure) return;
				PatientScreenActivity.this.isScreenPreMeal = isScreenPreMeal;
				PatientScreenActivity.this.isScreenAfterMeal = isScreenAfterMeal;
				PatientScreenActivity.this.isScreenBloodPressure = isScreenBloodPressure;				
				
				// A confirmed choice reloads from page 1 with the new flags; the all-false call that
				// follows every dismiss is ignored.
				onRefresh();
			}
		});
		
		// The popup is posted rather than shown at once and is anchored to the right button.
		// onDestroy removes the post if the screen closes within the 500 ms.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mScreenPopupWindow.showPopupWindow(rightBtn);
			}
		}, 500);
	}

	/**
	 * Asks for page pageNo with 10 rows and the given flags. isLoadMore decides whether the result
	 * replaces the current rows or is added after them.
	 */
	private void screenPatient(boolean isScreenPreMeal,boolean isScreenAfterMeal,
			boolean isScreenBloodPressure,final boolean isLoadMore,int pageNo) {
		RequestApiFactory.getApi(this).getPatientList(
				isScreenPreMeal,isScreenAfterMeal,isScreenBloodPressure,
				pageNo, 10,
				new RequestCalbackListener<PatientInfo>() {

					@Override
					public void onSuccess(ResponseEntity response,
							List<PatientInfo> list) {
						// On a refresh the old rows are cleared before the response is checked, so
						// they are gone even when the server reports a failure.
						if (!isLoadMore) {
							mPatientInfos.clear();
						}
						if (response != null && response.isSuccess()) {
							List<PatientInfo> result = new ArrayList<PatientInfo>();
							@SuppressWarnings("unchecked")
							Map<String, Object> pageInfo = (Map<String, Object>) response
									.getEntity();
							
							// The entity is read as a map. A successful reply must hold a Boolean
							// "hasNextPage", a numeric String "nextPage" and an "items" list. For
							// example, a "nextPage" of "3" makes the next onLoadMore ask for page
							// 3.
							hasNextPage = (Boolean) pageInfo.get("hasNextPage");
							nextPage = Integer.valueOf((String) pageInfo.get("nextPage"));
							
							List<Map> properties = (List<Map>) pageInfo.get("items");
							for (Map m : properties) {
								PatientInfo info = new PatientInfo();
								// Each item map becomes a new PatientInfo; null values in the map
								// leave the matching properties unset.
								BeanUtil.copyMapPropertiesIgnoreNull(m, info);
								result.add(info);
							}
							
							mPatientInfos.addAll(mPatientInfos.size(), result);
							mProgressLayout.hideProgress();
						}else if (response == null) {
							// The local database answers with no response and every match at once.
							hasNextPage = false;
							mPatientInfos.addAll(list);
							mProgressLayout.hideProgress();
						}else{
							// When the server answers but does not report success, the error view
							// is shown and the page counters are left as they were.
							mProgressLayout.showError();
						}
						
						// This check runs after every branch, so an error reply that leaves no
						// rows ends on the empty view rather than the error view.
						if(mPatientInfos.size() == 0){
							mProgressLayout.showEmpty();
						}
						
						mAdapter.notifyDataSetChanged();
						// The pull-down and load-more indicators are stopped after every reply,
						// whichever one started the request.
						onLoad();
					}

					@Override
					public void onFailure(VolleyError error) {
						// A failed request shows the error view only when no rows are on screen
						// and the network is unavailable; otherwise the rows already shown stay.
						if(mPatientInfos.size() == 0 && !NetWorkUtil.isNetworkAvailable()){
							mProgressLayout.showError();
						}
						onLoad();
					}
				});
	}

	private void onLoad() {
		mLvSick.stopRefresh();
		mLvSick.stopLoadMore();
	}

	@Override
	public void onRefresh() {		
		// Page 1 is also passed directly, so nextPage here only prepares the counter for the next
		// load-more.
		nextPage = 1;
		screenPatient(
				isScreenPreMeal,isScreenAfterMeal,isScreenBloodPressure,
				false,1);
	}

	@Override
	public void onLoadMore() {
		if(hasNextPage){
			screenPatient(
					isScreenPreMeal,isScreenAfterMeal,isScreenBloodPressure,
					true,nextPage);
		}else{
			onLoad();
		}
	}
	
	@Override
	@OnClick(R.id.iv_left_btn)
	public void back() {
		ActivityAnimationUtil.finishSlideFromRight(PatientScreenActivity.this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending popup post so that it cannot show a window on a destroyed activity.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onBackPressed() {
        // The hardware back key takes the same exit as the left button, including its animation.
        back();
	}
}
