/*
 * Binds FollowDrugActivity's swipe-menu drug list into its mDrugListView field and wires three
 * controls: the save title button to save, the add-drug view to addDrug and the left title button
 * to back. Each click goes through a debouncing listener, and each id must be present in the
 * layout or the lookup throws.
 */
package com.fenbetor.easydoctor.followup;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class FollowDrugActivity$$ViewInjector<T extends com.fenbetor.easydoctor.followup.FollowDrugActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The list is the only bound field; the three buttons are kept only through their listeners.
    view = finder.findRequiredView(source, R.id.lv_drug, "field 'mDrugListView'");
    target.mDrugListView = finder.castView(view, R.id.lv_drug, "field 'mDrugListView'");
    view = finder.findRequiredView(source, R.id.tv_right_btn, "method 'save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.save();
        }
      });
    view = finder.findRequiredView(source, R.id.add_drug, "method 'addDrug'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.addDrug();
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
   * Clears the single bound field; the listeners stay on their views.
   */
  @Override public void reset(T target) {
    target.mDrugListView = null;
  }
}
