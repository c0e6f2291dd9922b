/*
 * Shows the basic details of one follow-up record (patient, type, mode, state, hospital and
 * doctor) in six text views. Data is read from the hosting CheckTheFollowUpRecordActivity under
 * the key "baseInfo". It is read once when the view is created and again whenever a
 * DataHandleEvent with code GET_FOLLOW_UP arrives on the main thread. Views must be inflated and
 * injected before setData runs. The fragment is registered with the default EventBus from
 * onCreateView until onDestroyView.
 */
package com.fenbetor.easydoctor.followup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseFragment;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.followup.CheckTheFollowUpRecordActivity;
import com.fenbetor.easydoctor.model.FollowUpBaseInfo;

import de.greenrobot.event.EventBus;

public class FollowBaseInfoFragment extends BaseFragment {

    @InjectView(R.id.name)
    TextView mName;
    @InjectView(R.id.type)
    TextView mType;
    @InjectView(R.id.way)
    TextView mWay;
    @InjectView(R.id.state)
    TextView mState;
    @InjectView(R.id.institutions)
    TextView mInstitutions;
    @InjectView(R.id.doctor)
    TextView mDoctor;

    /**
     * Replaced on every setData call; when it is null, setData leaves all views as they were.
     */
    private FollowUpBaseInfo mFollowUpBaseInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_follow_base_info, container, false);
        ButterKnife.inject(this, rootView);
        // Registration comes after injection, so a GET_FOLLOW_UP event handled later finds the
        // views already bound.
        EventBus.getDefault().register(this);

        // Fills the views from whatever the activity holds now; a later GET_FOLLOW_UP event fills
        // them again.
        setData();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops events from reaching setData once the views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Copies each non-blank field of the record into its view. A blank field leaves that view's
     * current text untouched, so a reload never clears a value already shown.
     */
    private void setData() {
        try {
            // When the fragment is detached, getActivity() is null and the getData call throws;
            // the catch then returns without touching any view.
            mFollowUpBaseInfo = (FollowUpBaseInfo) ((CheckTheFollowUpRecordActivity) getActivity()).getData("baseInfo");
        } catch (NullPointerException e) {
            return;
        }
        if (mFollowUpBaseInfo != null) {
            if (!StringUtil.isBlank(mFollowUpBaseInfo.getPatientName())) {
                mName.setText(mFollowUpBaseInfo.getPatientName());
            }
            if (!StringUtil.isBlank(mFollowUpBaseInfo.getMode())) {
                mWay.setText(mFollowUpBaseInfo.getMode());
            }
            if (!StringUtil.isBlank(mFollowUpBaseInfo.getType())) {
                mType.setText(mFollowUpBaseInfo.getType());
            }
            if (!StringUtil.isBlank(mFollowUpBaseInfo.getDoctorName())) {
                mDoctor.setText(mFollowUpBaseInfo.getDoctorName());
            }
            if (!StringUtil.isBlank(mFollowUpBaseInfo.getHospitalName())) {
                mInstitutions.setText(mFollowUpBaseInfo.getHospitalName());
            }
            // Status code "0" shows the first label. Any other value, including an unknown code,
            // shows the second.
            if ("0".equals(mFollowUpBaseInfo.getStatusCode())) {
                mState.setText("未管");
            } else
                mState.setText("已管");
        }
    }

    // Reloads the view once the follow-up record has been fetched
    public void onEventMainThread(DataHandleEvent event) {
        // Other event codes are ignored. The constant is the receiver of equals, so a null event
        // code does not throw.
        if ("GET_FOLLOW_UP".equals(event.getEventCode())) {
            setData();
        }
    }
}
