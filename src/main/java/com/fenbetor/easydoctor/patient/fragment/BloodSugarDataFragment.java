/*
 * Shows the current patient's blood sugar readings as a grid with one row per day, newest first.
 * Each load adds 20 more calendar days to mDates, going back from lastDate. While the server
 * reports more pages, a load also fetches a page of readings into mBloodSugars, keyed by day and
 * then by monitor time code. The adapter holds both maps and is refreshed through a main-looper
 * Handler. An EventBus subscription updates the year label. Loads start on view creation and again
 * whenever the list asks for more.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.BeanUtil;
import com.fenbetor.android.widget.listview.EndlessListView;
import com.fenbetor.android.widget.progressbar.ProgressWheel;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseFragment;
import com.fenbetor.easydoctor.dao.BloodSugarDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.model.BloodSugar;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.patient.adpter.DataBlSugarGridAdapter;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class BloodSugarDataFragment extends BaseFragment {
	@InjectView(R.id.lv_blsugar_grid)
	EndlessListView mLvBlsugarGrid;
	@InjectView(R.id.rllyt_progress)
	RelativeLayout mRllytProgress;
	private DataBlSugarGridAdapter adapter;
	
	private int page = 1;
	
	private boolean hasNextPage = true;
	
	/**
	 * After a load this holds the oldest day added. If the first load starts today, it adds today
	 * back to 19 days ago. The next load starts again at that oldest day, which is already
	 * present, so it adds only 19 new days.
	 */
	private Date lastDate = new Date();
	
	private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
	
	/**
	 * Readings grouped by measure day, then by monitor time code; a later reading with the same
	 * day and code replaces the earlier one.
	 */
	private TreeMap<String, HashMap<String, BloodSugar>> mBloodSugars = new TreeMap<String, HashMap<String, BloodSugar>>();
	// 日期按倒序排列
	private TreeMap<String, String> mDates = new TreeMap<String, String>(
			new Comparator<String>() {

				@Override
				public int compare(String obj1, String obj2) {
					// Reverses the natural string order. Because yyyyMMdd strings sort like the
					// dates they encode, the newest day comes first.
					return obj2.compareTo(obj1);
				}
			});

	@InjectView(R.id.tv_year)
	TextView year;
	/**
	 * Tied to the main looper so the adapter and views are updated on the UI thread, whatever
	 * thread the callback runs on.
	 */
	private Handler mHandler = new Handler(
			EasyDoctorApplication.getInstance().getMainLooper());
	private View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A cached root view is detached from its old parent before reuse, since Android refuses
		// to add a view that already has a parent.
		if (rootView != null) {
			  ViewGroup mViewGroup = (ViewGroup) rootView.getParent();
			  if (mViewGroup != null) {
			    mViewGroup.removeView(rootView);
			  }
			 } else {
			  rootView = inflater.inflate(R.layout.fragment_blood_sugar_data, container, false);
			 }
		ButterKnife.inject(this, rootView);

		// Registered on each view creation and unregistered in onDestroyView, which keeps the two
		// calls paired when the view is recreated.
		EventBus.getDefault().register(this);
		initView();
		getBloodSugarList();
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(DataHandleEvent event) {
		// Only this event code is handled, and its result is used as the year text.
		if ("REFRESH_YEAR_FOR_BLOODSUGAR_LIST".equals(event.getEventCode())) {
			String yearStr = (String) event.getResult();
			year.setText(yearStr);
			
		}
	}
	private void getBloodSugarList() {
		Calendar currentCalendar = Calendar.getInstance(Locale.getDefault());
		currentCalendar.setTime(lastDate);
		// Days are added even when no pages remain, so the grid keeps growing by days that have no
		// readings.
		for (int dayCount = 0; dayCount < 20; dayCount++) {
			lastDate = currentCalendar.getTime();
			String day = dayFormat.format(currentCalendar.getTime());
			mDates.put(day, day);
			currentCalendar.add(Calendar.DATE, -1);
		}

		// Without further pages no request is made; the adapter is refreshed to show the new days
		// and the footer is finished.
		if (hasNextPage) {
			RequestApiFactory.getApi(getActivity()).getBloodSugarList(EasyDoctorApplication.getCurrentPatient().getPatientId(), page, new RequestCalbackListener<BloodSugar> (){

						@Override
						public void onSuccess(ResponseEntity response,
								List<BloodSugar> list) {
							if (response != null) {
								Map<String, Object> pageInfo = (Map<String, Object>) response.getEntity();
								// The page map gives hasNextPage, nextPage as a string, and items
								// as raw maps whose non-null values are copied into new BloodSugar
								// objects.
								hasNextPage = (Boolean) pageInfo
										.get("hasNextPage");

								// nextPage arrives as a string, so "4" becomes page 4 for the next
								// request.
								page = Integer.valueOf((String) pageInfo
										.get("nextPage"));

								ArrayList<Map<String, Object>> bloodSugars = (ArrayList<Map<String, Object>>) pageInfo
										.get("items");

								for (Map m : bloodSugars) {
									final BloodSugar bloodSugar = new BloodSugar();
									BeanUtil.copyMapPropertiesIgnoreNull(m,
											bloodSugar);

									String measureDay = bloodSugar
											.getMeasureDay();
									// Creates the inner map for a day on its first reading.
									if (!mBloodSugars.containsKey(measureDay)) {
										HashMap<String, BloodSugar> map = new HashMap<String, BloodSugar>();
										mBloodSugars.put(measureDay, map);
									}

									HashMap<String, BloodSugar> map = mBloodSugars
											.get(measureDay);
									map.put(bloodSugar.getMonitorTimeCode(),
											bloodSugar);

									final BloodSugarDao dao = DBHelper
											.getInstance().getDaoSession()
											.getBloodSugarDao();
									// Each reading is saved in its own transaction, replacing any
									// stored row with the same key.
									dao.getSession().runInTx(new Runnable() {
										@Override
										public void run() {
											dao.insertOrReplace(bloodSugar);
										}
									});
								}
							} else {
								// With a null response the list argument is used directly. page
								// advances by one, hasNextPage is left unchanged, and nothing is
								// saved to the database.
								page = page + 1;
								for (BloodSugar bloodSugar : list) {
									String measureDay = bloodSugar
											.getMeasureDay();

									if (!mBloodSugars.containsKey(measureDay)) {
										HashMap<String, BloodSugar> map = new HashMap<String, BloodSugar>();
										mBloodSugars.put(measureDay, map);
									}

									HashMap<String, BloodSugar> map = mBloodSugars
											.get(measureDay);
									map.put(bloodSugar.getMonitorTimeCode(),
											bloodSugar);
								}

							}
							mHandler.post(new Runnable() {
								
								@Override
								public void run() {
									adapter.notifyDataSetChanged();
									// The progress overlay is hidden half a second after the
									// refresh, and the wheel that is its first child is stopped.
									mLvBlsugarGrid.postDelayed(new Runnable() {
										
										@Override
										public void run() {
											mRllytProgress.setVisibility(View.GONE);
											((ProgressWheel) mRllytProgress.getChildAt(0)).stopSpinning();
										}
									}, 500);
									mLvBlsugarGrid.loadMoreFinish();
								}
							});
							
							
						}

						@Override
						public void onFailure(VolleyError error) {
							// On failure only the footer is finished. hasNextPage and page are
							// unchanged, so the next load-more requests the same page again.
							mLvBlsugarGrid.post(new Runnable() {
												@Override
												public void run() {
													mLvBlsugarGrid
															.loadMoreFinish();
												}
											});
						}


					});
		} else {
			
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					adapter.notifyDataSetChanged();
					mLvBlsugarGrid.loadMoreFinish();
				}
			});
		}
	}

	private void initView() {
		// The guard keeps the adapter and listener from being replaced when a cached view is
		// reused; the adapter keeps references to both maps.
		if (adapter == null) {
			adapter = new DataBlSugarGridAdapter(getActivity(), mDates,
					mBloodSugars);
			mLvBlsugarGrid.setAdapter(adapter);
			mLvBlsugarGrid.setOnLoadMoreListener(onLoadMoreListener);
		}
	}

	/**
	 * Each load-more request from the list runs a full load step: 20 more days, plus a page of
	 * readings if one remains.
	 */
	private EndlessListView.OnLoadMoreListener onLoadMoreListener = new EndlessListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			getBloodSugarList();
		}
	};

}
