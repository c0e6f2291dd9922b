/*
 * Binds the editor activity's views through ButterKnife's Finder. inject looks up the required
 * sure text view and info edit text, stores them in the target's fields, and sends clicks on the
 * sure view to target.sure(). reset clears both fields.
 */
package com.fenbetor.easydoctor.followup;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class FollowUpEditorActivity$$ViewInjector<T extends com.fenbetor.easydoctor.followup.FollowUpEditorActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'mSure' and method 'sure'");
    target.mSure = finder.castView(view, R.id.tv_sure, "field 'mSure'");
    // The debouncing wrapper drops clicks that arrive in quick succession, so one double tap does
    // not run sure() twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sure();
        }
      });
    view = finder.findRequiredView(source, R.id.et_info, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.et_info, "field 'mInfo'");
  }

  @Override public void reset(T target) {
    target.mSure = null;
    target.mInfo = null;
  }
}
