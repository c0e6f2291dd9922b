/*
 * Binds three views from a layout into an InfoFragment and clears them again. inject looks each
 * view up by resource id through the ButterKnife finder, which requires the view to be present,
 * casts it to the field's type and assigns it to the target. reset nulls the same three fields.
 * The string passed with each lookup names the field for error messages.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.fenbetor.android.widget.segmented.SegmentedGroup;
import com.fenbetor.android.widget.viewpager.NonSwipeableViewPager;
import com.fenbetor.easydoctor.R;

public class InfoFragment$$ViewInjector<T extends InfoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_viewpager, "field 'mViewPager'");
    target.mViewPager = (NonSwipeableViewPager) finder.castView(view, R.id.vp_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.info_segmented_group, "field 'mInfoSegmentedGroup'");
    target.mInfoSegmentedGroup = (SegmentedGroup) finder.castView(view, R.id.info_segmented_group, "field 'mInfoSegmentedGroup'");
    view = finder.findRequiredView(source, R.id.rb_base_info, "field 'mRbBaseInfo'");
    target.mRbBaseInfo = (RadioButton) finder.castView(view, R.id.rb_base_info, "field 'mRbBaseInfo'");
  }

  @Override public void reset(T target) {
    target.mViewPager = null;
    target.mInfoSegmentedGroup = null;
    target.mRbBaseInfo = null;
  }
}
