/*
 * Binds CurveBpmFragment's chart, loading overlay and spinner-image fields. inject finds each
 * required view by id in the source and casts it into its field; the quoted field name labels the
 * error if a view is absent.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbetor.easydoctor.R;

public class CurveBpmFragment$$ViewInjector<T extends com.fenbetor.easydoctor.patient.fragment.CurveBpmFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chart_bpm, "field 'mChartBpm'");
    target.mChartBpm = finder.castView(view, R.id.chart_bpm, "field 'mChartBpm'");
    view = finder.findRequiredView(source, R.id.rlyt_loading, "field 'mRlytLoading'");
    target.mRlytLoading = finder.castView(view, R.id.rlyt_loading, "field 'mRlytLoading'");
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'mIvLoading'");
    target.mIvLoading = finder.castView(view, R.id.iv_loading, "field 'mIvLoading'");
  }

  /**
   * Nulls all three view references so the fragment keeps no views after ButterKnife resets it.
   */
  @Override public void reset(T target) {
    target.mChartBpm = null;
    target.mRlytLoading = null;
    target.mIvLoading = null;
  }
}
