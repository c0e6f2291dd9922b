/*
 * Binds FollowUpChooseDialogActivity's list and title bar to their fields. inject finds each view
 * by resource id, throwing if it is absent, then casts and assigns it; reset nulls both fields
 * again.
 */
package com.fenbetor.easydoctor.followup;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenbetor.android.widget.titlebar.TitleBarView;
import com.fenbetor.easydoctor.R;

// Generated code from Butter Knife. Do not modify!
public class FollowUpChooseDialogActivity$$ViewInjector<T extends com.fenbetor.easydoctor.followup.FollowUpChooseDialogActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_data, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.lv_data, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = (TitleBarView) finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
  }

  /**
   * Only the two fields are cleared; the list's adapter and item-click listener are left as they
   * are.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.mTitleBar = null;
  }
}
