/*
 * Shows the lab results of a follow-up record, one text view per test. setData reads the list
 * stored under "checkUpList" in the hosting CheckTheFollowUpRecordActivity. It routes each entry
 * to a view by its class code and writes the value and unit joined together. It runs on view
 * creation and on each GET_FOLLOW_UP DataHandleEvent while the fragment is registered with
 * EventBus.
 */
package com.fenbetor.easydoctor.followup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseFragment;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.followup.CheckTheFollowUpRecordActivity;
import com.fenbetor.easydoctor.model.FollowUpCheckUp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FollowExaminationFragment extends BaseFragment {

    @InjectView(R.id.BS)
    TextView mBS;
    @InjectView(R.id.HbA1c)
    TextView mHbA1c;
    @InjectView(R.id.TG)
    TextView mTG;
    @InjectView(R.id.TC)
    TextView mTC;
    @InjectView(R.id.HDL)
    TextView mHDL;
    @InjectView(R.id.LDL)
    TextView mLDL;

    /**
     * The reference is replaced on every setData call; a null list leaves all views as they were.
     */
    private ArrayList<FollowUpCheckUp> mDataList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_follow_examination, container, false);
        ButterKnife.inject(this, rootView);
        EventBus.getDefault().register(this);

        setData();
        return rootView;
    }

    private void setData() {
        try {
            mDataList = (ArrayList<FollowUpCheckUp>) ((CheckTheFollowUpRecordActivity) getActivity()).getData("checkUpList");
        } catch (NullPointerException e) {
            return;
        }
        if (mDataList != null) {
            // A later entry with the same class code overwrites an earlier one, so the last such
            // entry in the list is what shows.
            for (FollowUpCheckUp fuCheckUp : mDataList) {
                // Class codes differ from the view ids: "A1C" goes to mHbA1c, "HDL-C" to mHDL and
                // "LDL-C" to mLDL.
                if (fuCheckUp.getClassCode().equals("A1C")) {
                    // Value and unit are joined with no space; for example, value 7.2 and unit "%"
                    // show as "7.2%".
                    mHbA1c.setText(fuCheckUp.getValue() + fuCheckUp.getUnit());
                } else if (fuCheckUp.getClassCode().equals("TG")) {
                    mTG.setText(fuCheckUp.getValue() + fuCheckUp.getUnit());
                } else if (fuCheckUp.getClassCode().equals("TC")) {
                    mTC.setText(fuCheckUp.getValue() + fuCheckUp.getUnit());
                } else if (fuCheckUp.getClassCode().equals("HDL-C")) {
                    mHDL.setText(fuCheckUp.getValue() + fuCheckUp.getUnit());
                } else if (fuCheckUp.getClassCode().equals("LDL-C")) {
                    mLDL.setText(fuCheckUp.getValue() + fuCheckUp.getUnit());
                } else {
                    // Every code not matched above lands here, so an unrecognised class code also
                    // overwrites the BS view.
                    mBS.setText(fuCheckUp.getValue() + fuCheckUp.getUnit());
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    // Reloads the view once the follow-up record has been fetched
    public void onEventMainThread(DataHandleEvent event) {
        // Other event codes are ignored; a null code does not throw because the constant is the
        // receiver.
        if ("GET_FOLLOW_UP".equals(event.getEventCode())) {
            setData();
        }
    }
}
