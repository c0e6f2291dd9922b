/*
 * Binds the six lab-result TextView fields of a FollowExaminationFragment to views found in a
 * source, and clears them all in reset. The fields are named after their ids: BS, HbA1c, TG, TC,
 * HDL and LDL. Each lookup is required and cast to the field's type, so every one of these ids
 * must exist in the layout passed in.
 */
package com.fenbetor.easydoctor.followup.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenbetor.easydoctor.R;

public class FollowExaminationFragment$$ViewInjector<T extends FollowExaminationFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.BS, "field 'mBS'");
    target.mBS = finder.castView(view, R.id.BS, "field 'mBS'");
    view = finder.findRequiredView(source, R.id.HbA1c, "field 'mHbA1c'");
    target.mHbA1c = finder.castView(view, R.id.HbA1c, "field 'mHbA1c'");
    view = finder.findRequiredView(source, R.id.TG, "field 'mTG'");
    target.mTG = finder.castView(view, R.id.TG, "field 'mTG'");
    view = finder.findRequiredView(source, R.id.TC, "field 'mTC'");
    target.mTC = finder.castView(view, R.id.TC, "field 'mTC'");
    view = finder.findRequiredView(source, R.id.HDL, "field 'mHDL'");
    target.mHDL = finder.castView(view, R.id.HDL, "field 'mHDL'");
    view = finder.findRequiredView(source, R.id.LDL, "field 'mLDL'");
    target.mLDL = finder.castView(view, R.id.LDL, "field 'mLDL'");
  }

  @Override public void reset(T target) {
    target.mBS = null;
    target.mHbA1c = null;
    target.mTG = null;
    target.mTC = null;
    target.mHDL = null;
    target.mLDL = null;
  }
}
