/*
 * Connects the registration-details screen to a CompileInfomationActivity. It assigns nine views
 * (name box, sex radio buttons, birthday, job-title and hospital text views) to the activity's
 * fields. It also attaches debounced click handlers to six targets: the terms link, the birthday,
 * title and hospital rows, the complete button and the back button. Every lookup is required, so
 * the layout must contain each id before inject runs. reset drops the field references but leaves
 * the listeners on the views.
 */
package com.fenbetor.easydoctor.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class CompileInfomationActivity$$ViewInjector<T extends com.fenbetor.easydoctor.profile.CompileInfomationActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is found by id and then cast to the type of the activity field it fills; the
    // quoted name appears in the error raised when the lookup or cast fails.
    view = finder.findRequiredView(source, R.id.cet_name, "field 'mCetName'");
    target.mCetName = finder.castView(view, R.id.cet_name, "field 'mCetName'");
    view = finder.findRequiredView(source, R.id.rb_man, "field 'mRbMan'");
    target.mRbMan = finder.castView(view, R.id.rb_man, "field 'mRbMan'");
    view = finder.findRequiredView(source, R.id.rb_woman, "field 'mRbWoman'");
    target.mRbWoman = finder.castView(view, R.id.rb_woman, "field 'mRbWoman'");
    view = finder.findRequiredView(source, R.id.tv_birthday_content, "field 'tvBirthdayContent'");
    target.tvBirthdayContent = finder.castView(view, R.id.tv_birthday_content, "field 'tvBirthdayContent'");
    view = finder.findRequiredView(source, R.id.tv_title_content, "field 'tvTitleContent'");
    target.tvTitleContent = finder.castView(view, R.id.tv_title_content, "field 'tvTitleContent'");
    view = finder.findRequiredView(source, R.id.tv_hospital_content, "field 'tvHospitalContent'");
    target.tvHospitalContent = finder.castView(view, R.id.tv_hospital_content, "field 'tvHospitalContent'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday'");
    target.mTvBirthday = finder.castView(view, R.id.tv_birthday, "field 'mTvBirthday'");
    view = finder.findRequiredView(source, R.id.tv_title_choose, "field 'tvTitleChoose'");
    target.tvTitleChoose = finder.castView(view, R.id.tv_title_choose, "field 'tvTitleChoose'");
    view = finder.findRequiredView(source, R.id.tv_hospital_choose, "field 'tvHospitalChoose'");
    target.tvHospitalChoose = finder.castView(view, R.id.tv_hospital_choose, "field 'tvHospitalChoose'");
    // The terms link opens the disclaimer screen; its handler takes no view.
    view = finder.findRequiredView(source, R.id.tv_terms_of_service, "method 'showTermsOfService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showTermsOfService();
      }
    });
    // The clicked birthday row is handed to chooseDoctorBirth, which uses it as the anchor for the
    // date popup.
    view = finder.findRequiredView(source, R.id.llyt_birthday, "method 'chooseDoctorBirth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.chooseDoctorBirth(p0);
      }
    });
    // The title and hospital rows each start the chooser screen with a different request code, and
    // the result is handled in the activity's onActivityResult.
    view = finder.findRequiredView(source, R.id.llyt_title_choose, "method 'chooseJobTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.chooseJobTitle(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_hospital, "method 'chooseDoctorHospital'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.chooseDoctorHospital(p0);
      }
    });
    // The complete button runs the validation and registration chain in OnSaveClick.
    view = finder.findRequiredView(source, R.id.btn_complete, "method 'OnSaveClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnSaveClick(p0);
      }
    });
    // The back image shares back() with the system back key.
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
   * All nine injected fields are nulled here; the user data kept in the activity is not touched.
   */
  @Override public void reset(T target) {
    target.mCetName = null;
    target.mRbMan = null;
    target.mRbWoman = null;
    target.tvBirthdayContent = null;
    target.tvTitleContent = null;
    target.tvHospitalContent = null;
    target.mTvBirthday = null;
    target.tvTitleChoose = null;
    target.tvHospitalChoose = null;
  }
}
