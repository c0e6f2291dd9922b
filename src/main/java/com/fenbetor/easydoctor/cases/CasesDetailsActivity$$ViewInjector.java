/*
 * Binds CasesDetailsActivity's views. Seven fields (course list, head image, name, age, sex,
 * remarks and progress layout) are found by id and cast to their declared types. Then three views
 * get debounced click listeners that call addDiseaseCourse, search and back. reset clears exactly
 * those seven fields.
 */
package com.fenbetor.easydoctor.cases;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.android.widget.imageview.CircleImageView;
import com.fenbetor.android.widget.layout.ProgressLayout;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.widget.pulltorefresh.XListView;

public class CasesDetailsActivity$$ViewInjector<T extends CasesDetailsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is missing from the inflated layout, and castView throws if the
    // view is not of the field's type, so every id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.lv_course, "field 'mLVCourse'");
    target.mLVCourse = (XListView) finder.castView(view, R.id.lv_course, "field 'mLVCourse'");
    view = finder.findRequiredView(source, R.id.civ_head, "field 'mHead'");
    target.mHead = (CircleImageView) finder.castView(view, R.id.civ_head, "field 'mHead'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = (TextView) finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.age, "field 'mAge'");
    target.mAge = (TextView) finder.castView(view, R.id.age, "field 'mAge'");
    view = finder.findRequiredView(source, R.id.sex, "field 'mSex'");
    target.mSex = (TextView) finder.castView(view, R.id.sex, "field 'mSex'");
    view = finder.findRequiredView(source, R.id.remarks, "field 'mRemarks'");
    target.mRemarks = (TextView) finder.castView(view, R.id.remarks, "field 'mRemarks'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = (ProgressLayout) finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    view = finder.findRequiredView(source, R.id.rlyt_add, "method 'addDiseaseCourse'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.addDiseaseCourse();
        }
      });
    view = finder.findRequiredView(source, R.id.search, "method 'search'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // search receives the clicked view, while addDiseaseCourse and back take no arguments.
          target.search(p0);
        }
      });
    // The back handler is bound to rl_left_btn, not to the iv_left_btn used by the about screens.
    view = finder.findRequiredView(source, R.id.rl_left_btn, "method 'back'");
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
   * Clearing the seven fields drops the view references; the click listeners set on the views stay
   * in place.
   */
  @Override public void reset(T target) {
    target.mLVCourse = null;
    target.mHead = null;
    target.mName = null;
    target.mAge = null;
    target.mSex = null;
    target.mRemarks = null;
    target.mProgressLayout = null;
  }
}
