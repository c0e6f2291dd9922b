/*
 * Binds a FollowUpChoosePatientActivity's views to its fields through ButterKnife. inject looks up
 * the content container and the empty view by id and fails if either is missing. It also makes the
 * left button call target.back() through a debouncing click listener. reset clears the two view
 * fields.
 */
package com.fenbetor.easydoctor.followup;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class FollowUpChoosePatientActivity$$ViewInjector<T extends FollowUpChoosePatientActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_content_container, "field 'mContent'");
    target.mContent = view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back();
        }
      });
  }

  @Override public void reset(T target) {
    target.mContent = null;
    target.mEmptyView = null;
  }
}
