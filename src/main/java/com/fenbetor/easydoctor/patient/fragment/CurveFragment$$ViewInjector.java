/*
 * Binds the curve screen's pager, its segmented selector and the all-day radio button from the
 * inflated layout. inject finds each required view by id, casts it and assigns it to the fragment,
 * and reset sets the three fields back to null.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.fenbetor.android.widget.segmented.SegmentedGroup;
import com.fenbetor.easydoctor.R;

public class CurveFragment$$ViewInjector<T extends com.fenbetor.easydoctor.patient.fragment.CurveFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.pager_curve, "field 'mPagerCurve'");
    target.mPagerCurve = (ViewPager) finder.castView(view, R.id.pager_curve, "field 'mPagerCurve'");
    view = (View) finder.findRequiredView(source, R.id.segmented_curve_type, "field 'mSegmentedCurveType'");
    target.mSegmentedCurveType = (SegmentedGroup) finder.castView(view, R.id.segmented_curve_type, "field 'mSegmentedCurveType'");
    view = (View) finder.findRequiredView(source, R.id.rb_curve_day, "field 'mRbCurveDay'");
    target.mRbCurveDay = (RadioButton) finder.castView(view, R.id.rb_curve_day, "field 'mRbCurveDay'");
  }

  /**
   * Nulls every injected field, so the fragment holds no views from a discarded layout.
   */
  @Override public void reset(T target) {
    target.mPagerCurve = null;
    target.mSegmentedCurveType = null;
    target.mRbCurveDay = null;
  }
}
