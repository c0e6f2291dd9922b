/*
 * Binds a FollowUpDrugChooseActivity's views to its fields through ButterKnife. inject finds each
 * required view by id and casts the three lists and the search box to their field types. It makes
 * the left button call target.back() through a debouncing click listener. reset sets every
 * injected field back to null.
 */
package com.fenbetor.easydoctor.followup;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.android.widget.edittext.ClearEditText;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.widget.pulltorefresh.XListView;

public class FollowUpDrugChooseActivity$$ViewInjector<T extends FollowUpDrugChooseActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_drug_type, "field 'mDrugTypeListView'");
    // castView casts the found view to the field's declared type, here XListView, and reports the
    // field name if the layout holds a different type.
    target.mDrugTypeListView = finder.castView(view, R.id.lv_drug_type, "field 'mDrugTypeListView'");
    view = finder.findRequiredView(source, R.id.lv_drug, "field 'mDrugListView'");
    target.mDrugListView = finder.castView(view, R.id.lv_drug, "field 'mDrugListView'");
    view = finder.findRequiredView(source, R.id.lv_drug_for_search, "field 'mDrugForSearchListView'");
    target.mDrugForSearchListView = finder.castView(view, R.id.lv_drug_for_search, "field 'mDrugForSearchListView'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mContent'");
    target.mContent = view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'mSearch'");
    target.mSearch = finder.castView(view, R.id.et_search, "field 'mSearch'");
    // The DebouncingOnClickListener calls target.back() and suppresses rapid repeat clicks on the
    // left button.
    view = finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back();
        }
      });
  }

  /**
   * Clears all six view fields so the activity keeps no references to views after reset.
   */
  @Override public void reset(T target) {
    target.mDrugTypeListView = null;
    target.mDrugListView = null;
    target.mDrugForSearchListView = null;
    target.mContent = null;
    target.mEmptyView = null;
    target.mSearch = null;
  }
}
