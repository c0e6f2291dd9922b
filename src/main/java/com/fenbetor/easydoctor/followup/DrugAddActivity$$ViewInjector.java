/*
 * Binds the drug-entry screen's views to its activity. inject looks up each required view in the
 * source by resource id and stores the three text views in the target's fields. It attaches
 * debounced click listeners that forward taps on the usage, drug and dose rows and on the two
 * title-bar buttons to the target's handlers. reset clears only the field references and leaves
 * the listeners attached to the views.
 */
package com.fenbetor.easydoctor.followup;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class DrugAddActivity$$ViewInjector<T extends com.fenbetor.easydoctor.followup.DrugAddActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing and uses the quoted field or method
    // description in its message; castView then checks the view's type.
    view = (View) finder.findRequiredView(source, R.id.drug_name, "field 'mDrugName'");
    target.mDrugName = (TextView) finder.castView(view, R.id.drug_name, "field 'mDrugName'");
    view = (View) finder.findRequiredView(source, R.id.drug_norms, "field 'mDrugNorms'");
    target.mDrugNorms = (TextView) finder.castView(view, R.id.drug_norms, "field 'mDrugNorms'");
    view = (View) finder.findRequiredView(source, R.id.drug_usage, "field 'mDrugUsage'");
    target.mDrugUsage = (TextView) finder.castView(view, R.id.drug_usage, "field 'mDrugUsage'");
    view = (View) finder.findRequiredView(source, R.id.rlyt_usage, "method 'chooseUsage'");
    // chooseUsage and chooseNorms receive the tapped view as the anchor for their popups;
    // chooseDrug, sure and back take no argument, so p0 is dropped for them.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.chooseUsage(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.rlyt_drug, "method 'chooseDrug'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.chooseDrug();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.rlyt_norms, "method 'chooseNorms'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.chooseNorms(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_right_btn, "method 'sure'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sure();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
  }

  /**
   * Called when unbinding; only the injected fields are nulled.
   */
  @Override public void reset(T target) {
    target.mDrugName = null;
    target.mDrugNorms = null;
    target.mDrugUsage = null;
  }
}
