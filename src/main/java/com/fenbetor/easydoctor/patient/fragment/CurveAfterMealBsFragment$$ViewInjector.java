/*
 * Binds the three views that CurveAfterMealBsFragment uses to its fields. inject looks up each id
 * in the source as a required view through the ButterKnife finder and casts it to the field's
 * type. reset sets the same three fields back to null.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.fenbetor.easydoctor.R;

public class CurveAfterMealBsFragment$$ViewInjector<T extends CurveAfterMealBsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chart_aftermealbs, "field 'mChartAftermealsBs'");
    target.mChartAftermealsBs = finder.castView(view, R.id.chart_aftermealbs, "field 'mChartAftermealsBs'");
    view = finder.findRequiredView(source, R.id.rlyt_loading, "field 'mRlytLoading'");
    target.mRlytLoading = finder.castView(view, R.id.rlyt_loading, "field 'mRlytLoading'");
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'mIvLoading'");
    target.mIvLoading = finder.castView(view, R.id.iv_loading, "field 'mIvLoading'");
  }

  /**
   * Clearing the references lets the fragment drop its old view tree. Until inject runs again,
   * these fields read null.
   */
  @Override public void reset(T target) {
    target.mChartAftermealsBs = null;
    target.mRlytLoading = null;
    target.mIvLoading = null;
  }
}
