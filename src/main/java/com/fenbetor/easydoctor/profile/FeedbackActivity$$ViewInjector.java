/*
 * Binds the feedback screen's views for a FeedbackActivity target. inject looks up the feedback
 * text field and stores it in the target. It also attaches debounced click listeners that forward
 * the submit button to onFeedbackClick and the left header button to back. reset clears the stored
 * field reference.
 */
package com.fenbetor.easydoctor.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class FeedbackActivity$$ViewInjector<T extends com.fenbetor.easydoctor.profile.FeedbackActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout, so
    // the field is non-null once inject returns.
    view = finder.findRequiredView(source, R.id.editTxt_feedback, "field 'mEditTxtFeedback'");
    target.mEditTxtFeedback = finder.castView(view, R.id.editTxt_feedback, "field 'mEditTxtFeedback'");
    view = finder.findRequiredView(source, R.id.btn_feedback, "method 'onFeedbackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onFeedbackClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.back();
      }
    });
  }

  /**
   * Only the field reference is cleared; the two click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.mEditTxtFeedback = null;
  }
}
