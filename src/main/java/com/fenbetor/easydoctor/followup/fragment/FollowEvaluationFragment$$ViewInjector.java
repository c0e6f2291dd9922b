/*
 * Binds seven TextView fields of a FollowEvaluationFragment to views found by id, and clears them
 * in reset. The reason and hospital views also get a click listener that passes the clicked view
 * to the fragment's showDetails, which tells the two apart by id. DebouncingOnClickListener guards
 * against a rapid repeat click, so a quick double tap calls showDetails once.
 */
package com.fenbetor.easydoctor.followup.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class FollowEvaluationFragment$$ViewInjector<T extends FollowEvaluationFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.medication_adherence, "field 'mMedicationAdherence'");
    target.mMedicationAdherence = finder.castView(view, R.id.medication_adherence, "field 'mMedicationAdherence'");
    view = finder.findRequiredView(source, R.id.adverse_drug_reactions, "field 'mAdverseDrugReactions'");
    target.mAdverseDrugReactions = finder.castView(view, R.id.adverse_drug_reactions, "field 'mAdverseDrugReactions'");
    view = finder.findRequiredView(source, R.id.lowblood_glucose_reaction, "field 'mLowbloodGlucoseReaction'");
    target.mLowbloodGlucoseReaction = finder.castView(view, R.id.lowblood_glucose_reaction, "field 'mLowbloodGlucoseReaction'");
    view = finder.findRequiredView(source, R.id.type, "field 'mType'");
    target.mType = finder.castView(view, R.id.type, "field 'mType'");
    // The description names both the field and the method because this one view feeds both; a
    // missing id fails the required lookup for both.
    view = finder.findRequiredView(source, R.id.reason, "field 'mReason' and method 'showDetails'");
    target.mReason = finder.castView(view, R.id.reason, "field 'mReason'");
    // target is final, so the anonymous listener can call back into the same fragment instance it
    // was bound to.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showDetails(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hospital, "field 'mHospital' and method 'showDetails'");
    target.mHospital = finder.castView(view, R.id.hospital, "field 'mHospital'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showDetails(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
  }

  @Override public void reset(T target) {
    target.mMedicationAdherence = null;
    target.mAdverseDrugReactions = null;
    target.mLowbloodGlucoseReaction = null;
    target.mType = null;
    target.mReason = null;
    target.mHospital = null;
    target.mTime = null;
  }
}
