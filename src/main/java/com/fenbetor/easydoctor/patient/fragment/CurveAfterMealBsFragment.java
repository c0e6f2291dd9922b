/*
 * Draws a paged line chart of the current patient's blood-sugar readings from the local greenDAO
 * database. The first page loads when the lazy-load hook fires, and older pages load when the user
 * drags past the chart's left edge. getBloodSugar runs on a TinyTasks background thread and
 * returns one page sorted oldest first. initView turns that page into entries, x labels and
 * per-point colors, held in shared list fields. loadMore puts later pages in front of those lists
 * and renumbers them, so initView must finish before loadMore merges anything.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.DefaultValueFormatter;
import com.fenbetor.android.task.BackgroundWork;
import com.fenbetor.android.task.Completion;
import com.fenbetor.android.task.TinyTasks;
import com.fenbetor.android.utils.ScreenUtil;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseFragment;
import com.fenbetor.easydoctor.dao.BloodSugarDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.model.BloodSugar;
import com.fenbetor.easydoctor.patient.ChartMarkerView;
import com.fenbetor.easydoctor.util.AppUtil;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;
import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CurveAfterMealBsFragment extends BaseFragment implements BaseFragment.OnLazyLoadListener {

	@InjectView(R.id.chart_aftermealbs)
	LineChart mChartAftermealsBs;

	@InjectView(R.id.rlyt_loading)
	RelativeLayout mRlytLoading;

	@InjectView(R.id.iv_loading)
	ImageView mIvLoading;

	/**
	 * Rows per page. A page shorter than this means no older rows remain, and paging stops.
	 */
	int PAGE_SIZE = 50;

	/**
	 * Label for each reading on two lines: month-day on top, hour-minute below.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("MM-dd\nHH:mm");

	SimpleDateFormat emptyformatter = new SimpleDateFormat("MM-dd");

	/**
	 * Parses each stored measure date. A reading whose date fails to parse is left off the chart.
	 */
	SimpleDateFormat parsematter = new SimpleDateFormat("yyyyMMddHHmmss");

	/**
	 * Entries, labels and colors are parallel lists: position k in each describes the same point,
	 * and each entry's x index equals its position.
	 */
	ArrayList<Entry> entryList = new ArrayList<Entry>();

	ArrayList<String> xAxisArray = new ArrayList<String>();

	ArrayList<Integer> colors = new ArrayList<>();

	/**
	 * Filled on the background thread in loadMore and read in its completion, which puts them in
	 * front of the lists above.
	 */
	ArrayList<Entry> newEntryList;

	ArrayList<String> newXAxisArray;

	ArrayList<Integer> newColors;

	Animation operatingAnim;

	/**
	 * True while a load is running, and it stays true once paging has ended, so the left-edge
	 * gesture starts no more loads.
	 */
	Boolean isLoading = false;

	/**
	 * Last page merged into the chart. initView loads page 1, so loadMore asks for currentPage +
	 * 1.
	 */
	private int currentPage = 1;

	private View rootView;

	public CurveAfterMealBsFragment() {
		setOnLazyLoadListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across view recreations. It is detached from its old parent
		// first, because Android will not add a view that already has a parent.
		if (rootView != null) {
			ViewGroup mViewGroup = (ViewGroup) rootView.getParent();
			if (mViewGroup != null) {
				mViewGroup.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.fragment_curve_aftermealbs, container, false);
		}
		ButterKnife.inject(this, rootView);
		// Loading spinner: one full turn about the view's center every 1.5 s, repeating until
		// loadMore clears it.
		operatingAnim = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		operatingAnim.setDuration(1500L);
		operatingAnim.setRepeatCount(Animation.INFINITE);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		return rootView;
	}

	/**
	 * Loads page 1 off the main thread and builds the whole chart in the completion. On failure it
	 * only shows a toast.
	 */
	public void initView() {
		TinyTasks.perform(new BackgroundWork<List<BloodSugar>>() {
				public List<BloodSugar> doInBackground() throws Exception {
					return getBloodSugar(1);
				}
			},
			new Completion<List<BloodSugar>>() {
				@Override
				public void onSuccess(final List<BloodSugar> result) {
					Boolean isEmptyChart = false;

					mChartAftermealsBs.setDescription("");
					mChartAftermealsBs.setNoDataText("");
					mChartAftermealsBs.setNoDataTextDescription("");
					mChartAftermealsBs.setDrawGridBackground(false);
					mChartAftermealsBs.setTouchEnabled(true);
					mChartAftermealsBs.setDragEnabled(true);
					mChartAftermealsBs.setScaleYEnabled(false);
					mChartAftermealsBs.setScaleXEnabled(true);
					mChartAftermealsBs.setHighlightIndicatorEnabled(false);
					mChartAftermealsBs.setHighlightEnabled(false);

					float textSize = ScreenUtil.pxToDp(getResources(), (int) getResources().getDimension(R.dimen.grid_12));
					entryList = new ArrayList<>();
					xAxisArray = new ArrayList<>();
					colors = new ArrayList<>();

					// i only advances for readings whose date parsed, so skipped rows leave no gap
					// in the x indexes.
					int i = 0;
					for (BloodSugar sugar : result) {
						try {
							String day = formatter.format(parsematter.parse(sugar.getMeasureDate()));
							xAxisArray.add(day);
						} catch (ParseException e) {
							e.printStackTrace();
							continue;
						}

						Float value = Float.parseFloat(sugar.getMeasureValue());
						String mealType = "aftermeal";
						// Codes 01, 03 and 05 use the premeal color rule; any other code uses the
						// aftermeal rule.
						if (sugar.getMonitorTimeCode().equals("01") || sugar.getMonitorTimeCode().equals("03") || sugar.getMonitorTimeCode().equals("05")) {
							mealType = "premeal";
						}
						int color = AppUtil.getBlSugarColor(getResources(), value, mealType);
						colors.add(color);
						Entry entry = new Entry(value, i);
						entry.setData(sugar);
						entryList.add(entry);
						i++;
					}
					// With no readings, seven zero entries are added so the chart still shows its
					// axes and day labels.
					if (entryList.size() == 0) {
						SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
						Date date = null;
						try {
							// Formatting and then parsing with yyyyMMdd drops the time of day,
							// which gives midnight today.
							date = dateFormat.parse(dateFormat.format(new Date()));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// now is midnight tomorrow. If today is day D, the loop labels D-5 through
						// D+1: j = 0 gives now minus six days, and j = 6 gives now itself.
						long now = date.getTime() + 86400000l;
						for (int j = 0; j <= 6; j++) {
							Date dayDate = new Date(now - (6 - j) * 86400000l);
							xAxisArray.add(emptyformatter.format(dayDate));

							Entry entry = new Entry(0, j);
							entry.setData(null);
							entryList.add(entry);
						}
						isEmptyChart = true;
					}
					LineDataSet dataSet = new LineDataSet(entryList, "");
					// Real data gets lines, circles, fill, values and the marker view. The
					// placeholder line is transparent, so only the axes show.
					if (!isEmptyChart) {
						dataSet.setLineWidth(1.5f);
						dataSet.setCircleSize(4.0f);
						if (colors.size() > 0) {
							dataSet.setColors(colors);
						}
						dataSet.setDrawValues(true);
						dataSet.setDrawFilled(true);
						dataSet.setCircleColors(colors);
						dataSet.setValueTextSize(textSize);

						ChartMarkerView mv = new ChartMarkerView(getActivity(), R.layout.chart_marker_view);
						mChartAftermealsBs.setMarkerView(mv);
					} else {
						dataSet.setDrawValues(false);
						dataSet.setDrawFilled(false);
						dataSet.setDrawCircles(false);
						dataSet.setColor(Color.TRANSPARENT);
					}
					LineData mChartData = new LineData(xAxisArray, dataSet);

					XAxis xAxis = mChartAftermealsBs.getXAxis();
					xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
					xAxis.setDrawGridLines(true);
					xAxis.enableGridDashedLine(4.0f, 4.0f, 2.0f);
					xAxis.setAvoidFirstLastClipping(false);
					xAxis.setTextSize(textSize);

					YAxis leftAxis = mChartAftermealsBs.getAxisLeft();
					leftAxis.setDrawGridLines(true);
					leftAxis.enableGridDashedLine(4.0f, 4.0f, 2.0f);
					leftAxis.setLabelCount(8);
					// Leaves 3 units of headroom above the highest reading, with a floor of 20. A
					// maximum of 18.5 gives 21.5; a maximum of 9 gives 20.
					float yAxisMax = dataSet.getYMax() + 3.0f;
					if (yAxisMax < 20.0f) {
						yAxisMax = 20.0f;
					}
					leftAxis.setStartAtZero(true);
					leftAxis.setAxisMinValue(0.0f);
					leftAxis.setAxisMaxValue(yAxisMax);
					leftAxis.setTextSize(textSize);

					YAxis rightAxis = mChartAftermealsBs.getAxisRight();
					rightAxis.setEnabled(false);

					mChartAftermealsBs.setData(mChartData);

					mChartData.setValueFormatter(new DefaultValueFormatter(1));
					leftAxis.setValueFormatter(new DefaultValueFormatter(1));

					Legend legend = mChartAftermealsBs.getLegend();
					legend.setEnabled(false);

					mChartAftermealsBs.animateX(500);
					// Shows at most nine x slots and scrolls to the last index, so the newest
					// readings are in view and older ones lie to the left.
					mChartAftermealsBs.setVisibleXRange(9f);
					mChartAftermealsBs.fitScreen();
					mChartAftermealsBs.moveViewToX(xAxisArray.size());

					// Only reaching the left edge does anything. The isLoading check stops a
					// second drag from starting an overlapping load.
					mChartAftermealsBs.setOnChartGestureListener(new OnChartGestureListener() {
						@Override
						public void onChartLongPressed(MotionEvent me) {

						}

						@Override
						public void onChartDoubleTapped(MotionEvent me) {

						}

						@Override
						public void onChartSingleTapped(MotionEvent me) {

						}

						@Override
						public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

						}

						@Override
						public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

						}

						@Override
						public void onChartTranslate(MotionEvent me, float dX, float dY) {

						}

						@Override
						public void onChartTranslateToXStart() {
							//越界后获取更多数据
							if (!isLoading)
								loadMore();
						}

						@Override
						public void onChartTranslateToXEnd() {

						}

						@Override
						public void onChartTranslateToYStart() {

						}

						@Override
						public void onChartTranslateToYEnd() {

						}
					});
				}

				@Override
				public void onError(final Exception e) {
					ToastUtil.showShort("加载失败");
				}
			});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Fetches up to PAGE_SIZE readings for the current patient with monitor time code 02, 04 or
	 * 06. The query sorts newest first, so page 2 (offset 50) holds the next-older rows. Each page
	 * is then re-sorted oldest first for plotting from left to right.
	 */
	public List<BloodSugar> getBloodSugar(int page) {
		BloodSugarDao mBloodSugarDao = DBHelper.getInstance().getDaoSession().getBloodSugarDao();
		QueryBuilder<BloodSugar> qb = mBloodSugarDao.queryBuilder();
		WhereCondition monitorTime = qb.or(BloodSugarDao.Properties.MonitorTimeCode.eq("02"), BloodSugarDao.Properties.MonitorTimeCode.eq("04"), BloodSugarDao.Properties.MonitorTimeCode.eq("06"));
		qb.where(BloodSugarDao.Properties.PatientId.eq(EasyDoctorApplication.getCurrentPatient().getPatientId()), monitorTime);
		qb.orderDesc(BloodSugarDao.Properties.MeasureDate, BloodSugarDao.Properties.CreateDate);
		List<BloodSugar> sugars = qb.limit(PAGE_SIZE).offset((page - 1) * PAGE_SIZE).list();
		Collections.sort(sugars, new Comparator<BloodSugar>() {
			@Override
			public int compare(BloodSugar o1, BloodSugar o2) {
				return o1.getMeasureDate().compareTo(o2.getMeasureDate());
			}
		});
		return sugars;
	}

	/**
	 * Shows the spinner, builds the next-older page in the background, then puts it in front of
	 * the existing lists and renumbers every entry.
	 */
	private void loadMore() {
		isLoading = true;
		mRlytLoading.setVisibility(View.VISIBLE);
		mIvLoading.startAnimation(operatingAnim);
		TinyTasks.perform(new BackgroundWork<List<BloodSugar>>() {
				public List<BloodSugar> doInBackground() throws Exception {
					List<BloodSugar> sugars = getBloodSugar(currentPage + 1);
					int i = 0;
					newEntryList = new ArrayList<>();
					newXAxisArray = new ArrayList<>();
					newColors = new ArrayList<>();

					for (BloodSugar sugar : sugars) {
						try {
							String day = formatter.format(parsematter.parse(sugar.getMeasureDate()));
							newXAxisArray.add(day);
						} catch (ParseException e) {
							e.printStackTrace();
							continue;
						}
						Float value = Float.parseFloat(sugar.getMeasureValue());
						String mealType = "aftermeal";
						if (sugar.getMonitorTimeCode().equals("01") || sugar.getMonitorTimeCode().equals("03") || sugar.getMonitorTimeCode().equals("05")) {
							mealType = "premeal";
						}
						int color = AppUtil.getBlSugarColor(getResources(), value, mealType);
						newColors.add(color);
						Entry entry = new Entry(value, i);
						entry.setData(sugar);
						newEntryList.add(entry);
						i++;
					}
					//暂停0.5秒
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					return sugars;
				}
			},
			new Completion<List<BloodSugar>>() {
				@Override
				public void onSuccess(final List<BloodSugar> result) {
					// An empty page ends paging: the overlay is hidden but isLoading stays true.
					if (result.size() <= 0) {
						ToastUtil.showShort("没有更多了");
						mIvLoading.clearAnimation();
						mRlytLoading.setVisibility(View.INVISIBLE);
					} else {
						// Older rows go in front. For example, 50 shown entries at indexes 0..49
						// plus 30 new ones gives the new entries 0..29 and the old ones 30..79.
						colors.addAll(0, newColors);
						xAxisArray.addAll(0, newXAxisArray);
						entryList.addAll(0, newEntryList);
						int j = 0;
						// Recomputes the y maximum over all entries with the same 3-unit headroom
						// and floor of 20 that initView uses.
						float yAxisMax = 20.0f;
						for (Entry entry : entryList) {
							entry.setXIndex(j);
							yAxisMax = Math.max(yAxisMax, entry.getVal() + 3.0f);
							j++;
						}
						mChartAftermealsBs.getAxisLeft().setAxisMaxValue(yAxisMax);
						mChartAftermealsBs.notifyDataSetChanged();
						mChartAftermealsBs.setVisibleXRange(9f);
						mChartAftermealsBs.animateX(300);
						// The overlay is hidden after the 300 ms animation. A full page allows
						// further loads; a shorter page leaves isLoading true.
						mChartAftermealsBs.postDelayed(new Runnable() {
							@Override
							public void run() {
								mIvLoading.clearAnimation();
								mRlytLoading.setVisibility(View.INVISIBLE);
								if (result.size() == PAGE_SIZE) {
									isLoading = false;
								} else {
									ToastUtil.showShort("没有更多了");
								}

							}
						}, 300);

						currentPage++;
					}
				}

				@Override
				public void onError(final Exception e) {
					// Resets isLoading so the next left-edge drag retries. currentPage was not
					// advanced, so the same page is requested again.
					mIvLoading.clearAnimation();
					mRlytLoading.setVisibility(View.GONE);
					isLoading = false;
				}
			});
	}

	@Override
	public void lazyLoad() {
		initView();
	}
}
