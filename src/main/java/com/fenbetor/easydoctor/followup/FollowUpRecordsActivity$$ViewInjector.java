/*
 * Binds the records activity's views via ButterKnife. inject looks up the next-date text view, the
 * records list and the progress layout, and attaches debounced click listeners. These send the
 * right button to createFollowUp() and the left button to back(). reset nulls only the three
 * fields, because the two buttons are bound to methods and are never stored on the target.
 */
package com.fenbetor.easydoctor.followup;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.android.widget.layout.ProgressLayout;
import com.fenbetor.easydoctor.R;

public class FollowUpRecordsActivity$$ViewInjector<T extends com.fenbetor.easydoctor.followup.FollowUpRecordsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_next_follow_up_date, "field 'mNextFollowUpDate'");
    target.mNextFollowUpDate = finder.castView(view, R.id.tv_next_follow_up_date, "field 'mNextFollowUpDate'");
    view = finder.findRequiredView(source, R.id.lv_records, "field 'mRecords'");
    target.mRecords = finder.castView(view, R.id.lv_records, "field 'mRecords'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    // The description string names the bound method, so if this view is missing the resulting
    // error says which binding failed.
    view = finder.findRequiredView(source, R.id.iv_right_btn, "method 'createFollowUp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.createFollowUp();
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

  @Override public void reset(T target) {
    target.mNextFollowUpDate = null;
    target.mRecords = null;
    target.mProgressLayout = null;
  }
}
