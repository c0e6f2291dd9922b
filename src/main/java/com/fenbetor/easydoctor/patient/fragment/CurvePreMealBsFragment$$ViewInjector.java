/*
 * Binds the fragment's line chart, loading overlay and spinner image to their views and clears
 * them again. inject looks up each view by id in the source and casts it into the matching field
 * of the target. reset sets the same three fields back to null.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.fenbetor.easydoctor.R;

public class CurvePreMealBsFragment$$ViewInjector<T extends com.fenbetor.easydoctor.patient.fragment.CurvePreMealBsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails during inject instead of
    // leaving a null field; the quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.chart_premealbs, "field 'mChartPremealsBs'");
    target.mChartPremealsBs = (LineChart) finder.castView(view, R.id.chart_premealbs, "field 'mChartPremealsBs'");
    view = finder.findRequiredView(source, R.id.rlyt_loading, "field 'mRlytLoading'");
    target.mRlytLoading = (RelativeLayout) finder.castView(view, R.id.rlyt_loading, "field 'mRlytLoading'");
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'mIvLoading'");
    target.mIvLoading = (ImageView) finder.castView(view, R.id.iv_loading, "field 'mIvLoading'");
  }

  @Override public void reset(T target) {
    target.mChartPremealsBs = null;
    target.mRlytLoading = null;
    target.mIvLoading = null;
  }
}
