/*
 * Connects a PatientScreenActivity to its views. inject finds the patient list, the right button
 * and the progress layout by id and stores them in the target's fields. It also routes
 * right-button clicks to screen(view) and left-button clicks to back(). reset sets those three
 * fields back to null. The left button is bound only for its click and has no field to clear.
 */
package com.fenbetor.easydoctor.patient;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.android.widget.layout.ProgressLayout;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.widget.pulltorefresh.XListView;

public class PatientScreenActivity$$ViewInjector<T extends PatientScreenActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_sick, "field 'mLvSick'");
    // castView checks the found view against the field type, so an lv_sick that is not an
    // XListView fails here instead of later.
    target.mLvSick = (XListView) finder.castView(view, R.id.lv_sick, "field 'mLvSick'");
    view = finder.findRequiredView(source, R.id.iv_right_btn, "field 'rightBtn' and method 'screen'");
    target.rightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The clicked button is passed on so the filter popup can be anchored to it.
        target.screen(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = (ProgressLayout) finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    view = finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  @Override public void reset(T target) {
    target.mLvSick = null;
    target.rightBtn = null;
    target.mProgressLayout = null;
  }
}
