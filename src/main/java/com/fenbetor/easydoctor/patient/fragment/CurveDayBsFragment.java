/*
 * Draws a patient's blood sugar readings from the local database as a line chart, one point per
 * reading, oldest on the left. Loading starts when the base fragment's lazy-load callback runs
 * initView. initView fetches the first page of 20 records on a background task, styles the chart
 * and scrolls it to the newest point. When the user drags the chart to its left edge, loadMore
 * fetches the next older page and puts it in front of the same three index-aligned lists of
 * points, labels and colours. The isLoading flag blocks overlapping loads and stays set once a
 * short or empty page shows that no older records are left.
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
import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CurveDayBsFragment extends BaseFragment implements BaseFragment.OnLazyLoadListener{

    @InjectView(R.id.chart_daybs)
    LineChart mChartDayBs;

    private View rootView;
    /**
     * Serves as the limit and offset step in getBloodSugar, and as the test in loadMore for
     * whether a page was full, which means another page may exist.
     */
    int PAGE_SIZE=20;//一页的数量
    /**
     * Used only to cut the current time down to midnight when the chart has no readings.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Gives two-line axis labels, the date above the time.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("MM-dd\nHH:mm");
    /**
     * Parses stored measure dates, which are expected as fixed-width yyyyMMddHHmmss text.
     */
    SimpleDateFormat parsematter = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * These three lists stay index-aligned: position k holds the point, the x label and the colour
     * of the same reading. loadMore prepends to all three together so the alignment holds.
     */
    ArrayList<Entry> entryList=new ArrayList<>();
    ArrayList<String> xAxisArray=new ArrayList<>();
    ArrayList<Integer> colors=new ArrayList<>();
    /**
     * Filled by loadMore on its background task and merged into the main lists in its success
     * callback.
     */
    ArrayList<Entry> newEntryList;
    ArrayList<String> newXAxisArray;
    ArrayList<Integer> newColors;
    /**
     * Set when a load starts. It is cleared only after a full page loads or after an error, so a
     * short or empty page stops any further loading.
     */
    Boolean isLoading=false;

    LineDataSet dataSet;

    /**
     * Number of the last page merged into the chart. initView always loads page 1, so the next
     * page to request is currentPage + 1.
     */
    private int currentPage=1;

    @InjectView(R.id.rlyt_loading)
    RelativeLayout mRlytLoading;
    @InjectView(R.id.iv_loading)
    ImageView mIvLoading;
    /**
     * Spinner for the loading overlay shown by loadMore: a full turn every 1.5 s, repeating
     * without end, at constant speed.
     */
    Animation operatingAnim;

    /**
     * Registers this fragment as its own lazy-load listener, so the base class's lazy-load
     * callback reaches initView.
     */
    public CurveDayBsFragment(){
        setOnLazyLoadListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root view is kept and reused, so chart state survives when the view is
        // created again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_curve_daybs, container, false);
        }else{
            //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除
            ViewGroup mViewGroup = (ViewGroup) rootView.getParent();
            if (mViewGroup != null) {
                mViewGroup.removeView(rootView);
            }
        }
        // Injection runs on every call, including when the view is reused, so the fields always
        // point into the current rootView.
        ButterKnife.inject(this, rootView);
        operatingAnim = new RotateAnimation(0.0f, 359.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//参数设置为0.5f,Animation.RELATIVE_TO_SELF,这样才能围绕着自己的中心进行旋转
        operatingAnim.setDuration(1500);
        operatingAnim.setRepeatCount(Animation.INFINITE);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        return rootView;
    }

    /**
     * Builds the chart from page 1. The query runs on a background task, and all chart setup
     * happens in the success callback. That callback also installs the gesture listener that
     * triggers loadMore.
     */
    public void initView() {
        TinyTasks.perform(new BackgroundWork<List<BloodSugar>>() {
            @Override
            public List<BloodSugar> doInBackground() throws Exception {
                return getBloodSugar(1);
            }
        }, new Completion<List<BloodSugar>>() {
            @Override
            public void onSuccess(List<BloodSugar> result) {
                // Becomes true only when there are no readings and placeholder points are drawn
                // instead.
                Boolean isEmptyChart=false;
                mChartDayBs.setDescription("");    // Hide the description
                mChartDayBs.setNoDataText("");
                mChartDayBs.setNoDataTextDescription("");
                mChartDayBs.setDrawGridBackground(false);
                mChartDayBs.setTouchEnabled(true);
                mChartDayBs.setDragEnabled(true);
                mChartDayBs.setScaleYEnabled(false);
                mChartDayBs.setScaleXEnabled(true);
                mChartDayBs.setHighlightIndicatorEnabled(false);
                mChartDayBs.setHighlightEnabled(false);

                // Clearing first means a second call to initView rebuilds the chart rather than
                // adding duplicate points.
                entryList.clear();
                xAxisArray.clear();
                colors.clear();
                String day;

                // The grid_12 dimension is converted from pixels through ScreenUtil.pxToDp. The
                // result is used for the value text and both axis labels.
                float textSize= ScreenUtil.pxToDp(getResources(),(int)getResources().getDimension(R.dimen.grid_12));

                int i=0;
                for(BloodSugar sugar:result){
                    try {
                        // If a date fails to parse, an empty label is added so the labels still
                        // match the points one for one.
                        day=formatter.format(parsematter.parse(sugar.getMeasureDate()));
                        xAxisArray.add(day);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        xAxisArray.add("");
                    }
                    Float value=Float.parseFloat(sugar.getMeasureValue());
                    String mealType="aftermeal";
                    // Monitor time codes 01, 03 and 05 count as premeal. Every other code, unknown
                    // ones included, counts as aftermeal, and the choice picks the colour scale in
                    // AppUtil.getBlSugarColor.
                    if(sugar.getMonitorTimeCode().equals("01")|| sugar.getMonitorTimeCode().equals("03")||sugar.getMonitorTimeCode().equals("05")){
                        mealType="premeal";
                    }
                    int color=AppUtil.getBlSugarColor(getResources(),value,mealType);
                    colors.add(color);
                    // The x index is the reading's position in the ascending list, and the record
                    // is attached to the entry as its data.
                    Entry entry=new Entry(value,i);
                    entry.setData(sugar);
                    entryList.add(entry);
                    i++;
                }
                if(entryList.size()==0){//如果没有数据，生成默认7个空点
                    Date date = null;
                    try {
                        // Formatting and then parsing with yyyyMMdd drops the time of day, leaving
                        // today at 00:00.
                        date = dateFormat.parse(dateFormat.format(new Date()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long dateMills = date.getTime();
                    // Next midnight; the seven placeholder points count back from here.
                    long nextMills=dateMills + 24 * 3600000;
                    for (int j = 0; j <= 6; j++) {//默认7个时间点，每隔4小时
                        // The points sit 24, 20, 16, 12, 8, 4 and 0 hours before next midnight.
                        // That gives labels from today 00:00 to tomorrow 00:00, four hours apart.
                        Date date1=new Date(nextMills-(6-j)*4 * 3600000);
                        xAxisArray.add(formatter.format(date1));
                        Entry entry=new Entry(0,j);
                        entry.setData(null);
                        entryList.add(entry);
                    }
                    isEmptyChart=true;
                }
                dataSet =new LineDataSet(entryList,"");
                // Real readings get a filled line, with each point and segment coloured by its
                // reading and values drawn on the points.
                if(!isEmptyChart) {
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
                    mChartDayBs.setMarkerView(mv);
                }else{
                    dataSet.setDrawValues(false);
                    dataSet.setDrawFilled(false);
                    dataSet.setDrawCircles(false);
                    dataSet.setColor(Color.TRANSPARENT);
                }

                LineData mChartData=new LineData(xAxisArray,dataSet);
                XAxis xAxis = mChartDayBs.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawGridLines(true);
                xAxis.enableGridDashedLine(4f, 4f, 2f);
                xAxis.setAvoidFirstLastClipping(false);
                xAxis.setTextSize(textSize);


                YAxis leftAxis=mChartDayBs.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.enableGridDashedLine(4f, 4f, 2f);
                leftAxis.setLabelCount(8);
                // The y axis always reaches at least 20. For example, a top reading of 12.5 gives
                // 15.5, which is raised to 20, while a top reading of 22 gives 25.
                float yMax=dataSet.getYMax()+3<20?20:dataSet.getYMax()+3;
                leftAxis.setStartAtZero(true);
                leftAxis.setAxisMinValue(0);
                leftAxis.setAxisMaxValue(yMax);
                leftAxis.setTextSize(textSize);

                YAxis rightAxis=mChartDayBs.getAxisRight();
                rightAxis.setEnabled(false);

                mChartDayBs.setData(mChartData);
                // Values on the points and labels on the y axis show one decimal place.
                mChartData.setValueFormatter(new DefaultValueFormatter(1));
                leftAxis.setValueFormatter(new DefaultValueFormatter(1));

                Legend legend = mChartDayBs.getLegend();
                legend.setEnabled(false);

                // Resets any zoom, limits the view to 9 x positions and scrolls to the last index,
                // so the newest readings are on screen first.
                mChartDayBs.animateX(500);
                mChartDayBs.fitScreen();

                mChartDayBs.setVisibleXRange(9);
                mChartDayBs.moveViewToX(xAxisArray.size());

                // Only onChartTranslateToXStart does anything; every other gesture callback is
                // left empty.
                mChartDayBs.setOnChartGestureListener(new OnChartGestureListener() {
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
                        // Dragging to the oldest shown point asks for the next older page, unless
                        // a load is running or loading has stopped for good.
                        if(!isLoading) {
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
                ToastUtil.showShort("加载失败");
            }
        });
    }

    /**
     * Returns one page of the current patient's readings, oldest first. The query sorts newest
     * first by measure date, then by create date, and takes the page. For example, page 2 skips
     * the 20 newest records and returns the next 20.
     */
    public List<BloodSugar> getBloodSugar(int page){
        BloodSugarDao mBloodSugarDao=DBHelper.getInstance().getDaoSession().getBloodSugarDao();
        QueryBuilder<BloodSugar> qb = mBloodSugarDao.queryBuilder();
        qb.where(BloodSugarDao.Properties.PatientId.eq(EasyDoctorApplication.getCurrentPatient().getPatientId()));
        qb.orderDesc(BloodSugarDao.Properties.MeasureDate,BloodSugarDao.Properties.CreateDate);
        List<BloodSugar> sugars=qb.limit(PAGE_SIZE).offset((page-1)*PAGE_SIZE).list();
        // The page is then re-sorted ascending by measure date string, which for fixed-width
        // yyyyMMddHHmmss text puts the readings in time order.
        Collections.sort(sugars, new Comparator<BloodSugar>() {
            @Override
            public int compare(BloodSugar lhs, BloodSugar rhs) {
                return lhs.getMeasureDate().compareTo(rhs.getMeasureDate());
            }
        });
        return sugars;
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // The flag is set before the task starts, so a second left-edge event during this load
        // does not start another one.
        isLoading=true;
        mRlytLoading.setVisibility(View.VISIBLE);
        mIvLoading.startAnimation(operatingAnim);
        TinyTasks.perform(new BackgroundWork<List<BloodSugar>>() {
            @Override
            public List<BloodSugar> doInBackground() throws Exception {
                // currentPage is not raised until the success callback merges a non-empty page.
                List<BloodSugar> sugars=getBloodSugar(currentPage+1);

                int i=0;
                newEntryList=new ArrayList<>();
                newXAxisArray=new ArrayList<>();
                newColors=new ArrayList<>();
                for(BloodSugar sugar:sugars){
                    String day;
                    try {
                        day=formatter.format(parsematter.parse(sugar.getMeasureDate()));
                        newXAxisArray.add(day);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        newXAxisArray.add("");
                    }
                    Float value=Float.parseFloat(sugar.getMeasureValue());
                    String mealType="aftermeal";
                    if(sugar.getMonitorTimeCode().equals("01")|| sugar.getMonitorTimeCode().equals("03")||sugar.getMonitorTimeCode().equals("05")){
                        mealType="premeal";
                    }
                    int color=AppUtil.getBlSugarColor(getResources(),value,mealType);
                    newColors.add(color);

                    // Indices start at 0 within the new page; they are renumbered once the page is
                    // merged.
                    Entry entry=new Entry(value,i);
                    entry.setData(sugar);
                    newEntryList.add(entry);
                    i++;
                }

                try {
                    // The background task waits half a second before it returns its result.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return sugars;
            }
        }, new Completion<List<BloodSugar>>() {
            @Override
            public void onSuccess(final List<BloodSugar> result) {
                // No older records: the overlay is hidden and isLoading stays true, so loadMore is
                // not called again.
                if(result.size()<=0){
                    ToastUtil.showShort("没有更多了");
                    mIvLoading.clearAnimation();
                    mRlytLoading.setVisibility(View.INVISIBLE);
                }else{
                    // Older readings go in front, keeping the three lists aligned and in ascending
                    // time order.
                    colors.addAll(0,newColors);
                    xAxisArray.addAll(0, newXAxisArray);
                    entryList.addAll(0, newEntryList);
                    // older records were prepended, so every entry needs a new x index
                    int j=0;
                    // For example, with 20 points at indices 0–19 and 20 older ones prepended, the
                    // older ones take 0–19 and the earlier points move to 20–39. The same pass
                    // finds the highest value for the y axis.
                    float maxVal=0;
                    for(Entry entry:entryList){
                        entry.setXIndex(j);
                        maxVal=Math.max(maxVal,entry.getVal());
                        j++;
                    }
                    // Same y-axis rule as initView: the highest value plus 3, but never below 20.
                    mChartDayBs.getAxisLeft().setAxisMaxValue(maxVal+3<20?20:maxVal+3);

                    mChartDayBs.notifyDataSetChanged();

                    mChartDayBs.setVisibleXRange(9);
                    mChartDayBs.animateX(300);
                    // The spinner is hidden 300 ms later, matching the length of the 300 ms x
                    // animation.
                    mChartDayBs.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIvLoading.clearAnimation();
                            mRlytLoading.setVisibility(View.INVISIBLE);
                            // Only a full page of 20 lets a further load happen. A shorter page
                            // means the oldest record has been reached, so isLoading stays true.
                            if(result.size()==PAGE_SIZE){
                                isLoading=false;
                            }else{
                                ToastUtil.showShort("没有更多了");
                            }
                        }
                    }, 300);
                    currentPage++;
                }
            }
            // On failure the flag is cleared, so the next drag to the left edge tries the same
            // page again.
            @Override
            public void onError(Exception e) {
                mIvLoading.clearAnimation();
                mRlytLoading.setVisibility(View.GONE);
                isLoading=false;
                ToastUtil.showShort("加载失败");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void lazyLoad() {
        // Lazy loading is the only entry point shown that builds the chart.
        initView();
    }
}
