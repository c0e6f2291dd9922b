/*
 * Binds BloodPressureDataFragment's list view and progress layout to their views by id, failing
 * with the quoted field name if either is missing. reset clears both fields.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbetor.android.widget.layout.ProgressLayout;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.widget.pulltorefresh.XListView;

public class BloodPressureDataFragment$$ViewInjector<T extends BloodPressureDataFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_blood_pressure, "field 'mLvBloodPressure'");
    // The view found under each id has to be of the widget type named in the cast.
    target.mLvBloodPressure = (XListView) finder.castView(view, R.id.lv_blood_pressure, "field 'mLvBloodPressure'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = (ProgressLayout) finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
  }

  @Override public void reset(T target) {
    target.mLvBloodPressure = null;
    target.mProgressLayout = null;
  }
}
