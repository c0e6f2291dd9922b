/*
 * Connects MySickFragment's view fields and click handlers to its inflated layout through
 * ButterKnife. inject looks up each required view by id, casts it into the matching field, and
 * attaches click listeners that forward to addPatient and screenPatient(View). reset nulls the
 * three view fields but leaves the listeners on the views.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.android.widget.layout.ProgressLayout;
import com.fenbetor.android.widget.titlebar.TitleBarView;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.widget.pulltorefresh.XListView;

public class MySickFragment$$ViewInjector<T extends MySickFragment> implements ButterKnife.Injector<T>{

  /**
   * findRequiredView reports the quoted description when an id is absent, so every id used here
   * must exist in the layout the fragment inflates.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_sick, "field 'mLvSick'");
    target.mLvSick = (XListView) finder.castView(view, R.id.lv_sick, "field 'mLvSick'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
    target.mTitlebar = (TitleBarView) finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = (ProgressLayout) finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    view = finder.findRequiredView(source, R.id.iv_right_btn, "method 'addPatient'");
    // The debouncing base class drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addPatient(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "method 'screenPatient'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.screenPatient(p0
        );
      }
    });
  }

  @Override public void reset(T target) {
    target.mLvSick = null;
    target.mTitlebar = null;
    target.mProgressLayout = null;
  }
}
