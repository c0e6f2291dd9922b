/*
 * Wires the back image at iv_left_btn to PatientArchivesActivity.back through a debouncing click
 * listener. The view is required, so inject fails if the layout lacks it.
 */
package com.fenbetor.easydoctor.patient;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class PatientArchivesActivity$$ViewInjector<T extends PatientArchivesActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
  }

  /**
   * Nothing to clear, because no views are stored in fields.
   */
  @Override public void reset(T target) {
  }
}
