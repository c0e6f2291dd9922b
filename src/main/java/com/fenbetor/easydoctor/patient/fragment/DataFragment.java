/*
 * Shows blood sugar and blood pressure pages in a swipeable pager with a text indicator, plus a
 * month selector. onCreateView injects views and builds the two page fragments. onViewCreated then
 * wires the indicator, adapter and calendar, so the fragment list exists before the adapter reads
 * it. Each month change moves the calendar to the last day of the new month, updates the label and
 * the cached yyyyMMdd string, and posts a REFRESH_DATE_TO_GET_DATA event on the default EventBus.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseFragment;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.widget.indicator.TextIndicator;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 血糖、血压数据Fragment
 *
 */
public class DataFragment extends BaseFragment {
    /**
     * The list is rebuilt by init on each onCreateView, and the pager adapter returns these same
     * instances by position.
     */
    private ArrayList<Fragment> fragments;

    @InjectView(R.id.ti_indicator)
    public TextIndicator indicator;
    @InjectView(R.id.vp_viewpager)
    public ViewPager mViewPager;
    @InjectView(R.id.tv_date)
    public TextView mTvDate;

    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
            "yyyy年MM月");
    private SimpleDateFormat mSimpleDateFormatOther = new SimpleDateFormat(
            "yyyyMMdd");
    /**
     * After initWidget, the calendar is kept on the last day of the selected month.
     */
    private Calendar mCurrentCalendar;
    private String mCurrentDateStr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_data, container,
                false);
        ButterKnife.inject(this, rootView);


        init();

        return rootView;
    }

    private void init() {
        fragments = new ArrayList<Fragment>();
        fragments.add(new BloodSugarDataFragment());
        fragments.add(new BloodPressureDataFragment());
    }

    private void initWidget(View view) {
        // These show today's values at first; refreshDateWidget at the end of initWidget replaces
        // them with the month-end date.
        mCurrentDateStr = mSimpleDateFormatOther.format(new Date());
        mTvDate.setText(mSimpleDateFormat.format(new Date()));

        indicator.setTexts(new String[]{"血糖数据", "血压数据"});
        indicator.setCurrentSelected(0);
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Only onPageSelected acts, keeping the indicator in step with swipes.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mCurrentCalendar = Calendar.getInstance();
        mCurrentCalendar.setTime(new Date());
        // Jumps to the last day of the current month; for a 30-day month, day 30 is set, so the
        // cached string ends in "30".
        mCurrentCalendar.set(mCurrentCalendar.get(Calendar.YEAR), mCurrentCalendar.get(Calendar.MONTH), mCurrentCalendar.getActualMaximum(Calendar.DATE));
        refreshDateWidget();
    }

    private void refreshDateWidget() {
        mCurrentDateStr = mSimpleDateFormatOther.format(mCurrentCalendar.getTime());
        mTvDate.setText(mSimpleDateFormat.format(mCurrentCalendar.getTime()));
        //通知子分段Fragment刷新数据
        EventBus.getDefault().post(new DataHandleEvent().setEventCode("REFRESH_DATE_TO_GET_DATA"));
    }

    @OnClick({R.id.fl_previous_month, R.id.fl_next_month})
    public void chooseMonth(View v) {
        // Setting day 1 before changing the month prevents overflow. From day 31, moving to a
        // 30-day month with day 31 would roll over into the following month. A month index of -1
        // or 12 rolls into the adjacent year; for example, January minus one becomes December of
        // the previous year. The second set then moves to that month's last day.
        switch (v.getId()) {
            case R.id.fl_previous_month:
                mCurrentCalendar.set(mCurrentCalendar.get(Calendar.YEAR),
                        mCurrentCalendar.get(Calendar.MONTH) - 1, 1);
                mCurrentCalendar.set(mCurrentCalendar.get(Calendar.YEAR),
                        mCurrentCalendar.get(Calendar.MONTH),
                        mCurrentCalendar.getActualMaximum(Calendar.DATE));
                break;
            case R.id.fl_next_month:
                mCurrentCalendar.set(mCurrentCalendar.get(Calendar.YEAR),
                        mCurrentCalendar.get(Calendar.MONTH) + 1, 1);
                mCurrentCalendar.set(mCurrentCalendar.get(Calendar.YEAR),
                        mCurrentCalendar.get(Calendar.MONTH),
                        mCurrentCalendar.getActualMaximum(Calendar.DATE));
                break;
        }

        // This runs after either branch, so every click re-posts the refresh event.
        refreshDateWidget();

    }

    /**
     * Returns null until onViewCreated has run initWidget.
     */
    public String getCurrentDateStr() {
        return mCurrentDateStr;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initWidget runs before the super call, so the calendar, label and event are set up
        // before the base class handles the view.
        initWidget(view);
        super.onViewCreated(view, savedInstanceState);
    }
}
