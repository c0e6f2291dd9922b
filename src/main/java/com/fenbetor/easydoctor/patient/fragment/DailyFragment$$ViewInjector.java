/*
 * Binds four required views from the inflated DailyFragment layout into the fragment's fields, and
 * reset clears the same four fields. inject must run after the layout has been inflated. reset
 * nulls each field so the fragment keeps no references to views from a destroyed layout.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbetor.easydoctor.R;

public class DailyFragment$$ViewInjector<T extends DailyFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the source. The quoted text names the
    // field for that error, and castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.daily_segmented_group, "field 'mDailySegmentedGroup'");
    target.mDailySegmentedGroup = finder.castView(view, R.id.daily_segmented_group, "field 'mDailySegmentedGroup'");
    view = finder.findRequiredView(source, R.id.rb_drug_use, "field 'mRbDrugUse'");
    target.mRbDrugUse = finder.castView(view, R.id.rb_drug_use, "field 'mRbDrugUse'");
    view = finder.findRequiredView(source, R.id.pager_daily, "field 'mPagerDaily'");
    target.mPagerDaily = finder.castView(view, R.id.pager_daily, "field 'mPagerDaily'");
    view = finder.findRequiredView(source, R.id.drag_layout, "field 'dragLayout'");
    target.dragLayout = finder.castView(view, R.id.drag_layout, "field 'dragLayout'");
  }

  @Override
  public void reset(T target) {
    target.mDailySegmentedGroup = null;
    target.mRbDrugUse = null;
    target.mPagerDaily = null;
    target.dragLayout = null;
  }
}
