/*
 * Binds the drug list and its empty placeholder of a FollowDrugFragment from a source, and nulls
 * both in reset. The list is cast to XListView, while the placeholder is stored without a cast
 * because its field is a plain View.
 */
package com.fenbetor.easydoctor.followup.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.widget.pulltorefresh.XListView;

public class FollowDrugFragment$$ViewInjector<T extends FollowDrugFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_drug, "field 'mDrugListView'");
    target.mDrugListView = finder.<XListView>castView(view, R.id.lv_drug, "field 'mDrugListView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = view;
  }

  @Override public void reset(T target) {
    target.mDrugListView = null;
    target.mEmptyView = null;
  }
}
