/*
 * Binds FollowSignsFragment's nine TextView fields to the inflated layout and clears them again.
 * inject finds each required id in source, casts the view and stores it on the target. The view
 * with id other also gets a click listener that calls showDetails. reset nulls the same nine
 * fields.
 */
package com.fenbetor.easydoctor.followup.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class FollowSignsFragment$$ViewInjector<T extends FollowSignsFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.dbp, "field 'mDbp'");
      target.mDbp = finder.castView(view, R.id.dbp, "field 'mDbp'");
      view = finder.findRequiredView(source, R.id.sbp, "field 'mSbp'");
      target.mSbp = finder.castView(view, R.id.sbp, "field 'mSbp'");
      view = finder.findRequiredView(source, R.id.height, "field 'mHeight'");
      target.mHeight = finder.castView(view, R.id.height, "field 'mHeight'");
      view = finder.findRequiredView(source, R.id.weight, "field 'mWeight'");
      target.mWeight = finder.castView(view, R.id.weight, "field 'mWeight'");
      view = finder.findRequiredView(source, R.id.hope_weight, "field 'mHopeWeight'");
      target.mHopeWeight = finder.castView(view, R.id.hope_weight, "field 'mHopeWeight'");
      view = finder.findRequiredView(source, R.id.heart_rate, "field 'mHeartRate'");
      target.mHeartRate = finder.castView(view, R.id.heart_rate, "field 'mHeartRate'");
      // The description names both the field and the method because a missing view breaks both
      // bindings.
      view = finder.findRequiredView(source, R.id.other, "field 'mOther' and method 'showDetails'");
      target.mOther = finder.castView(view, R.id.other, "field 'mOther'");
      // DebouncingOnClickListener drops a click that follows another too closely, so a quick
      // double tap calls showDetails once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.showDetails();
        }
      });
      view = finder.findRequiredView(source, R.id.bmi, "field 'mBmi'");
      target.mBmi = finder.castView(view, R.id.bmi, "field 'mBmi'");
      view = finder.findRequiredView(source, R.id.hope_bmi, "field 'mHopeBmi'");
      target.mHopeBmi = finder.castView(view, R.id.hope_bmi, "field 'mHopeBmi'");
    }

    /**
     * The listener set on the other view stays attached; only the field references are cleared.
     */
    @Override public void reset(T target) {
      target.mDbp = null;
      target.mSbp = null;
      target.mHeight = null;
      target.mWeight = null;
      target.mHopeWeight = null;
      target.mHeartRate = null;
      target.mOther = null;
      target.mBmi = null;
      target.mHopeBmi = null;
    }
  }
