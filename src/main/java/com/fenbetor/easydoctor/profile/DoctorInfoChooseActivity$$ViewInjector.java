/*
 * Binds the views of DoctorInfoChooseActivity for ButterKnife: inject finds each of the four views
 * by id in the source and assigns it, cast to the field's type, to the matching field of the
 * target, and reset sets those fields back to null.
 */
package com.fenbetor.easydoctor.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbetor.easydoctor.R;

public class DoctorInfoChooseActivity$$ViewInjector<T extends com.fenbetor.easydoctor.profile.DoctorInfoChooseActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the source's view hierarchy, so the layout must
    // contain all four views; the quoted field name only labels that failure.
    view = finder.findRequiredView(source, R.id.title_doctorinfo_choose, "field 'mTitleDoctorinfoChoose'");
    target.mTitleDoctorinfoChoose = finder.castView(view, R.id.title_doctorinfo_choose, "field 'mTitleDoctorinfoChoose'");
    view = finder.findRequiredView(source, R.id.lv_doctorinfo_list, "field 'mLvDoctorinfoList'");
    target.mLvDoctorinfoList = finder.castView(view, R.id.lv_doctorinfo_list, "field 'mLvDoctorinfoList'");
    view = finder.findRequiredView(source, R.id.progress_layout_doctorinfo, "field 'mProgressLayoutDoctorinfo'");
    target.mProgressLayoutDoctorinfo = finder.castView(view, R.id.progress_layout_doctorinfo, "field 'mProgressLayoutDoctorinfo'");
    view = finder.findRequiredView(source, R.id.llyt_layout_doctorinfo, "field 'mLlytLayoutDoctorinfo'");
    target.mLlytLayoutDoctorinfo = finder.castView(view, R.id.llyt_layout_doctorinfo, "field 'mLlytLayoutDoctorinfo'");
  }

  @Override public void reset(T target) {
    target.mTitleDoctorinfoChoose = null;
    target.mLvDoctorinfoList = null;
    target.mProgressLayoutDoctorinfo = null;
    target.mLlytLayoutDoctorinfo = null;
  }
}
