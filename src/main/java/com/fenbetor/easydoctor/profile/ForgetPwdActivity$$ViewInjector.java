/*
 * Binds the forgot-password screen for a ForgetPwdActivity target. inject stores the phone and
 * code text fields and the two buttons in the target, and attaches a debounced click listener that
 * forwards the left header button to back. reset clears those four references.
 */
package com.fenbetor.easydoctor.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class ForgetPwdActivity$$ViewInjector<T extends com.fenbetor.easydoctor.profile.ForgetPwdActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editTxt_forget_phone, "field 'mEditTxtForgetPhone'");
    target.mEditTxtForgetPhone = finder.castView(view, R.id.editTxt_forget_phone, "field 'mEditTxtForgetPhone'");
    view = finder.findRequiredView(source, R.id.editTxt_forget_verify, "field 'mEditTxtForgetVerify'");
    target.mEditTxtForgetVerify = finder.castView(view, R.id.editTxt_forget_verify, "field 'mEditTxtForgetVerify'");
    // The code button and the recovery button are bound only as fields; their click handlers are
    // attached in the activity's onCreate.
    view = finder.findRequiredView(source, R.id.btn_forget_clock, "field 'mBtnForgetClock'");
    target.mBtnForgetClock = finder.castView(view, R.id.btn_forget_clock, "field 'mBtnForgetClock'");
    view = finder.findRequiredView(source, R.id.btn_find_pwd, "field 'mBtnFindPwd'");
    target.mBtnFindPwd = finder.castView(view, R.id.btn_find_pwd, "field 'mBtnFindPwd'");
    // The header button is looked up only to attach its listener, so no field keeps it and reset
    // has nothing to clear for it.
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
    target.mEditTxtForgetPhone = null;
    target.mEditTxtForgetVerify = null;
    target.mBtnForgetClock = null;
    target.mBtnFindPwd = null;
  }
}
