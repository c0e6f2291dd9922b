/*
 * Lists the drug-use entries of a follow-up record in an XListView, showing an empty placeholder
 * instead when there are none. Entries come from the hosting CheckTheFollowUpRecordActivity under
 * the key "drugUseList". They are loaded when the view is created and reloaded on each
 * GET_FOLLOW_UP DataHandleEvent while the fragment is registered with EventBus.
 */
package com.fenbetor.easydoctor.followup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseFragment;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.followup.CheckTheFollowUpRecordActivity;
import com.fenbetor.easydoctor.followup.adapter.FollowUpDrugUseAdapter;
import com.fenbetor.easydoctor.model.FollowUpDrugUse;
import com.fenbetor.easydoctor.widget.pulltorefresh.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FollowDrugFragment extends BaseFragment {
    @InjectView(R.id.lv_drug)
    XListView mDrugListView;
    @InjectView(R.id.empty_view)
    View mEmptyView;

    private FollowUpDrugUseAdapter mAdapter;
    /**
     * Single list shared with the adapter. setData refills it in place, so notifyDataSetChanged is
     * enough for the adapter to see new entries.
     */
    private ArrayList<FollowUpDrugUse> mDataList = new ArrayList<FollowUpDrugUse>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_follow_drug, container, false);
        ButterKnife.inject(this, rootView);
        EventBus.getDefault().register(this);

        setData();
        return rootView;
    }

    private void setData() {
        try {
            // The list is cleared before the copy. If the activity or its stored list is null,
            // getActivity or addAll throws, the list stays empty, and the method returns before
            // the adapter or list view is touched.
            mDataList.clear();
            mDataList.addAll((ArrayList<FollowUpDrugUse>) ((CheckTheFollowUpRecordActivity) getActivity()).getData("drugUseList"));
            // For example, three entries hide the placeholder and show the list; zero entries do
            // the reverse.
            if (mDataList.size() != 0) {
                mEmptyView.setVisibility(View.GONE);
                mDrugListView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mDrugListView.setVisibility(View.GONE);
            }
            // On the first load the adapter does not exist yet; it is created below instead of
            // being notified.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } catch (NullPointerException e) {
            return;
        }
        if (mAdapter == null) {
            mAdapter = new FollowUpDrugUseAdapter(mDataList, R.layout.listview_item_drug_use);
        }
        // Pull-to-refresh and load-more are both turned off, so the list shows only what the
        // activity holds.
        mDrugListView.setPullRefreshEnable(false);
        mDrugListView.setPullLoadEnable(false);
        mDrugListView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void onEventMainThread(DataHandleEvent event) {
        if ("GET_FOLLOW_UP".equals(event.getEventCode())) {
            setData();
        }
    }
}
