/*
 * Binds the fans list view and the progress layout from a layout into a MyFansFragment. Each view
 * is looked up by id through the ButterKnife finder, which requires it to be present, and is cast
 * to the field's type. reset sets both fields back to null.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbetor.android.widget.layout.ProgressLayout;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.widget.pulltorefresh.XListView;

public class MyFansFragment$$ViewInjector<T extends MyFansFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_fans, "field 'mLvFans'");
    target.mLvFans = (XListView) finder.castView(view, R.id.lv_fans, "field 'mLvFans'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = (ProgressLayout) finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
  }

  @Override public void reset(T target) {
    target.mLvFans = null;
    target.mProgressLayout = null;
  }
}
