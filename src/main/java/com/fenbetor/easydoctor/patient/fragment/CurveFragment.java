/*
 * Hosts four blood sugar curve pages in a ViewPager and switches between them with a segmented
 * radio group. The root view is inflated once and reused; each time the view is created the
 * widgets are bound again and the adapter and selector listener are set up again. Checking a radio
 * button jumps straight to the matching page, and the all-day button is checked at setup, so page
 * 0 is the one shown first.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenbetor.android.widget.segmented.SegmentedGroup;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.chat.util.AsyncTask;
import com.fenbetor.easydoctor.common.BaseFragment;

import java.util.Arrays;
import java.util.List;

public class CurveFragment extends BaseFragment {


    @InjectView(R.id.pager_curve)
    ViewPager mPagerCurve;
    @InjectView(R.id.segmented_curve_type)
    SegmentedGroup mSegmentedCurveType;
    @InjectView(R.id.rb_curve_day)
    RadioButton mRbCurveDay;

    private View rootView;
    /**
     * Page titles; the list's size sets the adapter's page count, which is four.
     */
    private List tabList = Arrays.asList("全天","空腹","餐前","餐后");
    private CurveAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_curve, container, false);
        }else{
            //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除
            ViewGroup mViewGroup = (ViewGroup) rootView.getParent();
            if (mViewGroup != null) {
                mViewGroup.removeView(rootView);
            }
        }
        ButterKnife.inject(this, rootView);
        initWidgets();

        return rootView;
    }

    private void initWidgets(){
        // The child fragment manager is used so the page fragments belong to this fragment rather
        // than to the activity.
        adapter = new CurveAdapter(getChildFragmentManager());
        mPagerCurve.setAdapter(adapter);

        // Maps each of the four buttons to pager positions 0–3. Passing false switches pages
        // without a scroll animation, and any other id leaves the page unchanged.
        mSegmentedCurveType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_curve_day:
                        mPagerCurve.setCurrentItem(0,false);
                        break;
                    case R.id.rb_curve_limosis:
                        mPagerCurve.setCurrentItem(1,false);
                        break;
                    case R.id.rb_curve_pre_meal:
                        mPagerCurve.setCurrentItem(2,false);
                        break;
                    case R.id.rb_curve_after_meal:
                        mPagerCurve.setCurrentItem(3,false);
                        break;
                }
            }
        });
        // The listener is attached first, so checking the all-day button here also moves the pager
        // to page 0.
        mRbCurveDay.setChecked(true);
    }

    class InitTask extends AsyncTask{
        @Override
        protected Object doInBackground(Object[] params) {
            return null;
        }
        @Override
        protected void onPostExecute(Object o) {
            initWidgets();
        }
    }

    public class CurveAdapter extends FragmentPagerAdapter {
        public CurveAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The title comes from tabList at the same position.
         */
        public CharSequence getPageTitle(int position) {
            return tabList.get(position).toString();
        }

        public int getCount() {
            return tabList.size();
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            switch (position) {
                case 0:
                    fragment = new CurveDayBsFragment();
                    break;
                case 1:
                    fragment = new CurveLimosisBsFragment();
                    break;
                case 2:
                    fragment = new CurvePreMealBsFragment();
                    break;
                case 3:
                    fragment = new CurveAfterMealBsFragment();
                    break;
                default:
                    fragment = new CurveDayBsFragment();
                    break;
            }
            return fragment;
        }
    }

}
