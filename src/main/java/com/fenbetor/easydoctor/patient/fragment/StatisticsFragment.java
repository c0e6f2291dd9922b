/*
 * Shows a patient's blood sugar statistics for a chosen period: a pie chart of four reading
 * categories, their counts and percentages, and seven per-meal bars. When the network is
 * available, onCreateView schedules a loading dialog and requests three periods from the server,
 * which fill bsStatistics. initView runs and wires the period switch once all three are cached or
 * a request fails; without a network it runs at once. Checking a period calls changePeriod, which
 * builds a date-bounded SQL string and passes initData either a server period code or null.
 * initData's background step returns a map, from the server cache or from a local database query,
 * and its completion renders that map into every view.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.PercentFormatter;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.task.BackgroundWork;
import com.fenbetor.android.task.Completion;
import com.fenbetor.android.task.TinyTasks;
import com.fenbetor.android.utils.NetWorkUtil;
import com.fenbetor.android.widget.segmented.SegmentedGroup;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.common.BaseFragment;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.network.api.NetApiImpl;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.util.AppUtil;
import com.fenbetor.easydoctor.widget.HistogramView;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 统计
 */
public class StatisticsFragment extends BaseFragment {
    // 饼状图
    @InjectView(R.id.pchart_statistics)
    PieChart mChart;

    // 各时间段血糖
    @InjectView(R.id.hv_before_breakfast)
    HistogramView mBeforeBreakfast;
    @InjectView(R.id.hv_after_breakfast)
    HistogramView mAfterBreakfast;
    @InjectView(R.id.hv_before_lunch)
    HistogramView mBeforeLunch;
    @InjectView(R.id.hv_after_lunch)
    HistogramView mAfterLunch;
    @InjectView(R.id.hv_before_dinner)
    HistogramView mBeforeDinner;
    @InjectView(R.id.hv_after_dinner)
    HistogramView mAfterDinner;
    @InjectView(R.id.hv_morning)
    HistogramView mMorning;

    // 各类别血糖
    @InjectView(R.id.tv_higher)
    TextView mTvHigher;
    @InjectView(R.id.tv_high)
    TextView mTvHigh;
    @InjectView(R.id.tv_normal)
    TextView mTvNormal;
    @InjectView(R.id.tv_low)
    TextView mTvLow;
    // 血糖统计周期
    @InjectView(R.id.segmented_statistics_period)
    SegmentedGroup mSegmentedStatisticsPeriod;
    // 百分比
    @InjectView(R.id.tv_higher_precent)
    TextView mTvHigherPrecent;
    @InjectView(R.id.tv_high_precent)
    TextView mTvHighPrecent;
    @InjectView(R.id.tv_normal_precent)
    TextView mTvNormalPrecent;
    @InjectView(R.id.tv_low_precent)
    TextView mTvLowPrecent;

    @InjectView(R.id.rb_month)
    RadioButton mRbMonth;

    /**
     * Kept so onCreateView can return it after ButterKnife binds the fields against it.
     */
    private View rootView;

    /**
     * Opened and closed within one run of initData's local branch; no other method reads it.
     */
    private Cursor cursor;
    // 当前日期
    private Calendar currentCalendar;

    // 存放血糖统计数据
    private HashMap<String, Float> mStatisticsData = new HashMap<String, Float>();

    // 日期格式
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");

    // 血糖统计数据，key：统计周期，value:各类别的值
    private HashMap<String, HashMap<String, Float>> bsStatistics = new HashMap<String, HashMap<String, Float>>();

    // 各时间段血糖的值
    float preBreakfast;
    /**
     * These seven one-decimal values are written by initData's completion and read by
     * getHightestValue to scale the bars, so they hold the last rendered period.
     */
    float afterBreakfast;
    float preLunch;
    float afterLunch;
    float preDinner;
    float afterDinner;
    float morning;

    /**
     * Bound to the main looper so the delayed dialog runnable runs on the UI thread;
     * hideLoadingIfAttached empties its queue.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_statistics, container,
                false);
        // 注册EventBus
        EventBus.getDefault().register(this);
        // Binding must come before initView or any reply callback touches the view fields.
        ButterKnife.inject(this, rootView);

        // Offline, bsStatistics is still empty, so initView's month selection falls through to the
        // local database query in changePeriod.
        if (NetWorkUtil.isNetworkAvailable()) {
            // 统计前显示加载框
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The activity may be gone when the 100 ms delay ends, so the dialog is shown
                    // only while attached. If a reply arrives within those 100 ms,
                    // hideLoadingIfAttached removes this runnable and the dialog never appears.
                    if (getActivity() != null) {
                        ((BaseActivity) getActivity()).showLoading("统计中");
                    }
                }
            }, 100);

            // The codes "-1", "1" and "3" become bsStatistics keys and must match what
            // changePeriod passes for week, month and three months. Completion is judged by the
            // cache size, not by the order the replies arrive.
            getBloodSugarStatistics("-1");
            getBloodSugarStatistics("1");
            getBloodSugarStatistics("3");
        } else {
            initView();
        }
        return rootView;
    }

    /**
     * 初始化View
     */
    public void initView() {
        // 当前日期
        currentCalendar = Calendar.getInstance(Locale.getDefault());

        // 血糖统计周期切换
        mSegmentedStatisticsPeriod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Fires for taps and for the setChecked call that follows, which is why the
                // listener is registered first. If month is already checked, as on a repeated
                // initView, setChecked changes nothing and no reload happens.
                changePeriod(checkedId);
            }
        });

        // 默认显示月数据
        mRbMonth.setChecked(true);
    }

    /**
     * 获取血糖统计信息
     */
    private void getBloodSugarStatistics(final String type) {
        // getCurrentPatient must return a patient here. These reply callbacks are the only place
        // bsStatistics is filled.
        NetApiImpl.getInstance().getBloodSugarStatistics(EasyDoctorApplication
                        .getCurrentPatient().getPatientId(), type,
                new RequestCalbackListener() {
                    @Override
                    public void onSuccess(ResponseEntity response, List list) {
                        // A successful reply is turned into the same keys initData's completion
                        // reads from a local query, so either source renders the same way.
                        if (response.isSuccess()) {
                            HashMap<String, Float> data = new HashMap<String, Float>();
                            // Every value is parsed with Float.valueOf, so a missing key or a
                            // non-numeric string throws here, before anything is cached for this
                            // period.
                            Map map = (Map) response.getEntity();
                            // 血糖类别值
                            data.put("higher",
                                    Float.valueOf((String) map.get("higher")));
                            data.put("high",
                                    Float.valueOf((String) map.get("high")));
                            data.put("normal",
                                    Float.valueOf((String) map.get("nor")));
                            data.put("low",
                                    Float.valueOf((String) map.get("low")));

                            // 各餐前餐后
                            data.put("prebreakfast",
                                    Float.valueOf((String) map.get("01")));
                            data.put("afterbreakfast",
                                    Float.valueOf((String) map.get("02")));
                            data.put("prelunch",
                                    Float.valueOf((String) map.get("03")));
                            data.put("afterlunch",
                                    Float.valueOf((String) map.get("04")));
                            data.put("predinner",
                                    Float.valueOf((String) map.get("05")));
                            data.put("afterdinner",
                                    Float.valueOf((String) map.get("06")));
                            data.put("bedtime",
                                    Float.valueOf((String) map.get("07")));
                            data.put("daybreak",
                                    Float.valueOf((String) map.get("11")));

                            // The reply carries no total, so it is the sum of the four categories:
                            // 2 higher, 3 high, 10 normal and 1 low give a total of 16.
                            float count = data.get("higher") + data.get("high")
                                    + data.get("normal");
                            data.put("total", data.get("low") + count);
                            // A repeat reply for the same code overwrites rather than adds, so the
                            // size reaches 3 only once each of "-1", "1" and "3" has succeeded.
                            bsStatistics.put(type, data);
                            if (bsStatistics.size() == 3) {
                                // 隐藏加载框
                                if (hideLoadingIfAttached()) {
                                    // initView selects the month tab, which triggers the first
                                    // render from this cache.
                                    initView();
                                }
                            }
                        } else {
                            // 隐藏加载框
                            // An unsuccessful response still builds the view so the period switch
                            // works. A later success for another period can call initView again.
                            if (hideLoadingIfAttached()) {
                                initView();
                            }
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        // 隐藏加载框
                        // A network failure also ends the wait, and the period switch then relies
                        // on whatever is cached.
                        if (hideLoadingIfAttached()) {
                            initView();
                        }
                    }
                });
    }

    /**
     * Returns whether the fragment still has an activity, so callers set up the views only while
     * attached.
     */
    private boolean hideLoadingIfAttached() {
        // Clearing the queue first stops a late runnable from showing the dialog after it has been
        // hidden.
        mHandler.removeCallbacksAndMessages(null);
        if (getActivity() == null) {
            return false;
        }
        ((BaseActivity) getActivity()).hideLoading();
        return true;
    }

    /**
     * 切换统计周期
     */
    private void changePeriod(int checkedId) {
        // Each case moves the calendar back from today by the period and formats that day as eight
        // yyyyMMdd digits. The local query is built from that lower bound.
        switch (checkedId) {
            case R.id.rb_week:
                // 获取一周前的时间
                currentCalendar.setTime(new Date());
                currentCalendar.add(Calendar.DAY_OF_MONTH, -7);
                String weekDate = dayFormat.format(currentCalendar.getTime());

                String sqlWeek = AppUtil.getStatisticsSQL(weekDate);
                // The local database is used only when offline and the server cache is incomplete.
                // Offline with a full cache, the cached server figures are shown. Online with an
                // incomplete cache, the code is still passed, and a period that was never cached
                // yields null, so nothing is redrawn.
                if (!NetWorkUtil.isNetworkAvailable() && bsStatistics.size() != 3) {
                    initData(sqlWeek, null);
                } else {
                    initData(sqlWeek, "-1");
                }
                break;

            case R.id.rb_month:
                // 获取一个月前的时间
                currentCalendar.setTime(new Date());
                // Calendar.add clamps the day, so one month back from the 31st lands on the last
                // day of the shorter month.
                currentCalendar.add(Calendar.MONTH, -1);
                String monthDate = dayFormat.format(currentCalendar.getTime());

                String sqlMonth = AppUtil.getStatisticsSQL(monthDate);
                if (!NetWorkUtil.isNetworkAvailable() && bsStatistics.size() != 3) {
                    initData(sqlMonth, null);
                } else {
                    initData(sqlMonth, "1");
                }
                break;

            case R.id.rb_three_month:
                // 获取三个月前的时间
                currentCalendar.setTime(new Date());
                currentCalendar.add(Calendar.MONTH, -3);
                String qDate = dayFormat.format(currentCalendar.getTime());

                String sqlQ = AppUtil.getStatisticsSQL(qDate);
                if (!NetWorkUtil.isNetworkAvailable() && bsStatistics.size() != 3) {
                    initData(sqlQ, null);
                } else {
                    initData(sqlQ, "3");
                }
            default:
                break;
        }
    }

    /**
     * 初始化数据，timeCode为空时从本地数据库统计
     */
    private void initData(final String sql, final String timeCode) {
        // The map returned by doInBackground is the one onSuccess renders. Both read shared fields
        // of the fragment.
        TinyTasks.perform(new BackgroundWork<HashMap<String, Float>>() {
            @Override
            public HashMap<String, Float> doInBackground() throws Exception {
                if (null == timeCode) {
                    // The map is reused across calls, so it is cleared first. If the query returns
                    // no rows it stays empty and onSuccess draws nothing.
                    mStatisticsData.clear();
                    cursor = DBHelper.getInstance().getWritableDatabase()
                            .rawQuery(sql, null);
                    // Every row writes the same keys, so only the last row's values remain.
                    // Columns 0 to 15 must match the column order of the query built by
                    // AppUtil.getStatisticsSQL.
                    if (cursor.moveToFirst()) {
                        do {
                            mStatisticsData.put("total",
                                    cursor.getFloat(0));
                            mStatisticsData.put("higher",
                                    cursor.getFloat(1));
                            mStatisticsData.put("high",
                                    cursor.getFloat(2));
                            mStatisticsData.put("normal",
                                    cursor.getFloat(3));
                            mStatisticsData.put("low",
                                    cursor.getFloat(4));

                            // 各餐前餐后
                            mStatisticsData.put("prebreakfast",
                                    cursor.getFloat(5));
                            mStatisticsData.put("afterbreakfast",
                                    cursor.getFloat(6));
                            mStatisticsData.put("prelunch",
                                    cursor.getFloat(7));
                            mStatisticsData.put("afterlunch",
                                    cursor.getFloat(8));
                            mStatisticsData.put("predinner",
                                    cursor.getFloat(9));
                            mStatisticsData.put("afterdinner",
                                    cursor.getFloat(10));
                            mStatisticsData.put("bedtime",
                                    cursor.getFloat(11));
                            mStatisticsData.put("daybreak",
                                    cursor.getFloat(12));
                            mStatisticsData.put("random",
                                    cursor.getFloat(13));

                            mStatisticsData.put("maxvalue",
                                    cursor.getFloat(14));
                            mStatisticsData.put("minvalue",
                                    cursor.getFloat(15));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    // The shared field itself is returned, so the next local query clears the map
                    // this render used.
                    return mStatisticsData;
                } else {
                    // HashMap.get gives null for a period that was never cached, and onSuccess
                    // then skips rendering.
                    return bsStatistics.get(timeCode);
                }
            }
        }, new Completion<HashMap<String, Float>>() {

            @Override
            public void onSuccess(HashMap<String, Float> result) {
                // A null result and an empty map both leave the chart and bars as they were.
                if (result != null && result.size() > 0) {
                    // 区域名称
                    ArrayList<String> compositions = new ArrayList<String>();
                    // Labels, entry indices and the color array share one order: 0 高 red, 1 偏高
                    // yellow, 2 正常 green, 3 低 gray.
                    compositions.add("高");
                    compositions.add("偏高");
                    compositions.add("正常");
                    compositions.add("低");

                    ArrayList<Entry> entries = new ArrayList<Entry>();
                    // With no readings at all, one slice of value 1 at index 2 fills the pie so it
                    // is drawn whole instead of empty. The percent labels are fixed text because a
                    // zero total would give NaN, which new BigDecimal rejects.
                    if (result.get("higher") == 0 && result.get("high") == 0
                            && result.get("normal") == 0
                            && result.get("low") == 0) {
                        entries.add(new Entry(0, 0));
                        entries.add(new Entry(0, 1));
                        entries.add(new Entry(1, 2));
                        entries.add(new Entry(0, 3));
                        // 百分比
                        mTvHigherPrecent.setText("00.0%");
                        mTvHighPrecent.setText("00.0%");
                        mTvNormalPrecent.setText("00.0%");
                        mTvLowPrecent.setText("00.0%");
                    } else {
                        // Entry takes the value first and the slice index second.
                        entries.add(new Entry(result.get("higher"), 0));
                        entries.add(new Entry(result.get("high"), 1));
                        entries.add(new Entry(result.get("normal"), 2));
                        entries.add(new Entry(result.get("low"), 3));

                        // 百分比
                        Float count = result.get("higher") + result.get("high")
                                + result.get("normal") + result.get("low");
                        // Each share is rounded on its own, with HALF_UP, to one decimal. With 2,
                        // 3, 10 and 1 out of 16 the labels read 12.5%, 18.8%, 62.5% and 6.3%,
                        // which sum to 100.1%.
                        mTvHigherPrecent.setText(new BigDecimal(result.get("higher") * 100 / count).setScale(1, RoundingMode.HALF_UP) + "%");
                        mTvHighPrecent.setText(new BigDecimal(result.get("high") * 100 / count).setScale(1, RoundingMode.HALF_UP) + "%");
                        mTvNormalPrecent.setText(new BigDecimal(result.get("normal") * 100 / count).setScale(1, RoundingMode.HALF_UP) + "%");
                        mTvLowPrecent.setText(new BigDecimal(result.get("low") * 100 / count).setScale(1, RoundingMode.HALF_UP) + "%");
                    }

                    PieDataSet dataset = new PieDataSet(entries, "");
                    dataset.setSliceSpace(1f);
                    int[] colors = {getResources().getColor(R.color.sugar_red), getResources().getColor(R.color.sugar_yellow),
                            getResources().getColor(R.color.sugar_green), getResources().getColor(R.color.sugar_gray)};
                    dataset.setColors(colors);

                    PieData data = new PieData(compositions, dataset);
                    data.setValueFormatter(new PercentFormatter());
                    data.setValueTextSize(11f);
                    data.setValueTextColor(Color.WHITE);

                    mChart.setDescription("");
                    mChart.setHoleRadius(52f);
                    mChart.setTransparentCircleRadius(57f);
                    mChart.setCenterText("0次\n共测量");
                    mChart.setCenterTextSize(18f);
                    // With percent values on, the slices show each category's share of the sum
                    // rather than raw counts, and PercentFormatter appends the sign.
                    mChart.setUsePercentValues(true);
                    mChart.setData(data);
                    mChart.getLegend().setEnabled(false);

                    // Replaces the placeholder text set above. intValue truncates; the local total
                    // comes from column 0, while the server total is the computed sum.
                    mChart.setCenterText(result.get("total").intValue() + "次\n共测量");
                    mChart.animateXY(900, 900);

                    // Counts are truncated to whole readings before display.
                    mTvHigher.setText(result.get("higher").intValue() + "次");
                    mTvHigh.setText(result.get("high").intValue() + "次");
                    mTvNormal.setText(result.get("normal").intValue() + "次");
                    mTvLow.setText(result.get("low").intValue() + "次");

                    // 各餐前餐后血糖
                    preBreakfast = Float.valueOf(new BigDecimal(result
                            .get("prebreakfast")).setScale(1,
                            BigDecimal.ROUND_HALF_UP).toString());
                    // Each meal value here is rounded to one decimal through BigDecimal and read
                    // back from its string, so 6.25 becomes 6.3. These rounded values label and
                    // size the bars, while the colors below use the unrounded map values.
                    afterBreakfast = Float.valueOf(new BigDecimal(result
                            .get("afterbreakfast")).setScale(1,
                            BigDecimal.ROUND_HALF_UP).toString());
                    preLunch = Float.valueOf(new BigDecimal(result
                            .get("prelunch")).setScale(1,
                            BigDecimal.ROUND_HALF_UP).toString());
                    afterLunch = Float.valueOf(new BigDecimal(result
                            .get("afterlunch")).setScale(1,
                            BigDecimal.ROUND_HALF_UP).toString());
                    preDinner = Float.valueOf(new BigDecimal(result
                            .get("predinner")).setScale(1,
                            BigDecimal.ROUND_HALF_UP).toString());
                    afterDinner = Float.valueOf(new BigDecimal(result
                            .get("afterdinner")).setScale(1,
                            BigDecimal.ROUND_HALF_UP).toString());
                    morning = Float.valueOf(new BigDecimal(result.get("daybreak"))
                            .setScale(1, BigDecimal.ROUND_HALF_UP).toString());

                    // getHightestValue reads the fields just assigned, so it must come after them.
                    // Adding 1 keeps every bar below full height: with a maximum of 9.0 the scale
                    // is 10, and a 6.3 bar gets progress 0.63. With all values at 0 the scale is 1
                    // and every bar is empty.
                    float height = getHightestValue() + 1f;

                    mBeforeBreakfast.setHeighValue(preBreakfast);//设置标签的值
                    // The color comes from the unrounded value and a meal mode. Before-meal bars
                    // use "premeal"; the after-meal bars and the daybreak bar use "aftermeal".
                    mBeforeBreakfast.setHistogramColor(AppUtil.getBlSugarColor(getResources(),result.get("prebreakfast"),"premeal"));
                    mBeforeBreakfast.setProgress(preBreakfast / height);
                    mBeforeBreakfast.show();
                    mAfterBreakfast.setHeighValue(afterBreakfast);
                    mAfterBreakfast.setHistogramColor(AppUtil.getBlSugarColor(getResources(),result.get("afterbreakfast"),"aftermeal"));
                    mAfterBreakfast.setProgress(afterBreakfast / height);
                    mAfterBreakfast.show();
                    mBeforeLunch.setHeighValue(preLunch);
                    mBeforeLunch.setHistogramColor(AppUtil.getBlSugarColor(getResources(),result.get("prelunch"),"premeal"));
                    mBeforeLunch.setProgress(preLunch / height);
                    mBeforeLunch.show();
                    mAfterLunch.setHeighValue(afterLunch);
                    mAfterLunch.setHistogramColor(AppUtil.getBlSugarColor(getResources(),result.get("afterlunch"),"aftermeal"));
                    mAfterLunch.setProgress(afterLunch / height);
                    mAfterLunch.show();
                    mBeforeDinner.setHeighValue(preDinner);
                    mBeforeDinner.setHistogramColor(AppUtil.getBlSugarColor(getResources(),result.get("predinner"),"premeal"));
                    mBeforeDinner.setProgress(preDinner / height);
                    mBeforeDinner.show();
                    mAfterDinner.setHeighValue(afterDinner);
                    mAfterDinner.setHistogramColor(AppUtil.getBlSugarColor(getResources(),result.get("afterdinner"),"aftermeal"));
                    mAfterDinner.setProgress(afterDinner / height);
                    mAfterDinner.show();
                    mMorning.setHeighValue(morning);
                    mMorning.setHistogramColor(AppUtil.getBlSugarColor(getResources(),result.get("daybreak"),"aftermeal"));
                    mMorning.setProgress(morning / height);
                    mMorning.show();
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * 获取最大值
     */
    private float getHightestValue() {
        // Seeding with the first value, which is also in the array, means the result is simply the
        // largest of the seven rounded bar values.
        float maxFloat = preBreakfast;
        float floats[] = new float[]{preBreakfast, afterBreakfast, preLunch,
                afterLunch, preDinner, afterDinner, morning};
        for (float i : floats)
            maxFloat = Math.max(maxFloat, i);

        return maxFloat;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the register call in onCreateView, so each recreated view
        // registers once and the bus holds no reference to a fragment whose view is gone.
        super.onDestroyView();
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus处理
     */
    public void onEventMainThread(DataHandleEvent event) {
    }
}
