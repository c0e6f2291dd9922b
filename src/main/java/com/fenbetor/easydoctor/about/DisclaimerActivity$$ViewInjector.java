/*
 * Wires the header's left button in DisclaimerActivity to its back() method through a debounced
 * listener. The view is required, so inject fails if iv_left_btn is absent. reset has no field
 * bindings to clear.
 */
package com.fenbetor.easydoctor.about;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class DisclaimerActivity$$ViewInjector<T extends DisclaimerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.back();
      }
    });
  }

  @Override public void reset(T target) {
  }
}
