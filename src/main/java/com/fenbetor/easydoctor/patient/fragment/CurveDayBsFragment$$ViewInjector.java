/*
 * Binds the three views that CurveDayBsFragment needs from its inflated layout. inject looks up
 * each view by id as a required view, casts it to the field's type and stores it on the fragment,
 * and reset clears the same fields.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.fenbetor.easydoctor.R;

public class CurveDayBsFragment$$ViewInjector<T extends com.fenbetor.easydoctor.patient.fragment.CurveDayBsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.chart_daybs, "field 'mChartDayBs'");
    target.mChartDayBs = (LineChart) finder.castView(view, R.id.chart_daybs, "field 'mChartDayBs'");
    view = (View) finder.findRequiredView(source, R.id.rlyt_loading, "field 'mRlytLoading'");
    target.mRlytLoading = (RelativeLayout) finder.castView(view, R.id.rlyt_loading, "field 'mRlytLoading'");
    view = (View) finder.findRequiredView(source, R.id.iv_loading, "field 'mIvLoading'");
    target.mIvLoading = (ImageView) finder.castView(view, R.id.iv_loading, "field 'mIvLoading'");
  }

  /**
   * Sets all three injected fields back to null, so the fragment keeps no references into a layout
   * it no longer uses.
   */
  @Override public void reset(T target) {
    target.mChartDayBs = null;
    target.mRlytLoading = null;
    target.mIvLoading = null;
  }
}
