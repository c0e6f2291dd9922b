/*
 * Binds the follow-up base-info screen's views into FollowBaseInfoActivity's fields and attaches
 * its click handlers. The name, type and way views all call editName, which tells them apart by
 * view id. The right and left title buttons call save and back. inject has to run before the
 * activity reads any bound field, and reset clears those fields again.
 */
package com.fenbetor.easydoctor.followup;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class FollowBaseInfoActivity$$ViewInjector<T extends com.fenbetor.easydoctor.followup.FollowBaseInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source has no view with this id, and puts the description text
    // in the message, so every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.name, "field 'mName' and method 'editName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    // DebouncingOnClickListener ignores further clicks until its re-enable has been posted to the
    // main thread, so a quick double tap calls editName only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.editName(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.type, "field 'mType' and method 'editName'");
    target.mType = finder.castView(view, R.id.type, "field 'mType'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.editName(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.way, "field 'mWay' and method 'editName'");
    target.mWay = finder.castView(view, R.id.way, "field 'mWay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.editName(p0);
        }
      });
    // Institutions, doctor and the two radio buttons are bound as fields only, with no listener.
    view = finder.findRequiredView(source, R.id.institutions, "field 'mInstitutions'");
    target.mInstitutions = finder.castView(view, R.id.institutions, "field 'mInstitutions'");
    view = finder.findRequiredView(source, R.id.doctor, "field 'mDoctor'");
    target.mDoctor = finder.castView(view, R.id.doctor, "field 'mDoctor'");
    view = finder.findRequiredView(source, R.id.rb_yes, "field 'mYes'");
    target.mYes = finder.castView(view, R.id.rb_yes, "field 'mYes'");
    view = finder.findRequiredView(source, R.id.rb_no, "field 'mNo'");
    target.mNo = finder.castView(view, R.id.rb_no, "field 'mNo'");
    // The title buttons are looked up only to attach listeners. No field keeps them, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_right_btn, "method 'save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.save();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  /**
   * Clears only the seven bound fields. Listeners already set stay on their views.
   */
  @Override public void reset(T target) {
    target.mName = null;
    target.mType = null;
    target.mWay = null;
    target.mInstitutions = null;
    target.mDoctor = null;
    target.mYes = null;
    target.mNo = null;
  }
}
