/*
 * Binds the two tab radio buttons to the fragment's fields and sends clicks on the more view to
 * the fragment's more method.
 */
package com.fenbetor.easydoctor.main.fragment;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class PatientFragment$$ViewInjector<T extends PatientFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_my_sick, "field 'mRbMySick'");
    target.mRbMySick = finder.castView(view, R.id.rb_my_sick, "field 'mRbMySick'");
    view = finder.findRequiredView(source, R.id.rb_my_fans, "field 'mRbMyFans'");
    target.mRbMyFans = finder.castView(view, R.id.rb_my_fans, "field 'mRbMyFans'");
    view = finder.findRequiredView(source, R.id.more, "method 'more'");
    // The listener holds the final target and passes the clicked view to more;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.more(view);
      }
    });
  }

  /**
   * Only the two fields are cleared; the listener stays on the more view.
   */
  @Override public void reset(T target) {
    target.mRbMySick = null;
    target.mRbMyFans = null;
  }
}
