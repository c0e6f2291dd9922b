/*
 * Hosts three daily-record pages (drug use, food, exercise) in a non-swipeable pager that is
 * driven by a segmented radio group, and animates a top panel open shortly after the view is
 * created. onCreateView injects views, registers on the default EventBus, closes the drag layout
 * and schedules its opening, then wires the pager and radio group. Boolean events posted on the
 * bus switch the drag layout's touch mode; DrugUseFragment posts one on each scroll. Pages change
 * only when a radio button is checked, and changePeriod maps each button to a pager position.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenbetor.android.widget.segmented.SegmentedGroup;
import com.fenbetor.android.widget.viewpager.NonSwipeableViewPager;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseFragment;
import com.fenbetor.easydoctor.layout.DragTopLayout;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

/**
 * 日常记录Fragment（用药、饮食、运动）
 *
 */
public class DailyFragment extends BaseFragment {
    private DailyAdapter adapter;
    /**
     * The order of these three titles sets the page titles and the page count, and it must match
     * positions 0–2 in getItem and changePeriod.
     */
    private List tabList = Arrays.asList("用药", "饮食", "运动");
    @InjectView(R.id.daily_segmented_group)
    SegmentedGroup mDailySegmentedGroup;
    @InjectView(R.id.rb_drug_use)
    RadioButton mRbDrugUse;
    @InjectView(R.id.pager_daily)
    NonSwipeableViewPager mPagerDaily;
    @InjectView(R.id.drag_layout)
    DragTopLayout dragLayout;

    /**
     * The handler is bound to the main looper, so the delayed openTopView call runs on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_daily, container,
                false);
        ButterKnife.inject(this, rootView);
        EventBus.getDefault().register(this);

        // The panel is first closed without animation, so the openTopView(true) call 600 ms later
        // animates it open from the closed state.
        dragLayout.closeTopView(false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dragLayout.openTopView(true);
            }
        }, 600);


        initView();

        return rootView;
    }

    /**
     * 动态设置ListView的滑动事件是否继承给父布局，即DragLayout
     *
     * @param touchMode
     */
    public void onEvent(Boolean touchMode) {
        dragLayout.setTouchMode(touchMode);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * getCount returns 3, so positions stay within 0–2; the default branch in getItem still falls
     * back to the drug-use page. Each call to getItem creates a new fragment instance.
     */
    public class DailyAdapter extends FragmentPagerAdapter {

        public DailyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position).toString();
        }

        @Override
        public int getCount() {
            return tabList.size();
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            switch (position) {
                case 0:
                    fragment = new DrugUseFragment();
                    break;
                case 1:
                    fragment = new FoodsFragment();
                    break;
                case 2:
                    fragment = new ExerciseFragment();
                    break;
                default:
                    fragment = new DrugUseFragment();
                    break;
            }
            return fragment;
        }
    }

    public void initView() {

        adapter = new DailyAdapter(getChildFragmentManager());
        // With a limit of 2 pages on each side, all three pages stay created whichever page is
        // current.
        mPagerDaily.setOffscreenPageLimit(2);
        mPagerDaily.setAdapter(adapter);
        mDailySegmentedGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        changePeriod(checkedId);

                    }
                });

        // The button is checked after the listener is attached, so changePeriod runs and moves the
        // pager to position 0, keeping the radio group and the pager in step.
        mRbDrugUse.setChecked(true);

    }

    /**
     * Ids other than the three buttons leave the page unchanged. Passing false switches pages
     * without the scroll animation.
     */
    private void changePeriod(int checkedId) {
        switch (checkedId) {
            case R.id.rb_drug_use:
                mPagerDaily.setCurrentItem(0, false);
                break;
            case R.id.rb_foods:
                mPagerDaily.setCurrentItem(1, false);
                break;
            case R.id.rb_exercise:
                mPagerDaily.setCurrentItem(2, false);
                break;
        }


    }


}
