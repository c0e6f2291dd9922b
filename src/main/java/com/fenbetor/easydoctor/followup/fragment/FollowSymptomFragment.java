/*
 * Shows which symptoms a follow-up record lists by placing a tick image on the matching row.
 * onCreateView inflates and binds the layout, registers with EventBus and calls setData. setData
 * takes an ArrayList of FollowUpSymptom from the hosting CheckTheFollowUpRecordActivity under the
 * key "symptomList" and maps each complaint code to one ImageView. A GET_FOLLOW_UP DataHandleEvent
 * reruns setData, and onDestroyView unregisters.
 */
package com.fenbetor.easydoctor.followup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseFragment;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.followup.CheckTheFollowUpRecordActivity;
import com.fenbetor.easydoctor.model.FollowUpSymptom;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/** 随访症状页面 */
public class FollowSymptomFragment extends BaseFragment {
    @InjectView(R.id.asymptomatic)
    ImageView mAsymptomatic;
    @InjectView(R.id.drink_more)
    ImageView mDrinkmore;
    @InjectView(R.id.eat_more)
    ImageView mEatmore;
    @InjectView(R.id.urinate_more)
    ImageView mUrinatemore;
    @InjectView(R.id.blurred_vision)
    ImageView mBlurredvision;
    @InjectView(R.id.infection)
    ImageView mInfection;
    @InjectView(R.id.numb)
    ImageView mNumb;
    @InjectView(R.id.edema)
    ImageView mEdema;
    @InjectView(R.id.weight_loss)
    ImageView mWeightloss;
    @InjectView(R.id.diarrhea)
    ImageView mDiarrhea;

    /**
     * Symptom list from the last successful lookup; each entry carries one complaint code.
     */
    private ArrayList<FollowUpSymptom> mDataList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow_symptom, container, false);
        ButterKnife.inject(this, view);
        EventBus.getDefault().register(this);

        setData();

        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void setData() {
        try {
            // The cast to ArrayList is unchecked. A NullPointerException from the lookup returns
            // without touching any image.
            mDataList = (ArrayList<FollowUpSymptom>) ((CheckTheFollowUpRecordActivity) getActivity()).getData("symptomList");
        } catch (NullPointerException e) {
            return;
        }
        if (mDataList != null) {
            // Ticks are only ever set here, never removed, so on a rerun the rows ticked earlier
            // stay ticked even if the new list leaves them out.
            for (FollowUpSymptom data : mDataList) {
                // Codes "00" through "08" map in order to asymptomatic through weight loss, and
                // "10" maps to diarrhea. A code matching none of these leaves every image
                // unchanged, and a duplicate code just sets the same tick twice.
                if (data.getComplaintCode().equals("00")) {
                    mAsymptomatic.setImageResource(R.drawable.icon_tick);
                } else if (data.getComplaintCode().equals("01")) {
                    mDrinkmore.setImageResource(R.drawable.icon_tick);
                } else if (data.getComplaintCode().equals("02")) {
                    mEatmore.setImageResource(R.drawable.icon_tick);
                } else if (data.getComplaintCode().equals("03")) {
                    mUrinatemore.setImageResource(R.drawable.icon_tick);
                } else if (data.getComplaintCode().equals("04")) {
                    mBlurredvision.setImageResource(R.drawable.icon_tick);
                } else if (data.getComplaintCode().equals("05")) {
                    mInfection.setImageResource(R.drawable.icon_tick);
                } else if (data.getComplaintCode().equals("06")) {
                    mNumb.setImageResource(R.drawable.icon_tick);
                } else if (data.getComplaintCode().equals("07")) {
                    mEdema.setImageResource(R.drawable.icon_tick);
                } else if (data.getComplaintCode().equals("08")) {
                    mWeightloss.setImageResource(R.drawable.icon_tick);
                } else if (data.getComplaintCode().equals("10")) {
                    mDiarrhea.setImageResource(R.drawable.icon_tick);
                }
            }
        }

    }

    /**
     * EventBus runs this on the main thread, so setData may update the images directly; other
     * event codes are ignored.
     */
    public void onEventMainThread(DataHandleEvent event) {
        if ("GET_FOLLOW_UP".equals(event.getEventCode())) {
            setData();
        }
    }
}
