/*
 * Copies the follow-up list and the progress overlay from an inflated view onto the fragment's
 * fields, and nulls them again on reset.
 */
package com.fenbetor.easydoctor.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbetor.android.widget.layout.ProgressLayout;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.widget.pulltorefresh.XListView;

public class FollowUpFragment$$ViewInjector<T extends FollowUpFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is absent, and castView then
    // converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.lv_visit_remind, "field 'mLvFollowUp'");
    target.mLvFollowUp = finder.castView(view, R.id.lv_visit_remind, "field 'mLvFollowUp'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
  }

  @Override public void reset(T target) {
    target.mLvFollowUp = null;
    target.mProgressLayout = null;
  }
}
