/*
 * Wires PersonalInformationActivity to its layout. inject looks up twelve views by resource id and
 * stores them in the activity's fields. It then attaches click listeners to twelve other views,
 * and those listeners forward to the activity's handler methods. reset clears the stored view
 * fields again. Every id must be present in the activity's content view when inject runs, or the
 * lookup fails. Three of the clickable ids share the handler editDoctorInfo, which tells them
 * apart by the clicked view's id.
 */
package com.fenbetor.easydoctor.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.android.widget.imageview.CircleImageView;
import com.fenbetor.android.widget.titlebar.TitleBarView;
import com.fenbetor.easydoctor.R;

/**
 * Declared over any T extending PersonalInformationActivity, so the same injector serves that
 * activity and its subclasses. It writes the activity's package-visible fields directly from the
 * same package.
 */
public class PersonalInformationActivity$$ViewInjector<T extends PersonalInformationActivity> implements ButterKnife.Injector<T> {
  /**
   * Reached through ButterKnife.inject(this) in the activity's onCreate. source is the activity,
   * and the finder searches it for each id.
   */
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is set in two steps. findRequiredView throws with the quoted description when the
    // id is absent. castView then casts the view to the field's declared type, such as
    // TitleBarView or CircleImageView.
    view = finder.findRequiredView(source, R.id.title_person_information, "field 'mTitlePersonInformation'");
    target.mTitlePersonInformation = finder.castView(view, R.id.title_person_information, "field 'mTitlePersonInformation'");
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'mTvDoctorName'");
    target.mTvDoctorName = finder.castView(view, R.id.tv_doctor_name, "field 'mTvDoctorName'");
    view = finder.findRequiredView(source, R.id.tv_doctor_birth, "field 'mTvDoctorBirth'");
    target.mTvDoctorBirth = finder.castView(view, R.id.tv_doctor_birth, "field 'mTvDoctorBirth'");
    view = finder.findRequiredView(source, R.id.tv_doctor_hospital, "field 'mTvDoctorHospital'");
    target.mTvDoctorHospital = finder.castView(view, R.id.tv_doctor_hospital, "field 'mTvDoctorHospital'");
    view = finder.findRequiredView(source, R.id.tv_doctor_department, "field 'mTvDoctorDepartment'");
    target.mTvDoctorDepartment = finder.castView(view, R.id.tv_doctor_department, "field 'mTvDoctorDepartment'");
    view = finder.findRequiredView(source, R.id.tv_job_title, "field 'mTvJobTitle'");
    target.mTvJobTitle = finder.castView(view, R.id.tv_job_title, "field 'mTvJobTitle'");
    view = finder.findRequiredView(source, R.id.tv_doctor_special, "field 'mTvDoctorSpecial'");
    target.mTvDoctorSpecial = finder.castView(view, R.id.tv_doctor_special, "field 'mTvDoctorSpecial'");
    view = finder.findRequiredView(source, R.id.tv_doctor_introduce, "field 'mTvDoctorIntroduce'");
    target.mTvDoctorIntroduce = finder.castView(view, R.id.tv_doctor_introduce, "field 'mTvDoctorIntroduce'");
    view = finder.findRequiredView(source, R.id.tv_introduce_content, "field 'mTvIntroduceContent'");
    target.mTvIntroduceContent = finder.castView(view, R.id.tv_introduce_content, "field 'mTvIntroduceContent'");
    view = finder.findRequiredView(source, R.id.tv_doctor_sex, "field 'tvDoctorSex'");
    target.tvDoctorSex = finder.castView(view, R.id.tv_doctor_sex, "field 'tvDoctorSex'");
    view = finder.findRequiredView(source, R.id.iv_doctor_avatar, "field 'mIvDoctorAvatar'");
    target.mIvDoctorAvatar = finder.castView(view, R.id.iv_doctor_avatar, "field 'mIvDoctorAvatar'");
    view = finder.findRequiredView(source, R.id.tv_doctor_speciality, "field 'tvDoctorSpeciality'");
    target.tvDoctorSpeciality = finder.castView(view, R.id.tv_doctor_speciality, "field 'tvDoctorSpeciality'");
    // From here on, views only get listeners and are not stored. DebouncingOnClickListener ignores
    // any further click, on this or another debounced view, until the main thread runs a posted
    // re-enable step. A quick double tap therefore reaches the handler once.
    view = finder.findRequiredView(source, R.id.llyt_doctor_avatar, "method 'onUserAvatarClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onUserAvatarClick(view);
      }
    });
    // rlyt_doctor_name, rlyt_doctor_introduce and rlyt_doctor_speciality all call editDoctorInfo
    // with the clicked view. That view's id decides which field is edited.
    view = finder.findRequiredView(source, R.id.rlyt_doctor_name, "method 'editDoctorInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.editDoctorInfo(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rlyt_doctor_introduce, "method 'editDoctorInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.editDoctorInfo(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rlyt_doctor_speciality, "method 'editDoctorInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.editDoctorInfo(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rlyt_doctor_birthday, "method 'chooseDoctorBirth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.chooseDoctorBirth(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rlyt_doctor_sex, "method 'chooseDoctorSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.chooseDoctorSex(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rlyt_doctor_hospital, "method 'chooseDoctorHospital'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.chooseDoctorHospital(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rlyt_doctor_department, "method 'chooseDoctordepartment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.chooseDoctordepartment(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rlyt_job_title, "method 'chooseJobTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.chooseJobTitle(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rlyt_job_special, "method 'chooseJobSpecial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.chooseJobSpecial(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'onLogoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onLogoutClick(view);
      }
    });
    // back() takes no argument, so the clicked view is dropped here.
    view = finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.back();
      }
    });
  }

  /**
   * Nulls the same twelve fields that inject assigned. The click listeners set in inject stay
   * attached to their views.
   */
  @Override public void reset(T target) {
    target.mTitlePersonInformation = null;
    target.mTvDoctorName = null;
    target.mTvDoctorBirth = null;
    target.mTvDoctorHospital = null;
    target.mTvDoctorDepartment = null;
    target.mTvJobTitle = null;
    target.mTvDoctorSpecial = null;
    target.mTvDoctorIntroduce = null;
    target.mTvIntroduceContent = null;
    target.tvDoctorSex = null;
    target.mIvDoctorAvatar = null;
    target.tvDoctorSpeciality = null;
  }
}
