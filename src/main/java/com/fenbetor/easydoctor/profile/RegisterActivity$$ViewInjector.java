/*
 * Binds the register screen's four input fields and two buttons onto the activity, and wires the
 * back arrow to its back method. inject resolves each id in source through finder, requiring the
 * view and casting it to the field type. reset nulls the six fields but does not touch the
 * listener set on the back view.
 */
package com.fenbetor.easydoctor.profile;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.android.widget.edittext.ClearEditText;
import com.fenbetor.easydoctor.R;

public class RegisterActivity$$ViewInjector<T extends com.fenbetor.easydoctor.profile.RegisterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cet_phone, "field 'mCetPhone'");
    target.mCetPhone = finder.castView(view, R.id.cet_phone, "field 'mCetPhone'");
    view = finder.findRequiredView(source, R.id.cet_code, "field 'mCetCode'");
    target.mCetCode = finder.castView(view, R.id.cet_code, "field 'mCetCode'");
    view = finder.findRequiredView(source, R.id.cet_password, "field 'mCetPassword'");
    target.mCetPassword = finder.castView(view, R.id.cet_password, "field 'mCetPassword'");
    view = finder.findRequiredView(source, R.id.cet_password_again, "field 'mCetPasswordAgain'");
    target.mCetPasswordAgain = finder.castView(view, R.id.cet_password_again, "field 'mCetPasswordAgain'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister'");
    target.mBtnRegister = finder.castView(view, R.id.btn_register, "field 'mBtnRegister'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode'");
    target.mBtnGetCode = finder.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'");
    // The back arrow is looked up only to attach a listener, so no field holds it and reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  @Override public void reset(T target) {
    target.mCetPhone = null;
    target.mCetCode = null;
    target.mCetPassword = null;
    target.mCetPasswordAgain = null;
    target.mBtnRegister = null;
    target.mBtnGetCode = null;
  }
}
