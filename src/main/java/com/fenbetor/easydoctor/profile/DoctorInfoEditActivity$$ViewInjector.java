/*
 * Binds the views of DoctorInfoEditActivity for ButterKnife: inject looks up the title bar and the
 * edit text by id, both required, and casts them into the target's fields; reset sets both back to
 * null.
 */
package com.fenbetor.easydoctor.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbetor.easydoctor.R;

public class DoctorInfoEditActivity$$ViewInjector<T extends com.fenbetor.easydoctor.profile.DoctorInfoEditActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_doctorinfo_edit, "field 'mTitleDoctorinfoEdit'");
    target.mTitleDoctorinfoEdit = finder.castView(view, R.id.title_doctorinfo_edit, "field 'mTitleDoctorinfoEdit'");
    view = finder.findRequiredView(source, R.id.editTxt_doctorinfo_edit, "field 'mEditTxtDoctorinfoEdit'");
    target.mEditTxtDoctorinfoEdit = finder.castView(view, R.id.editTxt_doctorinfo_edit, "field 'mEditTxtDoctorinfoEdit'");
  }

  @Override public void reset(T target) {
    target.mTitleDoctorinfoEdit = null;
    target.mEditTxtDoctorinfoEdit = null;
  }
}
