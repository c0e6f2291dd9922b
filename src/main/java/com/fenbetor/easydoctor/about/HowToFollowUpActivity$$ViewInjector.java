/*
 * Looks up the iv_left_btn view of HowToFollowUpActivity and sends its debounced clicks to
 * target.back(); findRequiredView throws if that view is missing.
 */
package com.fenbetor.easydoctor.about;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class HowToFollowUpActivity$$ViewInjector<T extends HowToFollowUpActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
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
   * Empty, because only a listener is bound and no field.
   */
  @Override public void reset(T target) {
  }
}
