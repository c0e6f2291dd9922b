/*
 * Binds a FoodsFragment's list view and progress layout from a view hierarchy. inject looks up
 * each required view by id and casts it into the matching field, and reset clears both fields.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbetor.android.widget.layout.ProgressLayout;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.widget.pulltorefresh.XListView;

public class FoodsFragment$$ViewInjector<T extends FoodsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_foods, "field 'mFoodsListView'");
    target.mFoodsListView = finder.castView(view, R.id.lv_foods, "field 'mFoodsListView'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
  }

  /**
   * Both fields become null here, so they must be injected again before the fragment touches them.
   */
  @Override public void reset(T target) {
    target.mFoodsListView = null;
    target.mProgressLayout = null;
  }
}
