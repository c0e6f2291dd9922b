/*
 * Binds the activity's views when inject runs. It looks up each required view in source through
 * the finder and stores one of them in the target's mComplete field. It gives nine views click
 * listeners that forward to the target's complete, itemClick or back methods. inject must run
 * before the target reads mComplete or expects any clicks, and reset clears only that stored
 * field.
 */
package com.fenbetor.easydoctor.followup;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NewFollowUpVisitActivity$$ViewInjector<T extends com.fenbetor.easydoctor.followup.NewFollowUpVisitActivity> implements ButterKnife.Injector<T> {
  @Override  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the view is absent, and the quoted text names what needed it;
    // castView then converts the found view to the field's declared type.
    view = finder.findRequiredView(source, 2131361931, "field 'mComplete' and method 'complete'");
    target.mComplete = finder.castView(view, 2131361931, "field 'mComplete'");
    // DebouncingOnClickListener drops rapid repeat taps and calls doClick, which hands the click
    // to the target.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.complete();
        }
      });
    // The seven views from here on all share itemClick and pass the tapped view, so the target
    // tells them apart by the view's id.
    view = finder.findRequiredView(source, 2131362132, "method 'itemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.itemClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131362134, "method 'itemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.itemClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131362136, "method 'itemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.itemClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131362138, "method 'itemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.itemClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131362140, "method 'itemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.itemClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131362142, "method 'itemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.itemClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131362144, "method 'itemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.itemClick(p0);
        }
      });
    // This view calls back, the same method the activity runs for the system back key.
    view = finder.findRequiredView(source, 2131362146, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
  }
  /**
   * Only the field is nulled; the click listeners set in inject stay attached to their views.
   */
  @Override  public void reset(T target) {
    target.mComplete = null;
  }
}
