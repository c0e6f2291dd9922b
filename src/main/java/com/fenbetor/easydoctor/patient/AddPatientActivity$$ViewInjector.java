/*
 * Binds the views and click handlers of AddPatientActivity through ButterKnife. inject looks up
 * each view by id in source, casts it to the target field's type and stores it. Three of the
 * views, tv_add, tv_find and iv_left_btn, also get debounced click listeners that call target.add,
 * target.find and target.back. reset clears the stored fields after the views are released.
 */
package com.fenbetor.easydoctor.patient;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.android.widget.edittext.ClearEditText;
import com.fenbetor.android.widget.imageview.CircleImageView;
import com.fenbetor.easydoctor.R;

public class AddPatientActivity$$ViewInjector<T extends AddPatientActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every listed id must exist in activity_add_patient.
    view = finder.findRequiredView(source, R.id.civ_sick_head, "field 'mHead'");
    target.mHead = finder.castView(view, R.id.civ_sick_head, "field 'mHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'mSex'");
    target.mSex = finder.castView(view, R.id.tv_sex, "field 'mSex'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.tv_phone, "field 'mPhone'");
    // tv_add is bound twice, as the mAdd field and as the trigger for add, so the same view object
    // receives both.
    view = finder.findRequiredView(source, R.id.tv_add, "field 'mAdd' and method 'add'");
    target.mAdd = finder.castView(view, R.id.tv_add, "field 'mAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.add(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.et_search, "field 'mSearch'");
    target.mSearch = finder.castView(view, R.id.et_search, "field 'mSearch'");
    view = finder.findRequiredView(source, R.id.card, "field 'mCard'");
    // No cast is needed here because mCard is declared as a plain View.
    target.mCard = view;
    view = finder.findRequiredView(source, R.id.hint, "field 'mHint'");
    target.mHint = finder.castView(view, R.id.hint, "field 'mHint'");
    // tv_find has only a click binding and no field, so the activity never holds a reference to
    // it.
    view = finder.findRequiredView(source, R.id.tv_find, "method 'find'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.find(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back(
          );
        }
      });
  }

  /**
   * Only the fields are nulled. The click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.mHead = null;
    target.mName = null;
    target.mSex = null;
    target.mPhone = null;
    target.mAdd = null;
    target.mSearch = null;
    target.mCard = null;
    target.mHint = null;
  }
}
