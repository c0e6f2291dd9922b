/*
 * Wires the left button of a PatientLifeActivity's views so that each click calls back() on that
 * activity. inject finds the button through the given Finder, and reset has no stored field to
 * clear.
 */
package com.fenbetor.easydoctor.patient;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class PatientLifeActivity$$ViewInjector<T extends PatientLifeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
  }
}
