/*
 * Binds the follow-up signs screen's views to the activity. Nine TextViews are looked up by id,
 * stored in the activity's package-visible fields and given click listeners, and two header
 * buttons get listeners only. Every value field sends its clicks to the same chooseNumber(View)
 * handler, which tells the fields apart by view id, while the header buttons call save() and
 * back(). reset undoes the field assignments but leaves the listeners attached to the views.
 */
package com.fenbetor.easydoctor.followup;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class FollowSignsActivity$$ViewInjector<T extends FollowSignsActivity> implements ButterKnife.Injector<T> {
  /**
   * finder resolves each id against source. The lookups run in sequence, so a missing view stops
   * the injection at that lookup and leaves the later fields unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent, so each id here must
    // exist in the activity's content view before inject runs. The text names both the field and
    // the method that depend on the view.
    view = finder.findRequiredView(source, R.id.dbp, "field 'mDbp' and method 'chooseNumber'");
    target.mDbp = finder.castView(view, R.id.dbp, "field 'mDbp'");
    // The debouncing wrapper drops a second tap that comes too quickly, so chooseNumber is not
    // entered twice for one gesture. p0 is the clicked view, and chooseNumber switches on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.chooseNumber(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sbp, "field 'mSbp' and method 'chooseNumber'");
    target.mSbp = finder.castView(view, R.id.sbp, "field 'mSbp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.chooseNumber(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.height, "field 'mHeight' and method 'chooseNumber'");
    target.mHeight = finder.castView(view, R.id.height, "field 'mHeight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.chooseNumber(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.weight, "field 'mWeight' and method 'chooseNumber'");
    target.mWeight = finder.castView(view, R.id.weight, "field 'mWeight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.chooseNumber(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hope_weight, "field 'mHopeWeight' and method 'chooseNumber'");
    target.mHopeWeight = finder.castView(view, R.id.hope_weight, "field 'mHopeWeight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.chooseNumber(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.heart_rate, "field 'mHeartRate' and method 'chooseNumber'");
    target.mHeartRate = finder.castView(view, R.id.heart_rate, "field 'mHeartRate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.chooseNumber(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.other, "field 'mOther' and method 'chooseNumber'");
    target.mOther = finder.castView(view, R.id.other, "field 'mOther'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.chooseNumber(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bmi, "field 'mBmi' and method 'chooseNumber'");
    target.mBmi = finder.castView(view, R.id.bmi, "field 'mBmi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.chooseNumber(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hope_bmi, "field 'mHopeBmi' and method 'chooseNumber'");
    target.mHopeBmi = finder.castView(view, R.id.hope_bmi, "field 'mHopeBmi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.chooseNumber(p0);
        }
      });
    // The save and back buttons are only given click listeners and are never stored, so they have
    // no field and reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_right_btn, "method 'save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.save();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back();
        }
      });
  }

  /**
   * Clears only the nine stored view references, so the activity stops holding those views after
   * unbinding. The click listeners set in inject stay on the views.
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
