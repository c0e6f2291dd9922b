/*
 * Binds the views of FollowEvaluationActivity's layout to its fields and wires its click handlers,
 * using ButterKnife's Finder to look each id up in the given source. inject must run before the
 * activity touches any of these fields, and reset clears them again. Every lookup is required, so
 * a missing id makes inject fail instead of leaving a field null; the description string only
 * labels that failure.
 */
package com.fenbetor.easydoctor.followup;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class FollowEvaluationActivity$$ViewInjector<T extends FollowEvaluationActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is paired with castView, which casts the found view to the field's declared type
   * (RadioButton or TextView), so a view of the wrong type also fails here.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_law, "field 'mRBLaw'");
    target.mRBLaw = finder.castView(view, R.id.rb_law, "field 'mRBLaw'");
    view = finder.findRequiredView(source, R.id.rb_gap, "field 'mRBGap'");
    target.mRBGap = finder.castView(view, R.id.rb_gap, "field 'mRBGap'");
    view = finder.findRequiredView(source, R.id.rd_nerver_take_medicine, "field 'mRBNerverTakeMedicine'");
    target.mRBNerverTakeMedicine = finder.castView(view, R.id.rd_nerver_take_medicine, "field 'mRBNerverTakeMedicine'");
    view = finder.findRequiredView(source, R.id.rb_adverse_drug_reaction, "field 'mRBAdverseDrugReaction'");
    target.mRBAdverseDrugReaction = finder.castView(view, R.id.rb_adverse_drug_reaction, "field 'mRBAdverseDrugReaction'");
    view = finder.findRequiredView(source, R.id.rb_null_drug_reaction, "field 'mRBNullDrugReaction'");
    target.mRBNullDrugReaction = finder.castView(view, R.id.rb_null_drug_reaction, "field 'mRBNullDrugReaction'");
    view = finder.findRequiredView(source, R.id.rb_without, "field 'mRBWithout'");
    target.mRBWithout = finder.castView(view, R.id.rb_without, "field 'mRBWithout'");
    view = finder.findRequiredView(source, R.id.rb_occasionally, "field 'mRBOccasionally'");
    target.mRBOccasionally = finder.castView(view, R.id.rb_occasionally, "field 'mRBOccasionally'");
    view = finder.findRequiredView(source, R.id.rd_frequently, "field 'mRBFrequently'");
    target.mRBFrequently = finder.castView(view, R.id.rd_frequently, "field 'mRBFrequently'");
    // The four category panels are held as plain View, so no cast is needed. All four route their
    // click to the shared chooseFollowUpType, which tells them apart by id. Because these
    // listeners exist once inject returns, the activity's later performClick calls on these panels
    // reach chooseFollowUpType.
    view = finder.findRequiredView(source, R.id.rl_approving, "field 'mApproving' and method 'chooseFollowUpType'");
    target.mApproving = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run the
    // handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.chooseFollowUpType(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_dissatisfied, "field 'mDissatisfied' and method 'chooseFollowUpType'");
    target.mDissatisfied = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.chooseFollowUpType(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_adverse_reactions, "field 'mAdverseReactions' and method 'chooseFollowUpType'");
    target.mAdverseReactions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.chooseFollowUpType(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_complications, "field 'mComplications' and method 'chooseFollowUpType'");
    target.mComplications = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.chooseFollowUpType(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reason, "field 'mReason'");
    target.mReason = finder.castView(view, R.id.reason, "field 'mReason'");
    view = finder.findRequiredView(source, R.id.institutions_and_level, "field 'mInstitutionsAndLevel'");
    target.mInstitutionsAndLevel = finder.castView(view, R.id.institutions_and_level, "field 'mInstitutionsAndLevel'");
    // next_follow_time is both a field and a click target: the cast field lets the activity show
    // the chosen date, and the listener opens the date picker.
    view = finder.findRequiredView(source, R.id.next_follow_time, "field 'nextFollowTime' and method 'chooseNextFollowTime'");
    target.nextFollowTime = finder.castView(view, R.id.next_follow_time, "field 'nextFollowTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.chooseNextFollowTime(p0);
      }
    });
    // The save and back buttons are looked up only to attach listeners. No field holds them, which
    // is why reset has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.tv_right_btn, "method 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.save();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  /**
   * Nulls all fifteen fields that inject assigned, so the activity stops holding those views. The
   * click listeners set on the views themselves stay in place.
   */
  @Override public void reset(T target) {
    target.mRBLaw = null;
    target.mRBGap = null;
    target.mRBNerverTakeMedicine = null;
    target.mRBAdverseDrugReaction = null;
    target.mRBNullDrugReaction = null;
    target.mRBWithout = null;
    target.mRBOccasionally = null;
    target.mRBFrequently = null;
    target.mApproving = null;
    target.mDissatisfied = null;
    target.mAdverseReactions = null;
    target.mComplications = null;
    target.mReason = null;
    target.mInstitutionsAndLevel = null;
    target.nextFollowTime = null;
  }
}
