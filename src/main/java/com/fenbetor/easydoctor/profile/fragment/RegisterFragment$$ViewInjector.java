/*
 * Binds the six registration-screen views from a source into a RegisterFragment's fields, and
 * clears them again. inject asks the Finder for each id with findRequiredView, which fails when an
 * id is absent, and then casts the view to the field's type. The description string names the
 * field for that failure message. reset nulls the same six fields, so the fragment keeps no view
 * references once it no longer needs them.
 */
package com.fenbetor.easydoctor.profile.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbetor.android.widget.edittext.ClearEditText;
import com.fenbetor.android.widget.layout.RoundTextView;
import com.fenbetor.easydoctor.R;

public class RegisterFragment$$ViewInjector<T extends com.fenbetor.easydoctor.profile.fragment.RegisterFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cet_phone, "field 'mCetPhone'");
    target.mCetPhone = (ClearEditText) finder.castView(view, R.id.cet_phone, "field 'mCetPhone'");
    view = finder.findRequiredView(source, R.id.cet_code, "field 'mCetCode'");
    target.mCetCode = (ClearEditText) finder.castView(view, R.id.cet_code, "field 'mCetCode'");
    view = finder.findRequiredView(source, R.id.cet_password, "field 'mCetPassword'");
    target.mCetPassword = (ClearEditText) finder.castView(view, R.id.cet_password, "field 'mCetPassword'");
    view = finder.findRequiredView(source, R.id.cet_password_again, "field 'mCetPasswordAgain'");
    target.mCetPasswordAgain = (ClearEditText) finder.castView(view, R.id.cet_password_again, "field 'mCetPasswordAgain'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister'");
    // The register button field is declared as a plain View, so the found view is stored without a
    // cast.
    target.mBtnRegister = view;
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode'");
    target.mBtnGetCode = (RoundTextView) finder.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'");
  }

  /**
   * Clears exactly the fields that inject set; a new field would need a line in both methods.
   */
  @Override public void reset(T target) {
    target.mCetPhone = null;
    target.mCetCode = null;
    target.mCetPassword = null;
    target.mCetPasswordAgain = null;
    target.mBtnRegister = null;
    target.mBtnGetCode = null;
  }
}
