/*
 * Binds the statistics fragment's view fields to the widgets in its inflated layout, and clears
 * them again. When the fragment calls ButterKnife.inject, inject runs: for each of eighteen fields
 * it looks up a layout id in the source view, casts the view to the field's type and assigns it to
 * the target. reset later sets the same eighteen fields back to null.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.fenbetor.android.widget.segmented.SegmentedGroup;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.widget.HistogramView;

/**
 * The type bound lets inject and reset write the fragment's package-private fields directly, which
 * is why this class sits in the same package as the fragment.
 */
public class StatisticsFragment$$ViewInjector<T extends com.fenbetor.easydoctor.patient.fragment.StatisticsFragment> implements ButterKnife.Injector<T> {
  /**
   * Each pair of lines does the same two steps. It finds the id in source, failing with the quoted
   * field description if the layout lacks it, then casts the view to the field's declared type,
   * failing if the widget class differs. So the layout must hold all eighteen ids with matching
   * widget classes, or binding stops at the first bad one.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_higher, "field 'mTvHigher'");
    target.mTvHigher = finder.castView(view, R.id.tv_higher, "field 'mTvHigher'");
    view = finder.findRequiredView(source, R.id.tv_high, "field 'mTvHigh'");
    target.mTvHigh = finder.castView(view, R.id.tv_high, "field 'mTvHigh'");
    view = finder.findRequiredView(source, R.id.tv_normal, "field 'mTvNormal'");
    target.mTvNormal = finder.castView(view, R.id.tv_normal, "field 'mTvNormal'");
    view = finder.findRequiredView(source, R.id.tv_low, "field 'mTvLow'");
    target.mTvLow = finder.castView(view, R.id.tv_low, "field 'mTvLow'");
    // The fragment attaches its period listener to this group and selects the rb_month button
    // bound below, so both must come from the same layout.
    view = finder.findRequiredView(source, R.id.segmented_statistics_period, "field 'mSegmentedStatisticsPeriod'");
    target.mSegmentedStatisticsPeriod = finder.castView(view, R.id.segmented_statistics_period, "field 'mSegmentedStatisticsPeriod'");
    view = finder.findRequiredView(source, R.id.tv_higher_precent, "field 'mTvHigherPrecent'");
    target.mTvHigherPrecent = finder.castView(view, R.id.tv_higher_precent, "field 'mTvHigherPrecent'");
    view = finder.findRequiredView(source, R.id.tv_high_precent, "field 'mTvHighPrecent'");
    target.mTvHighPrecent = finder.castView(view, R.id.tv_high_precent, "field 'mTvHighPrecent'");
    view = finder.findRequiredView(source, R.id.tv_normal_precent, "field 'mTvNormalPrecent'");
    target.mTvNormalPrecent = finder.castView(view, R.id.tv_normal_precent, "field 'mTvNormalPrecent'");
    view = finder.findRequiredView(source, R.id.tv_low_precent, "field 'mTvLowPrecent'");
    target.mTvLowPrecent = finder.castView(view, R.id.tv_low_precent, "field 'mTvLowPrecent'");
    view = finder.findRequiredView(source, R.id.rb_month, "field 'mRbMonth'");
    target.mRbMonth = finder.castView(view, R.id.rb_month, "field 'mRbMonth'");
    // The field name and the id differ here; the description string names the field, so an error
    // message points at mChart rather than the id.
    view = finder.findRequiredView(source, R.id.pchart_statistics, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.pchart_statistics, "field 'mChart'");
    view = finder.findRequiredView(source, R.id.hv_before_breakfast, "field 'mBeforeBreakfast'");
    target.mBeforeBreakfast = finder.castView(view, R.id.hv_before_breakfast, "field 'mBeforeBreakfast'");
    view = finder.findRequiredView(source, R.id.hv_after_breakfast, "field 'mAfterBreakfast'");
    target.mAfterBreakfast = finder.castView(view, R.id.hv_after_breakfast, "field 'mAfterBreakfast'");
    view = finder.findRequiredView(source, R.id.hv_before_lunch, "field 'mBeforeLunch'");
    target.mBeforeLunch = finder.castView(view, R.id.hv_before_lunch, "field 'mBeforeLunch'");
    view = finder.findRequiredView(source, R.id.hv_after_lunch, "field 'mAfterLunch'");
    target.mAfterLunch = finder.castView(view, R.id.hv_after_lunch, "field 'mAfterLunch'");
    view = finder.findRequiredView(source, R.id.hv_before_dinner, "field 'mBeforeDinner'");
    target.mBeforeDinner = finder.castView(view, R.id.hv_before_dinner, "field 'mBeforeDinner'");
    view = finder.findRequiredView(source, R.id.hv_after_dinner, "field 'mAfterDinner'");
    target.mAfterDinner = finder.castView(view, R.id.hv_after_dinner, "field 'mAfterDinner'");
    view = finder.findRequiredView(source, R.id.hv_morning, "field 'mMorning'");
    target.mMorning = finder.castView(view, R.id.hv_morning, "field 'mMorning'");
  }

  /**
   * Clears exactly the fields inject assigned, so the fragment stops holding views after its
   * layout is torn down. Any field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.mTvHigher = null;
    target.mTvHigh = null;
    target.mTvNormal = null;
    target.mTvLow = null;
    target.mSegmentedStatisticsPeriod = null;
    target.mTvHigherPrecent = null;
    target.mTvHighPrecent = null;
    target.mTvNormalPrecent = null;
    target.mTvLowPrecent = null;
    target.mRbMonth = null;
    target.mChart = null;
    target.mBeforeBreakfast = null;
    target.mAfterBreakfast = null;
    target.mBeforeLunch = null;
    target.mAfterLunch = null;
    target.mBeforeDinner = null;
    target.mAfterDinner = null;
    target.mMorning = null;
  }
}
