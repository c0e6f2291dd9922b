/*
 * Pages through seven follow-up record fragments in a fixed order, creating all of them at
 * construction and returning the same instance for a position on every call. Page titles come from
 * a parallel array, so each index must match between mTitles and mList.
 */
package com.fenbetor.easydoctor.followup.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenbetor.easydoctor.followup.fragment.FollowBaseInfoFragment;
import com.fenbetor.easydoctor.followup.fragment.FollowDrugFragment;
import com.fenbetor.easydoctor.followup.fragment.FollowEvaluationFragment;
import com.fenbetor.easydoctor.followup.fragment.FollowExaminationFragment;
import com.fenbetor.easydoctor.followup.fragment.FollowLifeStyleFragment;
import com.fenbetor.easydoctor.followup.fragment.FollowSignsFragment;
import com.fenbetor.easydoctor.followup.fragment.FollowSymptomFragment;

import java.util.ArrayList;
import java.util.List;

public class FollowUpRecordCheckAdapter extends FragmentPagerAdapter {

    private String[] mTitles;
    private List<Fragment> mList=new ArrayList<Fragment>();


    public FollowUpRecordCheckAdapter(FragmentManager fm) {
        super(fm);



        mList.add(new FollowBaseInfoFragment());
        mList.add(new FollowSymptomFragment());
        mList.add(new FollowSignsFragment());
        mList.add(new FollowLifeStyleFragment());
        mList.add(new FollowExaminationFragment());
        mList.add(new FollowDrugFragment());
        mList.add(new FollowEvaluationFragment());

        // Titles line up with the fragments added above, index by index; a new page must be added
        // in both places, as getCount reads only mList while getPageTitle indexes mTitles
        // directly.
        mTitles=new String[]{"基本信息","症状","体征","生活方式","辅助检查","用药情况","结果评价"};
    }

    @Override
    public Fragment getItem(int position) {

        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }


}
