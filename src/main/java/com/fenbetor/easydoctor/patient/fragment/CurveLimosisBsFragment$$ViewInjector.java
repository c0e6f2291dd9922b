/*
 * Binds the three views of the blood sugar curve fragment to its fields and clears them again.
 * Each id is looked up as required and cast to its field's type, and reset nulls the same three
 * fields.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbetor.easydoctor.R;

public class CurveLimosisBsFragment$$ViewInjector<T extends com.fenbetor.easydoctor.patient.fragment.CurveLimosisBsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error ButterKnife raises when the id is missing from
    // the source view.
    view = finder.findRequiredView(source, R.id.chart_limosisbs, "field 'mChartLimosisBs'");
    target.mChartLimosisBs = finder.castView(view, R.id.chart_limosisbs, "field 'mChartLimosisBs'");
    view = finder.findRequiredView(source, R.id.rlyt_loading, "field 'mRlytLoading'");
    target.mRlytLoading = finder.castView(view, R.id.rlyt_loading, "field 'mRlytLoading'");
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'mIvLoading'");
    target.mIvLoading = finder.castView(view, R.id.iv_loading, "field 'mIvLoading'");
  }

  @Override public void reset(T target) {
    target.mChartLimosisBs = null;
    target.mRlytLoading = null;
    target.mIvLoading = null;
  }
}
