/*
 * Shows the lifestyle section of a follow-up record: smoking and drinking amounts with their
 * targets, exercise frequency with its target, exercise time, staple food amount and mentality.
 * onCreateView inflates the layout, binds the views, registers with EventBus and calls setData.
 * setData pulls a FollowUpLiveBehavior from the hosting CheckTheFollowUpRecordActivity under the
 * key "liveBehavior" and writes each non-blank value into its TextView. A DataHandleEvent with
 * code GET_FOLLOW_UP runs setData again, and onDestroyView unregisters, pairing with the
 * registration in onCreateView.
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
import com.fenbetor.easydoctor.constant.SystemCode;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.followup.CheckTheFollowUpRecordActivity;
import com.fenbetor.easydoctor.model.FollowUpLiveBehavior;

import de.greenrobot.event.EventBus;

/**
 * 随访生活方式页面
 */
public class FollowLifeStyleFragment extends BaseFragment {
    @InjectView(R.id.smokingAmount)
    TextView mSmokingAmount;
    @InjectView(R.id.expectSmokingAmount)
    TextView mExpectSmokingAmount;
    @InjectView(R.id.drinkingAmount)
    TextView mDrinkingAmount;
    @InjectView(R.id.expectDrinkingAmount)
    TextView mExpectDrinkingAmount;
    @InjectView(R.id.exerciseFreq)
    TextView mExerciseFreq;
    @InjectView(R.id.expectExerciseFreq)
    TextView mExpectExerciseFreq;
    @InjectView(R.id.exerciseTime)
    TextView mExerciseTime;
    @InjectView(R.id.stapleAmount)
    TextView mStapleAmount;
    @InjectView(R.id.mentality)
    TextView mMentality;

    /**
     * Last record read by setData; it is replaced whenever the lookup returns without throwing,
     * and is null when the host returned nothing.
     */
    private FollowUpLiveBehavior mFollowUpLiveBehavior;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow_life_style, container, false);
        // Injection must come before setData, which writes into the bound fields.
        ButterKnife.inject(this, view);
        EventBus.getDefault().register(this);

        setData();

        return view;
    }

    private void setData() {
        try {
            // A NullPointerException from this lookup ends the method with the views left as they
            // were, for example when getActivity() returns null.
            mFollowUpLiveBehavior = (FollowUpLiveBehavior) ((CheckTheFollowUpRecordActivity) getActivity()).getData("liveBehavior");
        } catch (NullPointerException e) {
            return;
        }
        // Blank values are skipped, so their views keep whatever text they already show.
        if (mFollowUpLiveBehavior != null) {
            if (!StringUtil.isBlank(mFollowUpLiveBehavior.getSmokingAmount())) {
                // Integer.valueOf drops leading zeros, so a stored "05" is shown as "5支".
                mSmokingAmount.setText(Integer.valueOf(mFollowUpLiveBehavior.getSmokingAmount()) + "支");
            }
            if (!StringUtil.isBlank(mFollowUpLiveBehavior.getExpectSmokingAmount())) {
                mExpectSmokingAmount.setText(Integer.valueOf(mFollowUpLiveBehavior.getExpectSmokingAmount()) + "支");
            }
            if (!StringUtil.isBlank(mFollowUpLiveBehavior.getDrinkingAmount())) {
                // Drinking amounts are appended as given, without parsing, so "1.5" shows as
                // "1.5两".
                mDrinkingAmount.setText(mFollowUpLiveBehavior.getDrinkingAmount() + "两");
            }
            if (!StringUtil.isBlank(mFollowUpLiveBehavior.getExpectDrinkingAmount())) {
                mExpectDrinkingAmount.setText(mFollowUpLiveBehavior.getExpectDrinkingAmount() + "两");
            }
            if (!StringUtil.isBlank(mFollowUpLiveBehavior.getExerciseTime())) {
                mExerciseTime.setText(mFollowUpLiveBehavior.getExerciseTime() + "分钟");
            }
            if (!StringUtil.isBlank(mFollowUpLiveBehavior.getExerciseFreqCode())) {
                mExerciseFreq.setText(SystemCode.getCodeText("SPORT_FREQ", mFollowUpLiveBehavior.getExerciseFreqCode()));
            }
            if (!StringUtil.isBlank(mFollowUpLiveBehavior.getExpectExerciseFreqCode())) {
                mExpectExerciseFreq.setText(SystemCode.getCodeText("SPORT_FREQ", mFollowUpLiveBehavior.getExpectExerciseFreqCode()));
            }
            if (!StringUtil.isBlank(mFollowUpLiveBehavior.getStapleAmount())) {
                mStapleAmount.setText(mFollowUpLiveBehavior.getStapleAmount());
            }
            if (!StringUtil.isBlank(mFollowUpLiveBehavior.getPsychologicalAdjustmentCode())) {
                // "00" shows 差 (poor) and "01" shows 一般 (average); every other non-blank code,
                // including unknown ones, falls through to 良好 (good).
                if (mFollowUpLiveBehavior.getPsychologicalAdjustmentCode().equals("00")) {
                    mMentality.setText("差");
                } else if (mFollowUpLiveBehavior.getPsychologicalAdjustmentCode().equals("01")) {
                    mMentality.setText("一般");
                } else {
                    mMentality.setText("良好");
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Matches the register call in onCreateView. Each new view creation registers again, so
        // the two calls must stay paired.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * EventBus calls this on the main thread, which setData needs because it touches views; other
     * event codes are ignored.
     */
    public void onEventMainThread(DataHandleEvent event) {
        if ("GET_FOLLOW_UP".equals(event.getEventCode())) {
            setData();
        }
    }
}
