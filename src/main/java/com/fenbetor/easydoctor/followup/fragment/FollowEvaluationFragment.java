/*
 * Shows the assessment part of a follow-up record: medication adherence, hypoglycemia, adverse
 * reactions, category, referral reason and organization, and the next visit date. setData reads
 * the FollowUpAppraise stored under "appraise" in the hosting CheckTheFollowUpRecordActivity. It
 * maps code strings to fixed labels and writes free text and a reformatted date directly. It runs
 * when the view is created and on each GET_FOLLOW_UP DataHandleEvent. Tapping the reason or the
 * organization opens DetailsActivity with that view's full text, sliding up from the bottom.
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
import com.fenbetor.easydoctor.model.FollowUpAppraise;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.util.DateUtil;

import de.greenrobot.event.EventBus;

public class FollowEvaluationFragment extends BaseFragment {

    @InjectView(R.id.medication_adherence)
    TextView mMedicationAdherence;
    @InjectView(R.id.adverse_drug_reactions)
    TextView mAdverseDrugReactions;
    @InjectView(R.id.lowblood_glucose_reaction)
    TextView mLowbloodGlucoseReaction;
    @InjectView(R.id.type)
    TextView mType;
    @InjectView(R.id.reason)
    TextView mReason;
    @InjectView(R.id.hospital)
    TextView mHospital;
    @InjectView(R.id.time)
    TextView mTime;

    /**
     * Replaced on every setData call; when it is null, all views keep their earlier text.
     */
    private FollowUpAppraise mFollowUpAppraise;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_follow_evaluation, container, false);
        ButterKnife.inject(this, rootView);
        // Paired with the unregister in onDestroyView; without it the event handler below never
        // runs.
        EventBus.getDefault().register(this);

        setData();
        return rootView;
    }

    /**
     * One handler serves both clickable views and branches on the clicked view's id.
     */
    @OnClick({R.id.reason, R.id.hospital})
    public void showDetails(View v) {
        if (v.getId() == R.id.reason) {
            // Reads the text the view currently shows rather than the model, so nothing opens
            // until setData has filled it, and a blank view is ignored.
            if (!StringUtil.isBlank(mReason.getText().toString())) {
                ActivityAnimationUtil.startActivitySlideFromBottom(getActivity(),
                        new Intent(getActivity(), DetailsActivity.class).putExtra("details", mReason.getText().toString()));
            }
        } else if (v.getId() == R.id.hospital) {
            if (!StringUtil.isBlank(mHospital.getText().toString())) {
                ActivityAnimationUtil.startActivitySlideFromBottom(getActivity(),
                        new Intent(getActivity(), DetailsActivity.class).putExtra("details", mHospital.getText().toString()));
            }
        }
    }

    private void setData() {
        try {
            // When the fragment is detached, getActivity() is null and the call throws; the catch
            // returns and leaves every view unchanged.
            mFollowUpAppraise = (FollowUpAppraise) ((CheckTheFollowUpRecordActivity) getActivity()).getData("appraise");
        } catch (NullPointerException e) {
            return;
        }
        if (mFollowUpAppraise != null) {
            // Each code group follows the same rule: a known code sets its label, while a blank or
            // unknown code (for example "04" here) leaves the view's earlier text in place.
            if (!StringUtil.isBlank(mFollowUpAppraise.getCpatCode())) {
                if (mFollowUpAppraise.getCpatCode().equals("01")) {
                    mMedicationAdherence.setText("规律");
                } else if (mFollowUpAppraise.getCpatCode().equals("02")) {
                    mMedicationAdherence.setText("间断");
                } else if (mFollowUpAppraise.getCpatCode().equals("03")) {
                    mMedicationAdherence.setText("不服药");
                }
            }
            // Hypoglycemia codes start at "00", unlike the adherence codes, which start at "01";
            // "00" picks the first label.
            if (!StringUtil.isBlank(mFollowUpAppraise.getHypoglycemiaCode())) {
                if (mFollowUpAppraise.getHypoglycemiaCode().equals("00")) {
                    mLowbloodGlucoseReaction.setText("无");
                } else if (mFollowUpAppraise.getHypoglycemiaCode().equals("01")) {
                    mLowbloodGlucoseReaction.setText("偶尔");
                } else if (mFollowUpAppraise.getHypoglycemiaCode().equals("02")) {
                    mLowbloodGlucoseReaction.setText("频繁");
                }
            }
            // This field is a flag: "0" and "1" pick one of two labels, and any other value
            // changes nothing.
            if (!StringUtil.isBlank(mFollowUpAppraise.getAdr())) {
                if (mFollowUpAppraise.getAdr().equals("0")) {
                    mAdverseDrugReactions.setText("否");
                } else if (mFollowUpAppraise.getAdr().equals("1")) {
                    mAdverseDrugReactions.setText("是");
                }
            }
            // Category uses four codes, "01" to "04", each with its own label.
            if (!StringUtil.isBlank(mFollowUpAppraise.getCategoryCode())) {
                if (mFollowUpAppraise.getCategoryCode().equals("01")) {
                    mType.setText("控制满意");
                } else if (mFollowUpAppraise.getCategoryCode().equals("02")) {
                    mType.setText("控制不满意");
                } else if (mFollowUpAppraise.getCategoryCode().equals("03")) {
                    mType.setText("不良反应");
                } else if (mFollowUpAppraise.getCategoryCode().equals("04")) {
                    mType.setText("并发症");
                }
            }
            if (!StringUtil.isBlank(mFollowUpAppraise.getReferralReason())) {
                mReason.setText(mFollowUpAppraise.getReferralReason());
            }
            if (!StringUtil.isBlank(mFollowUpAppraise.getReferralOrg())) {
                mHospital.setText(mFollowUpAppraise.getReferralOrg());
            }
            if (!StringUtil.isBlank(mFollowUpAppraise.getNextDate())) {
                // The two patterns give DateUtil the stored form, yyyyMMdd, and the displayed
                // form, yyyy-MM-dd.
                mTime.setText(DateUtil.getDateStr(mFollowUpAppraise.getNextDate(), "yyyyMMdd", "yyyy-MM-dd"));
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
