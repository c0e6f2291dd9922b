/*
 * Hosts two child fragments, MySickFragment and MyFansFragment, switched by two radio buttons.
 * init creates both fragments once. onCheckedChanged adds a fragment on its first selection and
 * later hides and shows fragments, tracking the visible one in mCurrentTabIndex. The more button
 * creates a popup menu on first use and reuses it, and onDestroy dismisses it. Each time the
 * fragment becomes visible, it posts an event on the default EventBus.
 */
package com.fenbetor.easydoctor.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenbetor.easydoctor.common.BaseFragment;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.patient.fragment.MyFansFragment;
import com.fenbetor.easydoctor.patient.fragment.MySickFragment;
import com.fenbetor.easydoctor.widget.MenuPopupWindow;

import de.greenrobot.event.EventBus;

/**
 * @desc 我的病人
 */
public class PatientFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    @InjectView(R.id.rb_my_fans)
    RadioButton mRbMyFans;
    @InjectView(R.id.rb_my_sick)
    RadioButton mRbMySick;
    private Fragment[] fragments;
    private int mIndex;
    /**
     * -1 means no tab is shown yet, so the first switch neither pauses nor hides a previous
     * fragment.
     */
    private int mCurrentTabIndex = -1;
    private Handler mHandler = new Handler();
    private MenuPopupWindow menuPopupWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sick, container,
                false);
        ButterKnife.inject(this, rootView);
        // The fragment array must exist before initWidget, because checking a radio button there
        // can trigger onCheckedChanged, which indexes the array.
        init();
        initWidget();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // A popup still showing is dismissed so its window does not outlive the fragment.
        if(menuPopupWindow!=null && menuPopupWindow.isShowing()){
            menuPopupWindow.dismiss();
        }
        super.onDestroy();
    }

    @OnClick(R.id.more)
    public void more(View v) {
        // The popup is built on the first click and reused for later clicks.
        if (menuPopupWindow == null) {
            menuPopupWindow = new MenuPopupWindow(getActivity());
        }
        menuPopupWindow.showPopupWindow(v);
    }

    /**
     * 初始化无需初始化UI控件的操作
     */
    private void init() {
        // 创建Fragment类
        fragments = new Fragment[]{  new MySickFragment(),  new MyFansFragment()};
    }

    /**
     * 初始化UI控件
     */
    private void initWidget() {
        mRbMySick.setOnCheckedChangeListener(this);
        mRbMyFans.setOnCheckedChangeListener(this);
        // If this changes the check state, onCheckedChanged runs with mCurrentTabIndex at -1 and
        // adds fragment 0.
        mRbMySick.setChecked(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
        // Uncheck callbacks are ignored; only the newly checked button selects a tab.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_my_sick:
                    mIndex = 0;
                    break;
                case R.id.rb_my_fans:
                    mIndex = 1;
                    break;
            }
            // Reselecting the tab already shown changes nothing.
            if (mCurrentTabIndex != mIndex) {
                FragmentTransaction trx = getChildFragmentManager()
                        .beginTransaction();
                if (mCurrentTabIndex != -1) {
                    // hide and show do not pause or resume child fragments, so onPause and
                    // onResume are called directly to match what is visible.
                    fragments[mCurrentTabIndex].onPause();
                }
                // The first selection adds the fragment to the container; later selections re-show
                // the same instance and keep its state.
                if (!fragments[mIndex].isAdded()) {
                    trx.add(R.id.fl_content_container,fragments[mIndex]);
                } else {
                    fragments[mIndex].onResume();
                }
                if (mCurrentTabIndex!=-1){
                    trx.hide(fragments[mCurrentTabIndex]);
                }
                trx.show(fragments[mIndex]).commit();
            }
            mCurrentTabIndex = mIndex;
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The event is posted only when the fragment becomes visible, not when it is hidden.
        if (!hidden){
            EventBus.getDefault().post(new DataHandleEvent()
                    .setEventCode("NOTIFY_START_AINMATION"));
        }
    }

}
