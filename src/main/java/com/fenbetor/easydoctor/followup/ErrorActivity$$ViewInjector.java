/*
 * Binds the error screen: inject finds the required hint text view and stores it in the target's
 * field, then wires the left title-bar button through a debounced listener to back. reset nulls
 * only the hint field.
 */
package com.fenbetor.easydoctor.followup;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class ErrorActivity$$ViewInjector<T extends com.fenbetor.easydoctor.followup.ErrorActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_hint, "field 'mHint'");
    target.mHint = (TextView) finder.castView(view, R.id.tv_hint, "field 'mHint'");
    // The button has no field; it is looked up only to attach the click handler.
    view = (View) finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
  }

  @Override public void reset(T target) {
    target.mHint = null;
  }
}
