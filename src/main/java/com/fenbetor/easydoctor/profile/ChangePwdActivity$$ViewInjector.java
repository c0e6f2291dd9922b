/*
 * Binds the password-change screen's three text fields and its two click targets to a
 * ChangePwdActivity, and clears the field references again in reset. inject must run after the
 * layout is set, because each lookup is required and fails when the id is missing. Both click
 * handlers are wrapped in ButterKnife's DebouncingOnClickListener, which ignores a second click
 * that follows too quickly.
 */
package com.fenbetor.easydoctor.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class ChangePwdActivity$$ViewInjector<T extends com.fenbetor.easydoctor.profile.ChangePwdActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editTxt_changepwd_old, "field 'mEditTxtChangepwdOld'");
    target.mEditTxtChangepwdOld = finder.castView(view, R.id.editTxt_changepwd_old, "field 'mEditTxtChangepwdOld'");
    view = finder.findRequiredView(source, R.id.editTxt_changepwd_new, "field 'mEditTxtChangepwdNew'");
    target.mEditTxtChangepwdNew = finder.castView(view, R.id.editTxt_changepwd_new, "field 'mEditTxtChangepwdNew'");
    view = finder.findRequiredView(source, R.id.editTxt_changepwd_confirm, "field 'mEditTxtChangepwdConfirm'");
    target.mEditTxtChangepwdConfirm = finder.castView(view, R.id.editTxt_changepwd_confirm, "field 'mEditTxtChangepwdConfirm'");
    // The confirm button's own view is passed on to OnConfirmClick, while back() takes no
    // argument.
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'OnConfirmClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnConfirmClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  /**
   * Only the three field references are nulled; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.mEditTxtChangepwdOld = null;
    target.mEditTxtChangepwdNew = null;
    target.mEditTxtChangepwdConfirm = null;
  }
}
