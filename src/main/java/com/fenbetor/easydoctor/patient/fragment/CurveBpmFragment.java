/*
 * Shows the current patient's blood-pressure readings as a scrollable chart with systolic and
 * diastolic lines, and pages in older readings when the user drags to the left edge. When lazyLoad
 * runs, initView reads the newest page from the database off the main thread and builds the chart;
 * an empty result gets a blank seven-day axis instead. The gesture listener calls loadMore, which
 * fetches the next page in the background, prepends it to the shared entry and label lists,
 * renumbers every x index and resets the y bounds. isLoading and currentPage, shared by these
 * paths, keep page loads one at a time and stop them once a page comes back short or empty.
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
import com.github.mikephil.charting.components.LimitLine;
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
import com.fenbetor.easydoctor.constant.CommonConstant;
import com.fenbetor.easydoctor.dao.BloodPressureDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.model.BloodPressure;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CurveBpmFragment extends BaseFragment implements BaseFragment.OnLazyLoadListener {
    @InjectView(R.id.chart_bpm)
    LineChart mChartBpm;
    @InjectView(R.id.rlyt_loading)
    RelativeLayout mRlytLoading;
    @InjectView(R.id.iv_loading)
    ImageView mIvLoading;

    /**
     * Rows per database query and the size a page must reach for loadMore to allow another load.
     */
    int PAGE_SIZE = 50;
    private View rootView;

    /**
     * Handoff lists filled by loadMore's background work and read by its completion, which
     * prepends them to the chart lists.
     */
    ArrayList<Entry> newSbpEntryList;
    ArrayList<Entry> newDbpEntryList;
    ArrayList<String> newXAxisArray;

    /**
     * Two-line axis label for a reading, month-day over hour:minute.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("MM-dd\nHH:mm");
    SimpleDateFormat emptyformatter = new SimpleDateFormat("MM-dd");
    /**
     * Format of the stored measure date; a string that fails to parse gets an empty axis label.
     */
    SimpleDateFormat parsematter = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Chart data shared by initView and loadMore: entry i of each list and label i describe the
     * same reading, ordered oldest first.
     */
    ArrayList<Entry> sbpEntryList = new ArrayList<>();
    ArrayList<Entry> dbpEntryList = new ArrayList<>();
    ArrayList<String> xAxisArray = new ArrayList<>();

    /**
     * Guards loadMore: true while a page is loading, and left true once no more pages exist.
     */
    Boolean isLoading = false;

    Animation operatingAnim;
    /**
     * Number of pages shown so far; the next load asks for currentPage + 1.
     */
    private int currentPage = 1;

    public CurveBpmFragment() {
        // Registers the fragment as its own lazy-load listener, so BaseFragment's lazy load
        // reaches initView through lazyLoad.
        setOnLazyLoadListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept across view re-creation; a view can have only one parent, so it is
        // detached from its old container before being returned again.
        if (rootView != null) {
            ViewGroup mViewGroup = (ViewGroup) rootView.getParent();
            if (mViewGroup != null) {
                mViewGroup.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_curve_bpm, container, false);
        }

        // Runs on every call so the injected fields point at the reused or new views.
        ButterKnife.inject(this, rootView);

        // Spinner animation: a full turn about the image's centre every 1.5 seconds, repeating
        // forever, at constant speed because of the linear interpolator.
        operatingAnim = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        operatingAnim.setDuration(1500);
        operatingAnim.setRepeatCount(Animation.INFINITE);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        return rootView;
    }

    /**
     * Loads page 1 off the main thread and configures and fills the chart in the completion.
     */
    public void initView() {
        TinyTasks.perform(new BackgroundWork<List<BloodPressure>>() {
            @Override
            public List<BloodPressure> doInBackground() throws Exception {
                return getBloodPressure(1);
            }
        }, new Completion<List<BloodPressure>>() {
            @Override
            public void onSuccess(List<BloodPressure> result) {
                Boolean isEmptyChart = false;

                mChartBpm.setDescription("");
                mChartBpm.setNoDataText("");
                mChartBpm.setNoDataTextDescription("");
                mChartBpm.setDrawGridBackground(false);
                mChartBpm.setTouchEnabled(true);
                mChartBpm.setDragEnabled(true);
                mChartBpm.setScaleYEnabled(false);
                mChartBpm.setScaleXEnabled(true);
                mChartBpm.setHighlightIndicatorEnabled(false);
                mChartBpm.setHighlightEnabled(false);

                // The grid_12 dimension, converted by ScreenUtil.pxToDp to a dp size for the
                // chart's text-size setters.
                float textSize = ScreenUtil.pxToDp(getResources(), (int) getResources().getDimension(R.dimen.grid_12));
                // Replaced rather than cleared, so each run of initView starts the shared lists
                // afresh.
                sbpEntryList = new ArrayList<>();
                dbpEntryList = new ArrayList<>();
                xAxisArray = new ArrayList<>();
                int i = 0;

                // Readings arrive oldest first from getBloodPressure, so x index i follows time
                // from left to right.
                for (BloodPressure pressure : result) {
                    try {
                        String day = formatter.format(parsematter.parse(pressure.getMeasureDate()));
                        xAxisArray.add(day);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // An empty label keeps the label list the same length as the entry lists.
                        xAxisArray.add("");
                    }

                    Float sbp = Float.parseFloat(pressure.getSbp());
                    Float dbp =  Float.parseFloat(pressure.getDbp());
                    sbpEntryList.add(new Entry(sbp, i));
                    dbpEntryList.add(new Entry(dbp, i));
                    i++;
                }

                // With no readings, the chart shows an empty week instead of nothing: seven date
                // labels and placeholder entries at zero.
                if (sbpEntryList.size() == 0) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                    Date date = null;
                    try {
                        // Formatting and re-parsing with a date-only pattern truncates now to
                        // midnight today.
                        date = dateFormat.parse(dateFormat.format(new Date()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // 24 * 60 * 60000 is 86,400,000 ms, one day, so now is midnight tomorrow; j =
                    // 0 gives now minus 6 days, five days before today, and j = 6 gives tomorrow,
                    // making seven labels.
                    long now = date.getTime() + 24 * 60 * 60000 ;
                    for(int j=0; j<=6; j++){
                        Date date1 = new Date(now - (6-j) * 24 * 60 * 60000);
                        xAxisArray.add(emptyformatter.format(date1));
                        Entry entry = new Entry(0f,j);
                        entry.setData(null);
                        sbpEntryList.add(entry);
                    }
                    isEmptyChart = true;
                }

                LineDataSet sbpDataSet = new LineDataSet(sbpEntryList, "");
                LineDataSet dbpDataSet = new LineDataSet(dbpEntryList, "");

                List<LineDataSet> dataSets = new ArrayList<>();
                // A real chart gets two visible lines with values on their points; systolic is
                // sugar_green, diastolic text_blue.
                if(!isEmptyChart) {
                    sbpDataSet.setLineWidth(1.5f);
                    sbpDataSet.setCircleSize(4f);
                    sbpDataSet.setColor(getResources().getColor(R.color.sugar_green));
                    sbpDataSet.setDrawValues(true);
                    sbpDataSet.setDrawFilled(false);
                    sbpDataSet.setValueTextSize(textSize);

                    dbpDataSet.setLineWidth(1.5f);
                    dbpDataSet.setCircleSize(4f);
                    dbpDataSet.setColor(getResources().getColor(R.color.text_blue));
                    dbpDataSet.setDrawValues(true);
                    dbpDataSet.setDrawFilled(false);
                    dbpDataSet.setValueTextSize(textSize);

                    dataSets.add(sbpDataSet);
                    dataSets.add(dbpDataSet);
                }else{
                    // The empty chart adds only the placeholder set and makes it transparent, so
                    // the axes and grid draw but no line does.
                    sbpDataSet.setDrawValues(false);
                    sbpDataSet.setDrawFilled(false);
                    sbpDataSet.setDrawCircles(false);
                    sbpDataSet.setColor(Color.TRANSPARENT);
                    dataSets.add(sbpDataSet);
                }

                LineData mChartData = new LineData(xAxisArray, dataSets);
                XAxis xAxis = mChartBpm.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawGridLines(true);
                xAxis.enableGridDashedLine(4f, 4f, 2);
                xAxis.setAvoidFirstLastClipping(false);
                xAxis.setDrawLimitLinesBehindData(true);
                xAxis.setTextSize(textSize);

                YAxis leftAxis = mChartBpm.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.enableGridDashedLine(4f, 4f, 2);
                leftAxis.setLabelCount(8);

                float yMin;
                float yMax;
                // Y bounds pad the data by 30 with floors at 30 and 150: a lowest diastolic of 70
                // gives a minimum of 40, 55 gives 30; a highest systolic of 110 gives a maximum of
                // 150, 160 gives 190.
                if(dbpDataSet.getYMin()-30 < 30){
                    yMin = 30;
                }else{
                    yMin = dbpDataSet.getYMin()-30;
                }
                if(sbpDataSet.getYMax()+30 < 150){
                    yMax = 150;
                }else{
                    yMax = sbpDataSet.getYMax()+30;
                }
                leftAxis.setStartAtZero(false);
                leftAxis.setAxisMinValue(yMin);
                leftAxis.setAxisMaxValue(yMax);
                leftAxis.setTextSize(textSize);

                // Dashed reference lines at the systolic and diastolic limits from CommonConstant,
                // each labelled with its value.
                LimitLine highLimitLine = new LimitLine(CommonConstant.SBP_MAX, String.valueOf(CommonConstant.SBP_MAX));
                highLimitLine.enableDashedLine(20f, 10f, 0);
                highLimitLine.setLineColor(getResources().getColor(R.color.sugar_yellow));
                highLimitLine.setTextColor(getResources().getColor(R.color.sugar_yellow));
                highLimitLine.setTextSize(textSize);

                LimitLine lowLimitLine = new LimitLine(CommonConstant.DBP_MAX, String.valueOf(CommonConstant.DBP_MAX));
                lowLimitLine.enableDashedLine(20f, 10f, 0);
                lowLimitLine.setLineColor(getResources().getColor(R.color.sugar_yellow));
                lowLimitLine.setTextColor(getResources().getColor(R.color.sugar_yellow));
                lowLimitLine.setTextSize(textSize);

                leftAxis.addLimitLine(highLimitLine);
                leftAxis.addLimitLine(lowLimitLine);

                YAxis rightAxis = mChartBpm.getAxisRight();
                rightAxis.setEnabled(false);

                mChartBpm.setData(mChartData);
                // Zero decimals, so point values show as whole numbers; the left axis gets the
                // same formatter below.
                mChartData.setValueFormatter(new DefaultValueFormatter(0));

                leftAxis.setValueFormatter(new DefaultValueFormatter(0));

                Legend legend = mChartBpm.getLegend();
                legend.setEnabled(false);
                mChartBpm.animateX(500);

                // Limits the viewport to about nine x indices so longer histories scroll; moving
                // to the last index shows the newest readings first.
                mChartBpm.setVisibleXRange(9);
                mChartBpm.fitScreen();
                mChartBpm.moveViewToX(xAxisArray.size());

                mChartBpm.setOnChartGestureListener(new OnChartGestureListener() {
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
                        //滑动到最左端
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

            @Override
            public void onError(Exception e) {
                // Only a toast; the chart stays unconfigured and no listener is set, so loadMore
                // cannot start.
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
     * Returns one page of the current patient's readings, oldest first. The query takes the newest
     * first (by measure date, then create date) so that page 1 is the latest PAGE_SIZE rows; page
     * 2 uses offset 50 and gets the next 50 older ones.
     */
    public List<BloodPressure> getBloodPressure(int page) {
        BloodPressureDao mBloodPressureDao = DBHelper.getInstance().getDaoSession().getBloodPressureDao();
        QueryBuilder<BloodPressure> qb = mBloodPressureDao.queryBuilder();
        qb.where(BloodPressureDao.Properties.PatientId.eq(EasyDoctorApplication.getInstance().getCurrentPatient().getPatientId()));
        qb.orderDesc(BloodPressureDao.Properties.MeasureDate, BloodPressureDao.Properties.CreateDate);
        List<BloodPressure> bloodPressures = qb.limit(PAGE_SIZE).
                offset((page - 1) * PAGE_SIZE).
                list();
        // Re-sorts the page ascending so the chart runs old to new. For fixed-width yyyyMMddHHmmss
        // strings, text order matches time order, and the stable sort keeps equal measure dates in
        // the query's create-date order.
        Collections.sort(bloodPressures, new Comparator<BloodPressure>() {
            @Override
            public int compare(BloodPressure lhs, BloodPressure rhs) {
                return lhs.getMeasureDate().compareTo(rhs.getMeasureDate());
            }
        });
        return bloodPressures;
    }

    /**
     * 下滑加载更多
     */
    private void loadMore() {
        // Set before the spinner shows so a repeated edge drag sees the load in progress.
        isLoading = true;
        //show loading view
        mRlytLoading.setVisibility(View.VISIBLE);
        mIvLoading.startAnimation(operatingAnim);
        TinyTasks.perform(new BackgroundWork<List<BloodPressure>>() {
            @Override
            public List<BloodPressure> doInBackground() throws Exception {

                // Runs off the main thread and builds the new entries into the handoff fields,
                // which the completion reads once this returns.
                List<BloodPressure> bloodPressures = getBloodPressure(currentPage + 1);
                int i = 0;

                newSbpEntryList = new ArrayList<>();
                newDbpEntryList = new ArrayList<>();
                newXAxisArray = new ArrayList<>();

                for (BloodPressure pressure : bloodPressures) {
                    try {
                        String day = formatter.format(parsematter.parse(pressure.getMeasureDate()));
                        newXAxisArray.add(day);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        newXAxisArray.add("");
                    }

                    Float sbp = Float.parseFloat(pressure.getSbp());
                    Float dbp =  Float.parseFloat(pressure.getDbp());
                    // The new page's x indices start at 0; the completion renumbers everything
                    // after prepending.
                    newSbpEntryList.add(new Entry(sbp, i));
                    newDbpEntryList.add(new Entry(dbp, i));
                    i++;
                }

                try {
                    // Delays the result by half a second, so the spinner stays up at least that
                    // long.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return bloodPressures;
            }
        }, new Completion<List<BloodPressure>>() {
            @Override
            public void onSuccess(final List<BloodPressure> result) {
                // An empty page leaves isLoading true and does not advance currentPage, so later
                // edge drags load nothing.
                if (result.size() <= 0) {
                    ToastUtil.showShort("没有更多了");
                    mIvLoading.clearAnimation();
                    mRlytLoading.setVisibility(View.INVISIBLE);
                    return;
                }else{
                    // Older readings go in front, keeping the lists oldest first and labels
                    // aligned with entries.
                    xAxisArray.addAll(0,newXAxisArray);
                    sbpEntryList.addAll(0,newSbpEntryList);
                    dbpEntryList.addAll(0,newDbpEntryList);
                    int j=0;
                    float sbpMax=0;
                    // Prepending shifts positions, so every entry gets its list index again: with
                    // 50 new entries before 50 old ones, the old entry at index 0 becomes index
                    // 50. Each pass also finds the extreme used for the bounds.
                    for(Entry entry : sbpEntryList){
                        entry.setXIndex(j);
                        sbpMax=Math.max(sbpMax,entry.getVal());
                        j++;
                    }
                    j=0;
                    // Starts at the largest float so the first diastolic value always replaces it;
                    // sbpMax starts at 0, below any real reading.
                    float dbpMin=Float.MAX_VALUE;
                    for(Entry entry : dbpEntryList){
                        entry.setXIndex(j);
                        dbpMin=Math.min(dbpMin,entry.getVal());
                        j++;
                    }
                    // Same rule as the first page: at least 30 to 150, padded by 30.
                    mChartBpm.getAxisLeft().setAxisMinValue(dbpMin-30<30?30:dbpMin-30);
                    mChartBpm.getAxisLeft().setAxisMaxValue(sbpMax+30<150?150:sbpMax+30);
                    // Makes the chart recompute from its data after the lists and axis bounds
                    // changed.
                    mChartBpm.notifyDataSetChanged();
                    mChartBpm.setVisibleXRange(9);
                    mChartBpm.animateX(300);
                    // Waits the 300 ms of animateX before hiding the spinner; only a full page
                    // clears isLoading, because a shorter one means no older readings remain.
                    mChartBpm.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIvLoading.clearAnimation();
                            mRlytLoading.setVisibility(View.INVISIBLE);
                            if (result.size() == PAGE_SIZE) {
                                isLoading = false;
                            }else{
                                ToastUtil.showShort("没有更多了");
                            }
                        }
                    }, 300);

                }
                // Counts the page just added, so the next load asks for the page after it.
                currentPage++;
            }

            @Override
            public void onError(Exception e) {
                // Hides the spinner and lets the next edge drag load again.
                mIvLoading.clearAnimation();
                mRlytLoading.setVisibility(View.GONE);
                isLoading = false;
            }
        });
    }

    @Override
    public void lazyLoad() {
        // The chart is built only when the lazy load fires, not when the view is created.
        initView();
    }
}
