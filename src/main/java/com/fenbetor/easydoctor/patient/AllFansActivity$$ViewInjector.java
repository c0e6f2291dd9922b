/*
 * Wires the title-bar view iv_left_btn in AllFansActivity to a debounced click listener that calls
 * target.back. This activity has no bound fields.
 */
package com.fenbetor.easydoctor.patient;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class AllFansActivity$$ViewInjector<T extends AllFansActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back(
          );
        }
      });
  }

  /**
   * Left empty because inject stores no fields that would need clearing.
   */
  @Override public void reset(T target) {
  }
}
