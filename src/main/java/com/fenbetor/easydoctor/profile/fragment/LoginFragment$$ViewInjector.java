/*
 * Binds LoginFragment's views for ButterKnife: inject finds the phone field, password field, login
 * button and forgot-password text in source, stores the first three in the target's fields, and
 * sends clicks on the button and the text to target.onViewClick. reset clears the three stored
 * fields.
 */
package com.fenbetor.easydoctor.profile.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.android.widget.edittext.ClearEditText;
import com.fenbetor.easydoctor.R;

public class LoginFragment$$ViewInjector<T extends com.fenbetor.easydoctor.profile.fragment.LoginFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is absent from source; the quoted string names the
    // binding in that failure message.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClick'");
    target.mBtnLogin = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap does not start two logins.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    // The forgot-password view is never stored in a field, only given a listener, which is why
    // reset leaves nothing for it.
    view = finder.findRequiredView(source, R.id.tv_forgot_password, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mEtPhone = null;
    target.mEtPassword = null;
    target.mBtnLogin = null;
  }
}
