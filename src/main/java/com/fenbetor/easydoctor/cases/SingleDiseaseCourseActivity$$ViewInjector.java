/*
 * Binds the disease-course activity's layout views to its fields and attaches its click handlers,
 * then clears those fields again on reset. inject looks up each id with findRequiredView, which
 * ButterKnife fails loudly on when the id is absent, and then casts the view to the field's
 * declared type. Click handlers are DebouncingOnClickListener instances, which drop rapid repeat
 * clicks, and they forward to the activity's complete, takePicture, chooseDate, inputBySpeak and
 * back methods. reset nulls the same fields inject fills, so the two methods must be changed
 * together.
 */
package com.fenbetor.easydoctor.cases;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbetor.easydoctor.R;

/**
 * Generic over T so the same bindings apply to any subclass of the activity; inject and reset
 * touch the same 23 fields.
 */
public class SingleDiseaseCourseActivity$$ViewInjector<T extends SingleDiseaseCourseActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last string only names the binding in the error raised when the id is missing from the
    // layout being searched.
    view = (View) finder.findRequiredView(source, R.id.day, "field 'day'");
    target.day = finder.castView(view, R.id.day, "field 'day'");
    view = (View) finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    // One lookup serves both the field and the click handler, so the listener below attaches to
    // the same view that was just cast into complete.
    view = (View) finder.findRequiredView(source, R.id.btn_complete, "field 'complete' and method 'complete'");
    target.complete = finder.castView(view, R.id.btn_complete, "field 'complete'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The clicked view is passed on so complete can disable that button while its save
          // request is running.
          target.complete(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    // btnType, checkInputLayout and editLayout are declared as plain View, so they are assigned
    // without a cast.
    view = (View) finder.findRequiredView(source, R.id.ll_type, "field 'btnType'");
    target.btnType = view;
    view = (View) finder.findRequiredView(source, R.id.et_complaint, "field 'etComplaint'");
    target.etComplaint = finder.castView(view, R.id.et_complaint, "field 'etComplaint'");
    view = (View) finder.findRequiredView(source, R.id.complaint_speaking, "field 'complaintSpeaking'");
    target.complaintSpeaking = finder.castView(view, R.id.complaint_speaking, "field 'complaintSpeaking'");
    view = (View) finder.findRequiredView(source, R.id.et_medical_history, "field 'etMedicalHistory'");
    target.etMedicalHistory = finder.castView(view, R.id.et_medical_history, "field 'etMedicalHistory'");
    view = (View) finder.findRequiredView(source, R.id.et_allergy_history, "field 'etAllergyHistory'");
    target.etAllergyHistory = finder.castView(view, R.id.et_allergy_history, "field 'etAllergyHistory'");
    view = (View) finder.findRequiredView(source, R.id.medical_history_speaking, "field 'medicalHistorySpeaking'");
    target.medicalHistorySpeaking = finder.castView(view, R.id.medical_history_speaking, "field 'medicalHistorySpeaking'");
    view = (View) finder.findRequiredView(source, R.id.allergy_history_speaking, "field 'allergyhistorySpeaking'");
    target.allergyhistorySpeaking = finder.castView(view, R.id.allergy_history_speaking, "field 'allergyhistorySpeaking'");
    view = (View) finder.findRequiredView(source, R.id.et_check, "field 'etCheck'");
    target.etCheck = finder.castView(view, R.id.et_check, "field 'etCheck'");
    view = (View) finder.findRequiredView(source, R.id.check_speaking, "field 'checkSpeaking'");
    target.checkSpeaking = finder.castView(view, R.id.check_speaking, "field 'checkSpeaking'");
    view = (View) finder.findRequiredView(source, R.id.take_picture, "field 'checkTakePicture' and method 'takePicture'");
    target.checkTakePicture = finder.castView(view, R.id.take_picture, "field 'checkTakePicture'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // takePicture takes no argument, so the clicked view is dropped here.
          target.takePicture();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.layout_check_bottom, "field 'checkInputLayout'");
    target.checkInputLayout = view;
    view = (View) finder.findRequiredView(source, R.id.et_diagnosis, "field 'etDiagnosis'");
    target.etDiagnosis = finder.castView(view, R.id.et_diagnosis, "field 'etDiagnosis'");
    view = (View) finder.findRequiredView(source, R.id.diagnosis_speaking, "field 'diagnosisSpeaking'");
    target.diagnosisSpeaking = finder.castView(view, R.id.diagnosis_speaking, "field 'diagnosisSpeaking'");
    view = (View) finder.findRequiredView(source, R.id.et_advise, "field 'etAdvise'");
    target.etAdvise = finder.castView(view, R.id.et_advise, "field 'etAdvise'");
    view = (View) finder.findRequiredView(source, R.id.advise_speaking, "field 'adviseSpeaking'");
    target.adviseSpeaking = finder.castView(view, R.id.advise_speaking, "field 'adviseSpeaking'");
    view = (View) finder.findRequiredView(source, R.id.ll_image_container, "field 'imageContainer'");
    target.imageContainer = finder.castView(view, R.id.ll_image_container, "field 'imageContainer'");
    view = (View) finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.rl_edit_layout, "field 'editLayout'");
    target.editLayout = view;
    view = (View) finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    // layout_date, iv_speaking and iv_left_btn get listeners only; no field holds them, which is
    // why reset has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.layout_date, "method 'chooseDate'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.chooseDate(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.iv_speaking, "method 'inputBySpeak'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.inputBySpeak();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
  }

  /**
   * Nulls every field inject assigned, dropping the activity's references to its views; the
   * listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.day = null;
    target.date = null;
    target.complete = null;
    target.type = null;
    target.btnType = null;
    target.etComplaint = null;
    target.complaintSpeaking = null;
    target.etMedicalHistory = null;
    target.etAllergyHistory = null;
    target.medicalHistorySpeaking = null;
    target.allergyhistorySpeaking = null;
    target.etCheck = null;
    target.checkSpeaking = null;
    target.checkTakePicture = null;
    target.checkInputLayout = null;
    target.etDiagnosis = null;
    target.diagnosisSpeaking = null;
    target.etAdvise = null;
    target.adviseSpeaking = null;
    target.imageContainer = null;
    target.mTitleBar = null;
    target.editLayout = null;
    target.etContent = null;
  }
}
