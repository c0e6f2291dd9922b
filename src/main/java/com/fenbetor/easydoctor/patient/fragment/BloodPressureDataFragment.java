/*
 * Lists the current patient's blood pressure readings page by page. A page is loaded from the API
 * when the view is created and whenever the list footer asks for more. The root view is inflated
 * once and reused when the view is recreated. Results from the callback go into
 * mBloodPressureList, which the adapter reads directly. Server results are also written to the
 * local database. After each request the progress layout switches between loading, empty, error
 * and content states depending on the list size.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.BeanUtil;
import com.fenbetor.android.widget.layout.ProgressLayout;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseFragment;
import com.fenbetor.easydoctor.dao.BloodPressureDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.model.BloodPressure;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.patient.adpter.BloodPressureListAdapter;
import com.fenbetor.easydoctor.widget.pulltorefresh.XListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BloodPressureDataFragment extends BaseFragment implements XListView.IXListViewListener{
	@InjectView(R.id.lv_blood_pressure)
	public XListView mLvBloodPressure;
	BloodPressureListAdapter mAdapter;
	
	/**
	 * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged
	 * rather than replaced.
	 */
	ArrayList<BloodPressure> mBloodPressureList = new ArrayList<BloodPressure>();
	
	private int page = 1;// 当前页数
	private boolean hasNextPage = true;//是否还有未侧载入的数据
	
	/**
	 * Parses each reading's 14-digit measureDate into its create date; a string that does not
	 * match is only logged, and the reading is kept.
	 */
	private SimpleDateFormat mSdf = new SimpleDateFormat("yyyyMMddHHmmss");//时间格式
	
	@InjectView(R.id.progress_layout)
	ProgressLayout mProgressLayout;
	private View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A cached root view still attached to its old parent is detached before being returned,
		// since Android refuses to add a view that already has a parent.
		if (rootView != null) {
			  ViewGroup mViewGroup = (ViewGroup) rootView.getParent();
			  if (mViewGroup != null) {
			    mViewGroup.removeView(rootView);
			  }
			 } else {
			  rootView = inflater.inflate(R.layout.fragment_blood_pressure_data, container, false);
			 }
		ButterKnife.inject(this, rootView);
		init();
		initWidgets();
		// Loads with isLoadMore false, so the success callback replaces the list contents rather
		// than appending to them.
		getBloodPressureList(false);
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	
	private void init() {
        mProgressLayout.setRetryListener(new ProgressLayout.RetryListener() {
            @Override
            public void onRetry() {
                // Retry repeats the initial, list-replacing load.
                getBloodPressureList(false);
            }
        });
        mProgressLayout.setProgressLayout(R.layout.layout_loading);
        mProgressLayout.setErrorLayout(R.layout.pl_error_default);
        mProgressLayout.setEmptyHint("无血压数据");
        mProgressLayout.showProgress();
    }

	private void initWidgets() {
		mAdapter = new BloodPressureListAdapter(mBloodPressureList, R.layout.listview_item_blood_pressure);
		// Only the footer load-more gesture is active; pull-to-refresh is turned off, and
		// onRefresh does nothing.
		mLvBloodPressure.setPullRefreshEnable(false);
		mLvBloodPressure.setAutoLoadEnable(false);
		mLvBloodPressure.setPullLoadEnable(true);//设置 底部加载以及对应的提示
		mLvBloodPressure.setXListViewListener(this);
		mLvBloodPressure.setAdapter(mAdapter);
	}
	//获取数据
	private void getBloodPressureList(final boolean isLoadMore) {
		// isLoadMore decides whether the success callback clears the list first. The current page
		// is sent, and the next page number is taken from the response.
		RequestApiFactory.getApi(getActivity()).getBloodPressureList(EasyDoctorApplication.getCurrentPatient().getPatientId(), page, new RequestCalbackListener<BloodPressure>() {
					@Override
					public void onSuccess(ResponseEntity response, List<BloodPressure> list) {
						//当前不是加载
						if (!isLoadMore){
							mBloodPressureList.clear();
						}
						if (response != null) {
							// A non-null response carries a page map: hasNextPage, nextPage as a
							// string, and items as raw maps whose non-null values are copied into
							// new BloodPressure objects.
							Map<String, Object> pageInfo = (Map<String, Object>) response.getEntity();
							hasNextPage = (Boolean) pageInfo.get("hasNextPage");
							// nextPage arrives as a string, so "3" becomes page 3 for the next
							// request.
							page = Integer.valueOf((String) pageInfo.get("nextPage"));
							
							ArrayList<Map<String, Object>> bloodPressures = (ArrayList<Map<String, Object>>) pageInfo.get("items");
							for (Map m : bloodPressures) {
								final BloodPressure bloodPressure = new BloodPressure();
								BeanUtil.copyMapPropertiesIgnoreNull(m,
										bloodPressure);
								mBloodPressureList.add(mBloodPressureList.size(), bloodPressure);
								try {
									bloodPressure.setCreateDate(mSdf
											.parse(bloodPressure
													.getMeasureDate()));
								} catch (ParseException e) {
									e.printStackTrace();
								}
								final BloodPressureDao dao = DBHelper
										.getInstance().getDaoSession()
										.getBloodPressureDao();
								// Each reading is saved in its own transaction, replacing any
								// stored row with the same key.
								dao.getSession().runInTx(new Runnable() {
									@Override
									public void run() {
										dao.insertOrReplace(bloodPressure);
									}
								});
							}
						} else {
							// With a null response the list argument is used instead. page
							// advances by one, and an empty list ends paging and resets page to 1.
							page = page + 1;
							if (list.size() == 0) {
								hasNextPage = false;
								page = 1;
							}
							mBloodPressureList.addAll(mBloodPressureList.size(), list);
						}
						
						mAdapter.notifyDataSetChanged();
						// The empty state shows only when nothing is loaded at all, so an empty
						// later page leaves earlier rows visible.
						if (mBloodPressureList.size() > 0) {
							mProgressLayout.hideProgress();
						} else {
							mProgressLayout.showEmpty();
						}
						onLoad();
					}

					@Override
					public void onFailure(VolleyError error) {
						// A failed load shows the error view only when there are no rows to keep
						// on screen.
						if (mBloodPressureList.size() == 0) {
							mProgressLayout.showError();
						}
						onLoad();
					}

				});
	}
	private void onLoad() {
		// Both stop calls are made whichever gesture started the request.
		mLvBloodPressure.stopRefresh();
		mLvBloodPressure.stopLoadMore();
	}

	@Override
	public void onRefresh() {
	
	}

	@Override
	public void onLoadMore() {
		// When there is no next page, no request is made and only the footer's loading state is
		// ended.
		if (hasNextPage) {
			getBloodPressureList(true);
		}else{
			onLoad();
		}
	}

}
