/*
 * Shows a paged list of the current patient's exercise entries, each paired with its comments.
 * onCreateView binds the views, registers on the default EventBus and sets up the progress layout
 * and list. lazyLoad, a retry or a REFRESH_EXERCISE event calls onRefresh, which fetches page 1
 * and replaces the list. Pulling up the footer calls onLoadMore for the next page. The request
 * callback parses the server map into mData, saves each Exercise to the local database and
 * refreshes the adapter, keeping nextPage and hasNextPage for the next load.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.BeanUtil;
import com.fenbetor.android.widget.layout.ProgressLayout;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseFragment;
import com.fenbetor.easydoctor.dao.ExerciseDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.layout.AttachUtil;
import com.fenbetor.easydoctor.model.Exercise;
import com.fenbetor.easydoctor.model.ExerciseComment;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.patient.adpter.ExerciseAdapter;
import com.fenbetor.easydoctor.widget.pulltorefresh.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExerciseFragment extends BaseFragment implements
		XListView.IXListViewListener, BaseFragment.OnLazyLoadListener {

	@InjectView(R.id.lv_exercise)
	XListView mExerciseListView;

	@InjectView(R.id.progress_layout)
	ProgressLayout mProgressLayout;

	private ExerciseAdapter mAdapter;

	/**
	 * Handed to the adapter at construction. The callback clears and appends to this same list,
	 * and each success path ends with notifyDataSetChanged.
	 */
	private List<Pair<Exercise, ArrayList<ExerciseComment>>> mData = new ArrayList<Pair<Exercise, ArrayList<ExerciseComment>>>();

	/**
	 * Page asked for by the next load-more. onRefresh resets it to 1, and each response replaces
	 * it.
	 */
	private int nextPage = 1;

	/**
	 * Starts true so the first load-more is allowed. Once the server reports false, onLoadMore
	 * only stops the footer indicator.
	 */
	private boolean hasNextPage = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_exercise, container,
				false);
		// Injection must run before init and initWidgets, because both dereference the bound
		// views.
		ButterKnife.inject(this, rootView);
		EventBus.getDefault().register(this);

		init();
		initWidgets();
		return rootView;
	}

	/**
	 * Only the REFRESH_EXERCISE code reloads the list; other event codes are ignored.
	 */
	public void onEventMainThread(DataHandleEvent event) {
		if (event.getEventCode().equals("REFRESH_EXERCISE")) {
			onRefresh();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void init() {
		mProgressLayout.setRetryListener(new ProgressLayout.RetryListener() {
			@Override
			public void onRetry() {
				onRefresh();
			}
		});
		mProgressLayout.setProgressLayout(R.layout.layout_loading);
		mProgressLayout.setErrorLayout(R.layout.pl_error_default);
		mProgressLayout.setEmptyLayout(R.layout.pl_empty_default);
		mProgressLayout.setEmptyHint("该病人没有运动记录");
		mProgressLayout.showProgress();
	}
	
	
	private void initWidgets() {
		mAdapter = new ExerciseAdapter(getActivity(), mData,
				R.layout.listview_item_exercise);
		mExerciseListView.setPullLoadEnable(true);
		mExerciseListView.setPullRefreshEnable(false);
		mExerciseListView.setXListViewListener(this);
		mExerciseListView.setAdapter(mAdapter);
		mExerciseListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// On every scroll callback, posts the AttachUtil result for this list to the
				// default bus.
				EventBus.getDefault().post(AttachUtil.isAdapterViewAttach(view));
			}
		});
	}

	/**
	 * The parameter shadows the field, so the callback writes the field through
	 * ExerciseFragment.this. isLoadMore decides whether a response appends to mData or replaces
	 * it.
	 */
	private void getExerciseList(final int nextPage, final boolean isLoadMore) {
		RequestApiFactory.getApi(getActivity()).getExerciseList(
				EasyDoctorApplication.getCurrentPatient().getPatientId(),
				nextPage, new RequestCalbackListener<Exercise>() {

					@Override
					public void onSuccess(ResponseEntity response,
							List<Exercise> list) {
						// The list is cleared before either branch runs, so a refresh shows only
						// the items from this response.
						if (!isLoadMore) {
							mData.clear();
						}
						if (response != null && response.isSuccess()) {
							Map entity = (Map) response.getEntity();
							hasNextPage = (Boolean) entity.get("hasNextPage");
							// The page number arrives as a string. For example, "3" becomes 3, and
							// the next onLoadMore requests page 3.
							ExerciseFragment.this.nextPage = Integer
									.valueOf((String) entity.get("nextPage"));
							ArrayList<Map> exerciseMapList = (ArrayList<Map>) entity
									.get("items");
							ExerciseDao dao = DBHelper.getInstance()
									.getDaoSession().getExerciseDao();
							for (Map m : exerciseMapList) {
								Exercise exercise = new Exercise();
								BeanUtil.copyMapPropertiesIgnoreNull(m,
										exercise);
								ArrayList<Map> cmExercisesMapList = (ArrayList<Map>) m
										.get("cmExercises");
								ArrayList<ExerciseComment> cmExercise = new ArrayList<ExerciseComment>();
								for (Map map : cmExercisesMapList) {
									ExerciseComment exerciseComment = new ExerciseComment();
									BeanUtil.copyMapPropertiesIgnoreNull(map,
											exerciseComment);
									cmExercise.add(exerciseComment);
								}
								mData.add(new Pair<Exercise, ArrayList<ExerciseComment>>(
										exercise, cmExercise));
								// Each parsed exercise is also written locally. insertOrReplace
								// overwrites a row with the same key when the same page is loaded
								// again.
								dao.insertOrReplace(exercise);
							}
						} else {
							// Without a successful entity, the page number just advances by one
							// and the typed list is shown with empty comment lists. hasNextPage
							// keeps its earlier value.
							ExerciseFragment.this.nextPage += 1;
							for (Exercise exercise : list) {
								mData.add(new Pair<Exercise, ArrayList<ExerciseComment>>(
										exercise,
										new ArrayList<ExerciseComment>()));
							}
						}
						mProgressLayout.hideProgress();
						if (mData.size() < 1) {
							mProgressLayout.showEmpty();
						}
						onLoad();
						mAdapter.notifyDataSetChanged();
					}

					// A failure leaves mData, nextPage and hasNextPage unchanged, so a later
					// load-more asks for the same page again.
					@Override
					public void onFailure(VolleyError error) {
						// The error layout appears only when nothing is listed.
						if (mData.size() < 1) {
							mProgressLayout.showError();
						} else {
							mProgressLayout.hideProgress();
						}
						onLoad();
					}
				});
	}

	@Override
	public void onRefresh() {
		// Resetting here means that even if this request fails, the next load-more asks for page
		// 1.
		nextPage = 1;
		getExerciseList(1, false);
	}

	@Override
	public void onLoadMore() {
		if (hasNextPage) {
			getExerciseList(nextPage, true);
		} else {
			onLoad();
		}
	}

	/**
	 * Every callback path and every skipped load-more ends here, so neither pull indicator is left
	 * running.
	 */
	private void onLoad() {
		mExerciseListView.stopRefresh();
		mExerciseListView.stopLoadMore();
	}

	@Override
	public void lazyLoad() {
		onRefresh();
	}

	/**
	 * Registering in the constructor routes BaseFragment's lazy-load hook to lazyLoad, which just
	 * refreshes.
	 */
	public ExerciseFragment() {
		setOnLazyLoadListener(this);
	}
}
