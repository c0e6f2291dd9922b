/*
 * Binds BloodSugarDataFragment's endless grid list, progress overlay and year label to their views
 * by id, failing with the quoted field name if any is missing. reset nulls the same three fields.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenbetor.android.widget.listview.EndlessListView;
import com.fenbetor.easydoctor.R;

public class BloodSugarDataFragment$$ViewInjector<T extends BloodSugarDataFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_blsugar_grid, "field 'mLvBlsugarGrid'");
    target.mLvBlsugarGrid = (EndlessListView) finder.castView(view, R.id.lv_blsugar_grid, "field 'mLvBlsugarGrid'");
    view = finder.findRequiredView(source, R.id.rllyt_progress, "field 'mRllytProgress'");
    target.mRllytProgress = (RelativeLayout) finder.castView(view, R.id.rllyt_progress, "field 'mRllytProgress'");
    view = finder.findRequiredView(source, R.id.tv_year, "field 'year'");
    // The year label is bound from tv_year into the field named year.
    target.year = (TextView) finder.castView(view, R.id.tv_year, "field 'year'");
  }

  @Override public void reset(T target) {
    target.mLvBlsugarGrid = null;
    target.mRllytProgress = null;
    target.year = null;
  }
}
