/*
 * Shows the physical signs of a follow-up record: blood pressure, height, weight and target
 * weight, BMI and target BMI, heart rate and a free-text "other" entry. onCreateView inflates and
 * binds the layout, registers with EventBus and calls setData. setData takes a FollowUpPhysical
 * from the hosting CheckTheFollowUpRecordActivity under the key "physical" and writes the
 * non-blank values with their units. A GET_FOLLOW_UP DataHandleEvent repeats setData, and tapping
 * the "other" text opens it in DetailsActivity.
 */
package com.fenbetor.easydoctor.followup.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseFragment;
import com.fenbetor.easydoctor.common.DetailsActivity;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.followup.CheckTheFollowUpRecordActivity;
import com.fenbetor.easydoctor.model.FollowUpPhysical;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

import de.greenrobot.event.EventBus;

/** 随访体征页面 */
public class FollowSignsFragment extends BaseFragment {

    @InjectView(R.id.dbp)
    TextView mDbp;
    @InjectView(R.id.sbp)
    TextView mSbp;
    @InjectView(R.id.height)
    TextView mHeight;
    @InjectView(R.id.weight)
    TextView mWeight;
    @InjectView(R.id.hope_weight)
    TextView mHopeWeight;
    @InjectView(R.id.heart_rate)
    TextView mHeartRate;
    @InjectView(R.id.other)
    TextView mOther;
    @InjectView(R.id.bmi)
    TextView mBmi;
    @InjectView(R.id.hope_bmi)
    TextView mHopeBmi;
    /**
     * Last record read by setData; it stays unchanged when the lookup throws.
     */
    private FollowUpPhysical mFollowUpPhysical;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow_signs, container, false);
        ButterKnife.inject(this, view);
        EventBus.getDefault().register(this);

        setData();


        return view;
    }


    @OnClick(R.id.other)
    public void showDetails() {
        // Reads the text currently shown, not the model, so nothing opens while the view shows
        // blank text.
        if (!StringUtil.isBlank(mOther.getText().toString())) {
            // The full text is passed under the extra key "details".
            ActivityAnimationUtil.startActivitySlideFromBottom(
                    getActivity(), new Intent(getActivity(), DetailsActivity.class).putExtra("details", mOther.getText().toString()));
        }
    }


    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void setData() {
        try {
            // A NullPointerException here, for example when getActivity() returns null, leaves
            // every view as it was.
            mFollowUpPhysical = (FollowUpPhysical) ((CheckTheFollowUpRecordActivity) getActivity()).getData("physical");
        } catch (NullPointerException e) {
            return;
        }

        if (mFollowUpPhysical != null) {
            if (!StringUtil.isBlank(mFollowUpPhysical.getDbp())) {
                // Values are shown as stored with only a suffix added, so a dbp of "80" becomes
                // "80 mmHg".
                mDbp.setText(mFollowUpPhysical.getDbp() + " mmHg");
            }
            if (!StringUtil.isBlank(mFollowUpPhysical.getSbp())) {
                mSbp.setText(mFollowUpPhysical.getSbp() + " mmHg");
            }
            if (!StringUtil.isBlank(mFollowUpPhysical.getHeight())) {
                mHeight.setText(mFollowUpPhysical.getHeight() + " cm");
            }
            if (!StringUtil.isBlank(mFollowUpPhysical.getWeight())) {
                mWeight.setText(mFollowUpPhysical.getWeight() + " kg");
            }
            if (!StringUtil.isBlank(mFollowUpPhysical.getExpectWeight())) {
                mHopeWeight.setText(mFollowUpPhysical.getExpectWeight() + " kg");
            }
            // BMI values carry no unit and are shown unchanged.
            if (!StringUtil.isBlank(mFollowUpPhysical.getBmi())) {
                mBmi.setText(mFollowUpPhysical.getBmi());
            }
            if (!StringUtil.isBlank(mFollowUpPhysical.getExpectBmi())) {
                mHopeBmi.setText(mFollowUpPhysical.getExpectBmi());
            }
            if (!StringUtil.isBlank(mFollowUpPhysical.getHeartRate())) {
                mHeartRate.setText(mFollowUpPhysical.getHeartRate() + "次/分");
            }
            // Setting this text is also what lets showDetails open anything, because showDetails
            // checks the view's text.
            if (!StringUtil.isBlank(mFollowUpPhysical.getOther())) {
                mOther.setText(mFollowUpPhysical.getOther());
            }
        }
    }

    /**
     * EventBus delivers this on the main thread, so setData can update views; only the
     * GET_FOLLOW_UP code triggers it.
     */
    public void onEventMainThread(DataHandleEvent event) {
        if ("GET_FOLLOW_UP".equals(event.getEventCode())) {
            setData();
        }
    }
}
