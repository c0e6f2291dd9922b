/*
 * Shows the current patient's pre-meal blood sugar readings as a scrollable line chart, read from
 * the local database 50 records at a time. lazyLoad calls initView, which fetches page 1 in the
 * background and builds the chart from entryList, xAxisArray and colors. Dragging to the start of
 * the x range calls loadMore. It fetches the next older page in the background, puts it at the
 * front of those lists and renumbers every entry. isLoading and currentPage carry state between
 * these calls, and loadMore depends on onCreateView having built the spinner animation.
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

/**
 * Registers itself as its own lazy-load listener in the constructor, so the chart is built from
 * lazyLoad rather than from onCreateView.
 */
public class CurvePreMealBsFragment extends BaseFragment implements BaseFragment.OnLazyLoadListener {

	@InjectView(R.id.chart_premealbs)
	LineChart mChartPremealsBs;
	@InjectView(R.id.rlyt_loading)
	RelativeLayout mRlytLoading;

	@InjectView(R.id.iv_loading)
	ImageView mIvLoading;

	private View rootView;
	/**
	 * Sets both the query limit and the page offset; loadMore also treats a page of exactly this
	 * size as a sign that older records may remain.
	 */
	int PAGE_SIZE = 50;

	//手动设置为xx-xx xx：xx格式时间
	SimpleDateFormat formatter = new SimpleDateFormat("MM-dd\nHH:mm");

	/**
	 * Used only for the placeholder day labels when the patient has no readings.
	 */
	SimpleDateFormat emptyformatter = new SimpleDateFormat("MM-dd");
	/**
	 * Parses the stored measure date, a 14-digit year-to-second string.
	 */
	SimpleDateFormat parsematter = new SimpleDateFormat("yyyyMMddHHmmss");

	/**
	 * Chart state for every page loaded so far, oldest reading first; loadMore inserts older pages
	 * at the front of these lists and then refreshes the chart.
	 */
	ArrayList<Entry> entryList = new ArrayList<>();
	ArrayList<String> xAxisArray = new ArrayList<>();
	ArrayList<Integer> colors = new ArrayList<>();

	/**
	 * Written by loadMore's background step and read by its success callback, so they hold only
	 * the page just fetched.
	 */
	ArrayList<Entry> newEntryList;
	ArrayList<String> newXAxisArray;
	ArrayList<Integer> newColors;

	/**
	 * Created in onCreateView and started by loadMore on mIvLoading.
	 */
	Animation operatingAnim ;
	/**
	 * True while loadMore runs; it stays true after a short or empty page, which stops any further
	 * loads.
	 */
	Boolean isLoading = false;
	/**
	 * Last page merged into the chart; initView loads page 1 without changing it.
	 */
	private int currentPage = 1;

	public CurvePreMealBsFragment() {
		setOnLazyLoadListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is reused across calls; if it is still attached to an earlier parent
		// it is detached first, because a view can have only one parent.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.fragment_curve_premealbs, container, false);
		}

		ButterKnife.inject(this, rootView);

		// One full turn about the view's center (0 to 359 degrees) every 1500 ms, repeated without
		// end at constant speed.
		operatingAnim = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		operatingAnim.setDuration(1500);
		operatingAnim.setRepeatCount(Animation.INFINITE);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);

		return rootView;
	}

	public void initView(){

		TinyTasks.perform(new BackgroundWork<List<BloodSugar>>() {

			@Override
			public  List<BloodSugar> doInBackground()
					throws Exception {

				// Page 1 holds the 50 newest readings, returned oldest first by getBloodSugar.
				return getBloodSugar(1);
			}
		}, new Completion<List<BloodSugar>>() {
			@Override
			public void onSuccess(final List<BloodSugar> result) {
				Boolean isEmptyChart = false;
				mChartPremealsBs.setDescription("");
				mChartPremealsBs.setNoDataText("");
				mChartPremealsBs.setNoDataTextDescription("");
				mChartPremealsBs.setDrawGridBackground(false);

				mChartPremealsBs.setTouchEnabled(true);
				mChartPremealsBs.setDragEnabled(true);
				mChartPremealsBs.setScaleYEnabled(false);
				mChartPremealsBs.setScaleXEnabled(true);
				mChartPremealsBs.setHighlightIndicatorEnabled(false);
				mChartPremealsBs.setHighlightEnabled(false);

				// Converts the grid_12 dimension from pixels to dp for the axis and value label
				// size.
				float textSize = ScreenUtil.pxToDp(getResources(), (int) getResources().getDimension(R.dimen.grid_12));
				// New lists replace any left from an earlier load, so a second initView does not
				// add to old data.
				entryList = new ArrayList<>();
				xAxisArray = new ArrayList<>();
				colors = new ArrayList<>();

				int i = 0;
				for (BloodSugar sugar : result) {
					//指定日期
					try {
						// Gives a two-line month-day and time label; an unparsable date adds an
						// empty label so labels stay aligned with entries.
						String day = formatter.format(parsematter.parse(sugar.getMeasureDate()));

						xAxisArray.add(day);
					} catch (ParseException e) {
						e.printStackTrace();
						xAxisArray.add("");
					}

					//获取颜色
					Float value = Float.parseFloat(sugar.getMeasureValue());

					// getBloodSugar returns only codes 01, 03 and 05, so every reading here is
					// classed as premeal.
					String mealType = sugar.getMonitorTimeCode().equals("01") || sugar.getMonitorTimeCode().equals("03") || sugar.getMonitorTimeCode().equals("05") ? "premeal" : "aftermeal";

					int color = AppUtil.getBlSugarColor(getResources(), value, mealType);
					colors.add(color);

					//数据
					Entry entry = new Entry(value, i);
					entry.setData(sugar);
					entryList.add(entry);
					i++;
				}

				// With no readings, seven zero-valued placeholder points are drawn so the axes
				// still show a run of day labels.
				if (entryList.size() == 0) {

					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

					Date date = null;
					try {
						// Formatting and re-parsing with a day-only pattern drops the time, which
						// leaves midnight today.
						date = dateFormat.parse(dateFormat.format(new Date()));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// now is next midnight, so for j from 0 to 6 the labels run from five days
					// before today up to tomorrow.
					long now = date.getTime() + 24 * 60 * 60 * 1000;

					for (int j = 0; j <= 6; j++) {
						Date date1 = new Date(now - (6 - j) * 24 * 60 * 60 * 1000);

						xAxisArray.add(emptyformatter.format(date1));

						Entry entry = new Entry(0, j);
						entry.setData(null);
						entryList.add(entry);
					}
					isEmptyChart = true;
				}

				LineDataSet dataSet = new LineDataSet(entryList, "");

				// Real data gets per-point colors, value labels, fill and the marker view; the
				// placeholder series is drawn transparent with no circles or values.
				if (!isEmptyChart) {

					dataSet.setLineWidth(1.5f);
					dataSet.setCircleSize(4f);
					if (colors.size() > 0) {
						dataSet.setColors(colors);
					}
					dataSet.setDrawValues(true);
					dataSet.setDrawFilled(true);
					dataSet.setCircleColors(colors);
					dataSet.setValueTextSize(textSize);

					ChartMarkerView mv = new ChartMarkerView(getActivity(), R.layout.chart_marker_view);
					mChartPremealsBs.setMarkerView(mv);
				}
				else {
					dataSet.setDrawValues(false);
					dataSet.setDrawFilled(false);
					dataSet.setDrawCircles(false);
					dataSet.setColor(Color.TRANSPARENT);
				}

				LineData mChartData = new LineData(xAxisArray, dataSet);

				//X
				XAxis xAxis = mChartPremealsBs.getXAxis();
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴显示位置
				xAxis.setDrawGridLines(true);//设置X轴网格
				xAxis.enableGridDashedLine(4, 4, 2);
				xAxis.setAvoidFirstLastClipping(false);
				xAxis.setTextSize(textSize);

				//Left Y
				YAxis yAxis = mChartPremealsBs.getAxisLeft();
				yAxis.setDrawGridLines(true);
				yAxis.enableGridDashedLine(4, 4, 2);
				yAxis.setLabelCount(8);
				// The top of the axis is the highest value plus 3, but never below 20: a maximum
				// of 12.4 gives 20, and 18.5 gives 21.5.
				float axisMax = dataSet.getYMax() + 3 < 20 ? 20 : dataSet.getYMax() + 3;
				yAxis.setStartAtZero(true);
				yAxis.setAxisMinValue(0);
				yAxis.setAxisMaxValue(axisMax);
				yAxis.setTextSize(textSize);

				//Right Y
				YAxis rightAxis = mChartPremealsBs.getAxisRight();
				rightAxis.setEnabled(false);

				mChartPremealsBs.setData(mChartData);

				mChartData.setValueFormatter(new DefaultValueFormatter(1));
				yAxis.setValueFormatter(new DefaultValueFormatter(1));

				Legend legend = mChartPremealsBs.getLegend();
				legend.setEnabled(false);

				// Shows at most 9 x positions at a time and scrolls to the last index so the
				// newest readings are in view.
				mChartPremealsBs.animateX(500);
				mChartPremealsBs.setVisibleXRange(9);
				mChartPremealsBs.fitScreen();
				mChartPremealsBs.moveViewToX(xAxisArray.size());

				mChartPremealsBs.setOnChartGestureListener(new OnChartGestureListener() {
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

					// Loads the next older page when the chart reports the start of the x range,
					// unless a load is already running.
					@Override
					public void onChartTranslateToXStart() {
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
			public void onError(Exception e) {
				// Only shows a "load failed" toast; the chart stays unset.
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
	 * Returns one page of the current patient's readings with monitor codes 01, 03 or 05, oldest
	 * first.
	 */
	public List<BloodSugar> getBloodSugar(int page) {
		BloodSugarDao mBloodSugarDao = DBHelper.getInstance().getDaoSession().getBloodSugarDao();
		QueryBuilder<BloodSugar> qb = mBloodSugarDao.queryBuilder();

		WhereCondition monitorTime = qb.or(BloodSugarDao.Properties.MonitorTimeCode.eq("01"), BloodSugarDao.Properties.MonitorTimeCode.eq("03"), BloodSugarDao.Properties.MonitorTimeCode.eq("05"));
		qb.where(BloodSugarDao.Properties.PatientId.eq(EasyDoctorApplication.getInstance().getCurrentPatient().getPatientId()));
        qb.where(monitorTime);
		// Sorting newest first by measure date, then create date, makes page 1 the newest 50
		// records; page 3, for example, skips the first 100 records.
		qb.orderDesc(BloodSugarDao.Properties.MeasureDate, BloodSugarDao.Properties.CreateDate);
		qb.limit(PAGE_SIZE).offset((page - 1) * PAGE_SIZE);

		List<BloodSugar> sugars = qb.list();
		// Re-sorts the page ascending for plotting; the fixed-width date string sorts in time
		// order, and the stable sort keeps equal dates in descending create-date order.
		Collections.sort(sugars, new Comparator<BloodSugar>() {
			@Override
			public int compare(BloodSugar lhs, BloodSugar rhs) {
				return lhs.getMeasureDate().compareTo(rhs.getMeasureDate());
			}
		});


		return sugars;
	}

	private void loadMore() {
		// Set before the background work starts, so repeated edge callbacks do not start a second
		// load.
		isLoading = true;
		mRlytLoading.setVisibility(View.VISIBLE);
		mIvLoading.startAnimation(operatingAnim);

		TinyTasks.perform(new BackgroundWork<List<BloodSugar>>() {

			@Override
			public List<BloodSugar> doInBackground()
					throws Exception {
				// Fetches the page after the last one merged; currentPage only changes once that
				// page is merged.
				List<BloodSugar> sugars = getBloodSugar(currentPage + 1);

				// Indexes start at 0 within this page and are renumbered after the merge.
				int i = 0;
				newEntryList = new ArrayList<>();
				newXAxisArray = new ArrayList<>();
				newColors = new ArrayList<>();
				for (BloodSugar sugar : sugars) {
					//指定日期
					try {
						String day = formatter.format(parsematter.parse(sugar.getMeasureDate()));
						newXAxisArray.add(day);
					} catch (ParseException e) {
						e.printStackTrace();
						newXAxisArray.add("");
					}

					//获取颜色
					Float value = Float.parseFloat(sugar.getMeasureValue());

					String mealType = sugar.getMonitorTimeCode().equals("01") || sugar.getMonitorTimeCode().equals("03") || sugar.getMonitorTimeCode().equals("05") ? "premeal" : "aftermeal";

					int color = AppUtil.getBlSugarColor(getResources(), value, mealType);

					newColors.add(color);

					//数据
					Entry entry = new Entry(value, i);
					entry.setData(sugar);
					newEntryList.add(entry);
					i++;
				}

				try {
					// Holds the result for half a second before the success callback runs, so the
					// spinner is shown for at least that long.
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return sugars;
			}
		}, new Completion<List<BloodSugar>>() {
			@Override
			public void onSuccess(final List<BloodSugar> result) {
				if (result.size() > 0) {
					// The fetched page is older than everything loaded, so it goes at the front of
					// each list.
					colors.addAll(0, newColors);
					xAxisArray.addAll(0, newXAxisArray);
					entryList.addAll(0, newEntryList);
					int j = 0;
					float yMax = 0;
					// Renumbers all entries in order: with 50 loaded and 50 older ones added, the
					// new ones take 0 to 49 and the earlier ones move to 50 to 99.
					for (Entry entry : entryList) {
						entry.setXIndex(j);
						yMax = Math.max(yMax, entry.getVal());
						j++;
					}

					// Same rule as the first page: at least 20, else the highest reading plus 3.
					mChartPremealsBs.getAxisLeft().setAxisMaxValue(Math.max(20, yMax + 3));
					mChartPremealsBs.notifyDataSetChanged();
					mChartPremealsBs.setVisibleXRange(9);
					mChartPremealsBs.animateX(300);
					// Hides the spinner 300 ms later, when animateX(300) finishes.
					mChartPremealsBs.postDelayed(new Runnable() {
						@Override
						public void run() {
							mIvLoading.clearAnimation();
							mRlytLoading.setVisibility(View.INVISIBLE);

							// Only a full page clears isLoading; a shorter page leaves it true, so
							// dragging back to the start loads nothing more.
							if (result.size() == PAGE_SIZE) {
								isLoading = false;
							}
							else {
								ToastUtil.showShort("没有更多了");
							}
						}
					}, 300);
					// Runs straight away, before the delayed step above.
					currentPage++;
				}
				else {
					// An empty page shows a "no more" toast and leaves isLoading true, so no
					// further loads start.
					ToastUtil.showShort("没有更多了");

					mIvLoading.clearAnimation();
					mRlytLoading.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onError(Exception e) {
				mIvLoading.clearAnimation();
				// Clears isLoading so a later drag retries the same page, since currentPage was
				// not advanced.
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
