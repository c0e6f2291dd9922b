/*
 * Shows the current patient's blood sugar readings with monitor time code 01 as a scrollable line
 * chart, loading 50 readings at a time from the local database. The lazy-load callback runs
 * initView, which queries the first page on a background task and builds the chart when it
 * completes. Dragging the chart to its left edge calls loadMore, which fetches the next older page
 * and puts it in front. Both paths share the entry, label and colour lists, which must stay the
 * same length and order; isLoading guards the paging and currentPage counts it. With no readings,
 * a flat, invisible seven-day placeholder is drawn so the axes still appear.
 */
package com.fenbetor.easydoctor.patient.fragment;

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
import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 血糖曲线图界面
 */

public class CurveLimosisBsFragment extends BaseFragment implements BaseFragment.OnLazyLoadListener{

    /**
     * Set by the generated injector when onCreateView calls ButterKnife.inject.
     */
    @InjectView(R.id.chart_limosisbs)
    LineChart mChartLimosisBs;

    /**
     * Overlay holding the spinning icon; it is shown only while loadMore is fetching.
     */
    @InjectView(R.id.rlyt_loading)
    RelativeLayout mRlytLoading;

    @InjectView(R.id.iv_loading)
    ImageView mIvLoading;

    /**
     * Rows per database page; loadMore also compares a page's size with it to decide whether older
     * readings may remain.
     */
    int PAGE_SIZE = 50;

    private View rootView;

    /**
     * Turns measure dates stored as yyyyMMddHHmmss strings into month-day labels for the x axis.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
    SimpleDateFormat parsematter = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Parallel lists for the chart, ordered oldest first: index n of each holds the entry, the x
     * label and the colour of the same reading.
     */
    ArrayList<Entry> entryList = new ArrayList<>();
    ArrayList<String> xAxisArray = new ArrayList<>();
    ArrayList<Integer> colors = new ArrayList<>();


    /**
     * Filled by loadMore's background work and merged into the lists above on completion.
     */
    ArrayList<Entry> newEntryList;
    ArrayList<String> newXAxisArray;
    ArrayList<Integer> newColors;

    /**
     * Endless spin for the loading icon, built in onCreateView.
     */
    Animation operatingAnim;

    /**
     * True while a page is loading; it also stays true after a short or empty page, so later drags
     * to the left edge load nothing more.
     */
    Boolean isLoading = false;

    /**
     * Pages already shown; it starts at 1 because initView loads page 1.
     */
    private int currentPage = 1;

    public CurveLimosisBsFragment() {
        super();
        // Registers this fragment so the base class can call lazyLoad, which builds the chart.
        setOnLazyLoadListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // The root view is kept across view recreations, and a view can have only one parent, so
        // the kept view is detached from its old container before it is returned again.
        if (rootView != null) {
            ViewGroup mViewGroup = (ViewGroup) rootView.getParent();
            if (mViewGroup != null)
                mViewGroup.removeView(rootView);
        }else {
            // Not attached here; the framework adds the returned view to the container.
            rootView = inflater.inflate(R.layout.fragment_curve_limosisbs, container, false);
        }


        // Binds the fields on every call, because the root view may be a reused one.
        ButterKnife.inject(this, rootView);


        // Turns from 0 to 359 degrees around the view's centre; with linear timing and infinite
        // repeat it spins at a steady rate of one turn per 1500 ms.
        operatingAnim = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        operatingAnim.setDuration(1500);
        operatingAnim.setRepeatCount(Animation.INFINITE);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        return rootView;
    }

    /**
     * Runs the first-page query off the main thread, then in the completion callback configures
     * the chart, fills it and hooks up the drag listener.
     */
    public void initView() {

        //在后台获取血糖数据
        TinyTasks.perform(new BackgroundWork<List<BloodSugar>>() {
            @Override
            public List<BloodSugar> doInBackground() throws Exception {
                return getBloodSugar(1);
            }
        }, new Completion<List<BloodSugar>>() {
            @Override
            public void onSuccess(List<BloodSugar> result) {
                Boolean isEmptyChart = false;
                //更新UI

                mChartLimosisBs.setDescription("");
                // 没有数据的时候
                mChartLimosisBs.setNoDataText("");
                mChartLimosisBs.setNoDataTextDescription("");

                // 表格背景色
                mChartLimosisBs.setDrawGridBackground(false);

                // Y轴的缩放
                mChartLimosisBs.setScaleYEnabled(false);
                // X轴的缩放
                mChartLimosisBs.setScaleXEnabled(true);
                // 是否开启触摸操作
                mChartLimosisBs.setTouchEnabled(true);
                // 是否可以拖拽
                mChartLimosisBs.setDragEnabled(true);

                //true 就是点击某一点触摸所到的点的高亮线显示
                mChartLimosisBs.setHighlightIndicatorEnabled(false);

                mChartLimosisBs.setHighlightEnabled(false);

                // One text size, derived from the grid_12 dimension, is used for the values and
                // for the axis labels.
                float textSize = ScreenUtil.pxToDp(getResources(), (int)getResources().getDimension(R.dimen.grid_12));

                //封装图表数据Entry
                entryList = new ArrayList<Entry>();
                // Fresh lists replace any earlier ones, so a repeated call rebuilds the chart from
                // page 1 data only.
                xAxisArray = new ArrayList<String>();
                colors = new ArrayList<Integer>();
                int i = 0;
                for (BloodSugar sugar : result) {

                    try {
                        // A date that does not parse still adds an empty label, which keeps the
                        // labels aligned with the entries.
                        String day = formatter.format(parsematter.parse(sugar.getMeasureDate()));

                        xAxisArray.add(day);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        xAxisArray.add("");
                    }

                    Float value = Float.parseFloat(sugar.getMeasureValue());

                    String mealType = "aftermeal";

                    // 监测时段为01、03、05时按餐前标准着色
                    if (sugar.getMonitorTimeCode().equals("01") || sugar.getMonitorTimeCode().equals("03") || sugar.getMonitorTimeCode().equals("05")) {
                        mealType = "premeal";
                    }

                    // The reading's colour, used for both its line segment and its circle, comes
                    // from its value and its meal type.
                    int color = AppUtil.getBlSugarColor(getResources(), value, mealType);
                    colors.add(color);

                    // The x index is the reading's position in the oldest-first result; the
                    // reading itself is attached as the entry's data.
                    Entry entry = new Entry(value, i);
                    entry.setData(sugar);

                    entryList.add(entry);

                    i++;
                }


                // With no readings, seven zero-valued entries with no data label the axis from
                // five days before today through tomorrow. Today's date is cut to midnight by
                // formatting and reparsing it, and one day is added; then j = 0 steps back six
                // days and j = 6 steps back none.
                if (entryList.size() == 0) {

                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "yyyyMMdd");

                    Date date = null;
                    try {
                        date = dateFormat.parse(dateFormat.format(new Date()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // 3600000 ms is one hour, so 24 * 3600000 is one day.
                    long now = date.getTime() + 24 * 3600000;

                    for (int j = 0; j <= 6; j++) {

                        Date d = new Date(now - (6 - j) * 24 * 3600000);

                        String day = formatter.format(d);

                        xAxisArray.add(day);

                        Entry entry = new Entry(0, j);
                        entry.setData(null);


                        entryList.add(entry);

                    }

                    isEmptyChart = true;
                }

                LineDataSet dataSet = new LineDataSet(entryList, "");


                // Real data gets styled points, values, fill and the marker view. The placeholder
                // is drawn in colour 0, which is fully transparent in ARGB, with no circles,
                // values or fill, so only the grid and labels show.
                if (!isEmptyChart) {
                    // 数据线宽.
                    dataSet.setLineWidth(1.5f);
                    // 圆点大小.
                    dataSet.setCircleSize(4f);

                    //设置数据变颜色
                    if (colors.size() > 0)
                        dataSet.setColors(colors);
                    // 是否显示数值
                    dataSet.setDrawValues(true);
                    // 填充折线下方区域
                    dataSet.setDrawFilled(true);

                    // Circles use the same per-reading colours as the line segments.
                    dataSet.setCircleColors(colors);

                    dataSet.setValueTextSize(textSize);

                    ChartMarkerView mv = new ChartMarkerView(getActivity(), R.layout.chart_marker_view);

                    mChartLimosisBs.setMarkerView(mv);

                } else {
                    dataSet.setDrawValues(false);
                    dataSet.setDrawFilled(false);
                    dataSet.setDrawCircles(false);
                    dataSet.setColor(0);
                }


                // 创建LineData
                LineData mChartData = new LineData(xAxisArray, dataSet);

                // x轴
                XAxis xAxis = mChartLimosisBs.getXAxis();
                // x轴底部位置
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                //x轴显示纵向的虚线表格线
                xAxis.setDrawGridLines(true);
                xAxis.enableGridDashedLine(4f, 4f, 2f);
                xAxis.setAvoidFirstLastClipping(false);
                xAxis.setTextSize(textSize);

                // 左侧y轴
                YAxis leftAxis = mChartLimosisBs.getAxisLeft();
                // y轴横向表格线显示
                leftAxis.setDrawGridLines(true);
                leftAxis.enableGridDashedLine(4f, 4f, 2f);
                leftAxis.setLabelCount(8);
                // The top of the y axis is the highest value plus 3, but never below 20: a maximum
                // of 12.5 gives 20, and one of 18.4 gives 21.4.
                float axisMax = dataSet.getYMax() + 3 < 20 ? 20 : dataSet.getYMax() + 3;
                // The axis is pinned to start at 0 whatever the data.
                leftAxis.setStartAtZero(true);
                leftAxis.setAxisMinValue(0.0f);
                leftAxis.setAxisMaxValue(axisMax);
                leftAxis.setTextSize(textSize);

                // y轴右侧不显示表格
                YAxis rightAxis = mChartLimosisBs.getAxisRight();

                rightAxis.setEnabled(false);


                mChartLimosisBs.setData(mChartData);


                // 保留一位小数
                mChartData.setValueFormatter(new DefaultValueFormatter(1));

                leftAxis.setValueFormatter(new DefaultValueFormatter(1));

                //不显示图例
                Legend legend = mChartLimosisBs.getLegend();
                legend.setEnabled(false);


                mChartLimosisBs.animateX(500);

                // Caps the visible part of the x axis at nine positions.
                mChartLimosisBs.setVisibleXRange(9);

                // The zoom is reset before zooming by a factor taken from the entry count with
                // integer division: 50 entries give an x factor of 10, and 7 entries give 1.
                mChartLimosisBs.fitScreen();

                mChartLimosisBs.zoom(dataSet.getValueCount() / 5, 0, 0, 0);


                // Scrolls to the last index, so the newest readings are in view.
                mChartLimosisBs.moveViewToX(xAxisArray.size());


                // Only reaching the left edge, where the oldest loaded reading sits, does
                // anything: it starts loadMore unless a load is running or paging has stopped.
                mChartLimosisBs.setOnChartGestureListener(new OnChartGestureListener() {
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

                        if (!isLoading) {
                            loadMore();
                        }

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

            // A failed query only shows a toast, and the chart is left unconfigured.
            @Override
            public void onError(Exception e) {
                ToastUtil.showShort("加载失败");
            }
        });
    }

    /**
     * 在ViewPager销毁方法
     */
    @Override
    public void onDestroy() {
        super.onDestroy();


        EventBus.getDefault().unregister(this);
    }


    /**
     * Returns one page of the current patient's readings with monitor time code 01, oldest first.
     * The query orders newest first, by measure date and then create date, so with PAGE_SIZE 50
     * page p holds the readings (p-1)*50+1 to p*50 counted back from the newest; page 2 starts at
     * offset 50. The page is then re-sorted ascending by the measure date string, which sorts in
     * time order for the fixed-width yyyyMMddHHmmss form. The sort is stable, so equal dates keep
     * the query's order.
     */
    public List<BloodSugar> getBloodSugar(int page) {
        BloodSugarDao mBloodSugarDao = DBHelper.getInstance().getDaoSession().getBloodSugarDao();


        QueryBuilder<BloodSugar> qb = mBloodSugarDao.queryBuilder();

        qb.where(BloodSugarDao.Properties.PatientId.eq(EasyDoctorApplication.getCurrentPatient().getPatientId()), BloodSugarDao.Properties.MonitorTimeCode.eq("01"));

        qb.orderDesc(BloodSugarDao.Properties.MeasureDate, BloodSugarDao.Properties.CreateDate);


        List<BloodSugar> sugars = qb.limit(PAGE_SIZE).offset((page - 1) * PAGE_SIZE).list();

        Collections.sort(sugars, new Comparator<BloodSugar>() {


            @Override
            public int compare(BloodSugar lhs, BloodSugar rhs) {
                return lhs.getMeasureDate().compareTo(rhs.getMeasureDate());
            }
        });

        return sugars;
    }


    //加载更多数据
    private void loadMore() {
        // Sets the flag and shows the spinner before the work starts, so further drags to the left
        // edge are ignored until the flag is cleared.
        isLoading = true;

        mRlytLoading.setVisibility(View.VISIBLE);


        mIvLoading.startAnimation(operatingAnim);


        TinyTasks.perform(new BackgroundWork<List<BloodSugar>>() {
            @Override
            public List<BloodSugar> doInBackground() throws Exception {
                // Fetches the page after those already shown, which holds older readings. The
                // entries are built here, off the main thread, indexed from 0, and renumbered
                // after merging.
                List<BloodSugar> sugars = getBloodSugar(currentPage + 1);


                int i = 0;
                newEntryList = new ArrayList<Entry>();
                newXAxisArray = new ArrayList<String>();
                newColors = new ArrayList<Integer>();


                for (BloodSugar sugar : sugars) {

                    try {
                        String day = formatter.format(parsematter.parse(sugar.getMeasureDate()));

                        newXAxisArray.add(day);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        newXAxisArray.add("");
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
                // Keeps the background work running at least 500 ms past the query, so the spinner
                // stays visible that long.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


                return sugars;
            }
        }, new Completion<List<BloodSugar>>() {
            @Override
            public void onSuccess(final List<BloodSugar> result) {
                // An empty page stops loading without touching the chart; isLoading stays true, so
                // paging ends.
                if (result.size() <= 0) {
                    ToastUtil.showShort("没有更多了");
                    mIvLoading.clearAnimation();
                    mRlytLoading.setVisibility(View.INVISIBLE);
                } else {
                    // The older readings go in front of the existing ones in all three lists,
                    // which keeps the lists parallel and oldest first.
                    colors.addAll(0, newColors);
                    xAxisArray.addAll(0, newXAxisArray);
                    entryList.addAll(0, newEntryList);

                    // Renumbers every entry by its new position and finds the new maximum: with 50
                    // shown and 50 prepended, the older entries take 0 to 49 and the earlier ones
                    // move to 50 to 99.
                    int j = 0;
                    float maxVal = 0;
                    for (Entry entry : entryList) {
                        entry.setXIndex(j);
                        if (entry.getVal() > maxVal) {
                            maxVal = entry.getVal();
                        }
                        j++;
                    }

                    // Same rule as in initView: the maximum plus 3, at least 20.
                    mChartLimosisBs.getAxisLeft().setAxisMaxValue(maxVal + 3 < 20 ? 20 : maxVal + 3);


                    // Tells the chart that its data changed, so it recomputes from the modified
                    // lists.
                    mChartLimosisBs.notifyDataSetChanged();


                    mChartLimosisBs.setVisibleXRange(9);

                    mChartLimosisBs.animateX(300);

                    // Waits the same 300 ms as the animation before hiding the spinner. Only a
                    // full page of PAGE_SIZE clears isLoading, since a shorter page means no older
                    // readings remain.
                    mChartLimosisBs.postDelayed(new Runnable() {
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


                    // Counted only when a non-empty page was merged.
                    currentPage++;


                }

            }

            @Override
            public void onError(Exception e) {
                // A failure clears the flag, so the next drag to the left edge retries the same
                // page.
                isLoading = false;
                mIvLoading.clearAnimation();
                mRlytLoading.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Entry point for the chart: each call queries page 1 again and rebuilds the chart.
     */
    @Override
    public void lazyLoad() {

        initView();

    }
}
