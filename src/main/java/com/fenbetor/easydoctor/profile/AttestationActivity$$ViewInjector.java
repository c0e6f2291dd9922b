/*
 * Binds the attestation screen's views to AttestationActivity: inject looks up each view by id
 * inside source, stores six of them in the activity's fields, and routes clicks on five views to
 * the activity's handler methods. reset clears those six fields again. inject has to run after the
 * activity's layout is set, because every lookup is required and fails with the quoted description
 * when its id is absent.
 */
package com.fenbetor.easydoctor.profile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.android.widget.layout.FlowLayout;
import com.fenbetor.easydoctor.R;

public class AttestationActivity$$ViewInjector<T extends AttestationActivity>
    implements ButterKnife.Injector<T> {
  /**
   * Each step reuses the local view for one id: look it up, cast it to the field's type and assign
   * it, then attach a click listener if a method is bound. The two add buttons and the submit
   * button get both a field and a listener, the two FlowLayouts and the status icon are fields
   * only, and the two header buttons are listeners only.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_add_certificate, "field 'mIvAddCertificate' and method 'addCertificate'");
    target.mIvAddCertificate = (ImageView) finder.castView(view, R.id.iv_add_certificate, "field 'mIvAddCertificate'");
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap does not call addCertificate twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.addCertificate();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_add_idcard, "field 'mIvAddIdcard' and method 'addIdcard'");
    target.mIvAddIdcard = (ImageView) finder.castView(view, R.id.iv_add_idcard, "field 'mIvAddIdcard'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.addIdcard();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'submit'");
    target.mBtnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.flowlyt_certificate_photo, "field 'mFlowlytCertificatePhoto'");
    target.mFlowlytCertificatePhoto = (FlowLayout) finder.castView(view, R.id.flowlyt_certificate_photo, "field 'mFlowlytCertificatePhoto'");
    view = finder.findRequiredView(source, R.id.flowlyt_idcard_photo, "field 'mFlowlytIdcardPhoto'");
    target.mFlowlytIdcardPhoto = (FlowLayout) finder.castView(view, R.id.flowlyt_idcard_photo, "field 'mFlowlytIdcardPhoto'");
    view = finder.findRequiredView(source, R.id.iv_attestation, "field 'ivAttestation'");
    target.ivAttestation = (ImageView) finder.castView(view, R.id.iv_attestation, "field 'ivAttestation'");
    view = finder.findRequiredView(source, R.id.tv_right_btn, "method 'showCertificateSample'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.showCertificateSample();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back();
        }
      });
  }

  /**
   * Only the fields set in inject are nulled; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.mIvAddCertificate = null;
    target.mIvAddIdcard = null;
    target.mBtnSubmit = null;
    target.mFlowlytCertificatePhoto = null;
    target.mFlowlytIdcardPhoto = null;
    target.ivAttestation = null;
  }
}
