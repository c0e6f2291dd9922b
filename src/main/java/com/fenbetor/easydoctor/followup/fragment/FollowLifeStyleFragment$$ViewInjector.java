/*
 * Binds FollowLifeStyleFragment's nine TextView fields to views of the inflated layout and clears
 * them again. inject looks up each id in source through the Finder, which fails on a missing view
 * with a message quoting the field. It then casts the view to the field's type and stores it on
 * the target. reset sets the same nine fields back to null. The fragment's setData writes into
 * these fields, so inject has to run before it.
 */
package com.fenbetor.easydoctor.followup.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenbetor.easydoctor.R;

public class FollowLifeStyleFragment$$ViewInjector<T extends FollowLifeStyleFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // findRequiredView does not return null. A layout without this id stops injection here,
      // before any later field is set, and the quoted text names the field in the error.
      view = finder.findRequiredView(source, R.id.smokingAmount, "field 'mSmokingAmount'");
      target.mSmokingAmount = finder.castView(view, R.id.smokingAmount, "field 'mSmokingAmount'");
      view = finder.findRequiredView(source, R.id.expectSmokingAmount, "field 'mExpectSmokingAmount'");
      target.mExpectSmokingAmount = finder.castView(view, R.id.expectSmokingAmount, "field 'mExpectSmokingAmount'");
      view = finder.findRequiredView(source, R.id.drinkingAmount, "field 'mDrinkingAmount'");
      target.mDrinkingAmount = finder.castView(view, R.id.drinkingAmount, "field 'mDrinkingAmount'");
      view = finder.findRequiredView(source, R.id.expectDrinkingAmount, "field 'mExpectDrinkingAmount'");
      target.mExpectDrinkingAmount = finder.castView(view, R.id.expectDrinkingAmount, "field 'mExpectDrinkingAmount'");
      view = finder.findRequiredView(source, R.id.exerciseFreq, "field 'mExerciseFreq'");
      target.mExerciseFreq = finder.castView(view, R.id.exerciseFreq, "field 'mExerciseFreq'");
      view = finder.findRequiredView(source, R.id.expectExerciseFreq, "field 'mExpectExerciseFreq'");
      target.mExpectExerciseFreq = finder.castView(view, R.id.expectExerciseFreq, "field 'mExpectExerciseFreq'");
      view = finder.findRequiredView(source, R.id.exerciseTime, "field 'mExerciseTime'");
      target.mExerciseTime = finder.castView(view, R.id.exerciseTime, "field 'mExerciseTime'");
      view = finder.findRequiredView(source, R.id.stapleAmount, "field 'mStapleAmount'");
      target.mStapleAmount = finder.castView(view, R.id.stapleAmount, "field 'mStapleAmount'");
      view = finder.findRequiredView(source, R.id.mentality, "field 'mMentality'");
      target.mMentality = finder.castView(view, R.id.mentality, "field 'mMentality'");
    }

    /**
     * Mirrors inject field for field, so a field added there must also be cleared here.
     */
    @Override public void reset(T target) {
      target.mSmokingAmount = null;
      target.mExpectSmokingAmount = null;
      target.mDrinkingAmount = null;
      target.mExpectDrinkingAmount = null;
      target.mExerciseFreq = null;
      target.mExpectExerciseFreq = null;
      target.mExerciseTime = null;
      target.mStapleAmount = null;
      target.mMentality = null;
    }
  }
