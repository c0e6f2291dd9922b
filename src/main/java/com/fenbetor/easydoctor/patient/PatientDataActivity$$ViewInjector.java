/*
 * Binds PatientDataActivity's header. The top menu container is found and cast into menuBar, the
 * left button calls back, and the right button calls more with the tapped view, which more uses as
 * the popup anchor. Taps are debounced, and reset only nulls menuBar.
 */
package com.fenbetor.easydoctor.patient;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.widget.MenuLinearLayout;

public class PatientDataActivity$$ViewInjector<T extends PatientDataActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_menu_container, "field 'menuBar'");
    // castView fails with the field description if the view cannot be cast to MenuLinearLayout.
    target.menuBar = finder.castView(view, R.id.top_menu_container, "field 'menuBar'");
    view = finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right_btn, "method 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.more(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.menuBar = null;
  }
}
