/*
 * Binds the patient detail screen's views and click handlers through ButterKnife's Injector
 * interface. inject looks up each required view in source by its R.id, casts it into the matching
 * field of target and, for clickable ids, attaches a DebouncingOnClickListener that forwards to a
 * method on target. reset nulls the same twelve view fields and leaves the click listeners in
 * place. Five ids share menuItemClick, which tells them apart by the clicked view's id.
 */
package com.fenbetor.easydoctor.patient;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class PatientDetailActivity$$ViewInjector<T extends com.fenbetor.easydoctor.patient.PatientDetailActivity> implements ButterKnife.Injector<T> {

  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids fails here rather
   * than later. The text argument names the field or method for that failure message. The single
   * local view is reused for each lookup in turn.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drag_layout, "field 'dragLayout'");
    target.dragLayout = finder.castView(view, R.id.drag_layout, "field 'dragLayout'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'mSex'");
    target.mSex = finder.castView(view, R.id.tv_sex, "field 'mSex'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'mAge'");
    target.mAge = finder.castView(view, R.id.tv_age, "field 'mAge'");
    view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'mPhoneNum'");
    target.mPhoneNum = finder.castView(view, R.id.tv_phone_num, "field 'mPhoneNum'");
    view = finder.findRequiredView(source, R.id.rtv_height, "field 'mHeight'");
    target.mHeight = finder.castView(view, R.id.rtv_height, "field 'mHeight'");
    view = finder.findRequiredView(source, R.id.rtv_weight, "field 'mWeight'");
    target.mWeight = finder.castView(view, R.id.rtv_weight, "field 'mWeight'");
    view = finder.findRequiredView(source, R.id.rtv_type, "field 'mType'");
    target.mType = finder.castView(view, R.id.rtv_type, "field 'mType'");
    view = finder.findRequiredView(source, R.id.rtv_sick_year, "field 'mSickYear'");
    target.mSickYear = finder.castView(view, R.id.rtv_sick_year, "field 'mSickYear'");
    // The right-hand title button is both stored in a field and given a click handler, so one
    // lookup serves both and its description names both.
    view = finder.findRequiredView(source, R.id.tv_right_btn, "field 'cancleAttentionBtn' and method 'cancleAttentionClick'");
    target.cancleAttentionBtn = finder.castView(view, R.id.tv_right_btn, "field 'cancleAttentionBtn'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
    // double tap does not reach cancleAttentionClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.cancleAttentionClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.sml_medical_record, "field 'medicalRecordListView'");
    target.medicalRecordListView = finder.castView(view, R.id.sml_medical_record, "field 'medicalRecordListView'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    // The back, chat and five menu ids are looked up only to attach listeners. None of them is
    // kept in a field, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_chat, "method 'chatClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.chatClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btn_add_disease_course, "method 'addDiseaseCourseClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.addDiseaseCourseClick(
            p0
          );
        }
      });
    // btn_bloodsugar through btn_archives all call the same menuItemClick with the clicked view,
    // and that method switches on its id to choose the screen to open.
    view = finder.findRequiredView(source, R.id.btn_bloodsugar, "method 'menuItemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.menuItemClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btn_bloodpressure, "method 'menuItemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.menuItemClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btn_life, "method 'menuItemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.menuItemClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btn_goal_setting, "method 'menuItemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.menuItemClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btn_archives, "method 'menuItemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.menuItemClick(
            p0
          );
        }
      });
  }

  /**
   * Only the view fields are cleared; listeners already set on the views stay attached.
   */
  @Override public void reset(T target) {
    target.dragLayout = null;
    target.mName = null;
    target.mSex = null;
    target.mAge = null;
    target.mPhoneNum = null;
    target.mHeight = null;
    target.mWeight = null;
    target.mType = null;
    target.mSickYear = null;
    target.cancleAttentionBtn = null;
    target.medicalRecordListView = null;
    target.mProgressLayout = null;
  }
}
