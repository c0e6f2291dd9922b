/*
 * Binds the click handlers of FunctionIntroductionActivity once its layout is set: it looks up
 * three views by id in the source and gives each a DebouncingOnClickListener that forwards the
 * click to the matching target method.
 */
package com.fenbetor.easydoctor.about;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class FunctionIntroductionActivity$$ViewInjector<T extends FunctionIntroductionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, with "method 'howToApprove'" in its message,
    // so the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.rlyt_how_to_approve, "method 'howToApprove'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.howToApprove();
        }
      });
    view = finder.findRequiredView(source, R.id.rlyt_how_to_follow_up, "method 'howToFollowUp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.howToFollowUp();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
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
   * Nothing to clear, because only listeners are bound here and no fields.
   */
  @Override public void reset(T target) {
  }
}
