/*
 * Binds the sample screen's header back button: inject finds iv_left_btn in source and routes its
 * debounced clicks to the activity's back method. reset has nothing to clear because no view is
 * stored in a field.
 */
package com.fenbetor.easydoctor.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class CertificateSampleActivity$$ViewInjector<T extends CertificateSampleActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back();
        }
      });
  }

  @Override public void reset(T target) {
  }
}
