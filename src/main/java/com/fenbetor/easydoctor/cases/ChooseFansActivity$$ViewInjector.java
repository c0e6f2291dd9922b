/*
 * Generated ButterKnife injector for the fan-picking screen: inject looks up the list, progress
 * layout and search bar by id, stores them in the activity's fields, and wires the left title
 * button to the activity's back method through a listener that drops rapid repeat clicks; reset
 * nulls the three fields again.
 */
package com.fenbetor.easydoctor.cases;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.android.widget.layout.ProgressLayout;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.widget.pulltorefresh.XListView;

public class ChooseFansActivity$$ViewInjector<T extends ChooseFansActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source, so each bound view must exist in
    // the inflated layout.
    view = (View) finder.findRequiredView(source, R.id.lv_fans, "field 'mLvFans'");
    target.mLvFans = (XListView) finder.castView(view, R.id.lv_fans, "field 'mLvFans'");
    view = (View) finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = (ProgressLayout) finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    view = (View) finder.findRequiredView(source, R.id.layout_search, "field 'mLayoutSearch'");
    target.mLayoutSearch = view;
    view = (View) finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void reset(T target) {
    target.mLvFans = null;
    target.mProgressLayout = null;
    target.mLayoutSearch = null;
  }
}
