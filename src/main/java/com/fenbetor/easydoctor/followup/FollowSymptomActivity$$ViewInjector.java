/*
 * Binds the symptom screen's views to FollowSymptomActivity. inject looks up each of the ten
 * ToggleButton views by resource id, casts it and stores it in the matching field, then wires the
 * title-bar save and back buttons to the activity's save() and back(). reset clears those ten
 * fields again but leaves the click listeners in place.
 */
package com.fenbetor.easydoctor.followup;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.android.widget.button.ToggleButton;
import com.fenbetor.easydoctor.R;

// Generated code from Butter Knife. Do not modify!
public class FollowSymptomActivity$$ViewInjector<T extends com.fenbetor.easydoctor.followup.FollowSymptomActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, which throws with the quoted field or method description if
   * the id is absent from source. A layout missing any of these ids therefore fails here, not
   * later through a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.asymptomatic, "field 'mAsymptomatic'");
    target.mAsymptomatic = (ToggleButton) finder.castView(view, R.id.asymptomatic, "field 'mAsymptomatic'");
    view = finder.findRequiredView(source, R.id.drink_more, "field 'mDrinkmore'");
    target.mDrinkmore = (ToggleButton) finder.castView(view, R.id.drink_more, "field 'mDrinkmore'");
    view = finder.findRequiredView(source, R.id.eat_more, "field 'mEatmore'");
    target.mEatmore = (ToggleButton) finder.castView(view, R.id.eat_more, "field 'mEatmore'");
    view = finder.findRequiredView(source, R.id.urinate_more, "field 'mUrinatemore'");
    target.mUrinatemore = (ToggleButton) finder.castView(view, R.id.urinate_more, "field 'mUrinatemore'");
    view = finder.findRequiredView(source, R.id.blurred_vision, "field 'mBlurredvision'");
    target.mBlurredvision = (ToggleButton) finder.castView(view, R.id.blurred_vision, "field 'mBlurredvision'");
    view = finder.findRequiredView(source, R.id.infection, "field 'mInfection'");
    target.mInfection = (ToggleButton) finder.castView(view, R.id.infection, "field 'mInfection'");
    view = finder.findRequiredView(source, R.id.numb, "field 'mNumb'");
    target.mNumb = (ToggleButton) finder.castView(view, R.id.numb, "field 'mNumb'");
    view = finder.findRequiredView(source, R.id.edema, "field 'mEdema'");
    target.mEdema = (ToggleButton) finder.castView(view, R.id.edema, "field 'mEdema'");
    view = finder.findRequiredView(source, R.id.weight_loss, "field 'mWeightloss'");
    target.mWeightloss = (ToggleButton) finder.castView(view, R.id.weight_loss, "field 'mWeightloss'");
    view = finder.findRequiredView(source, R.id.diarrhea, "field 'mDiarrhea'");
    target.mDiarrhea = (ToggleButton) finder.castView(view, R.id.diarrhea, "field 'mDiarrhea'");
    view = finder.findRequiredView(source, R.id.tv_right_btn, "method 'save'");
    // The debouncing listener drops rapid repeat clicks, so a double tap rarely reaches save()
    // twice. The activity's isSaveing flag guards the network request separately.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Only the ten injected fields are nulled; the two click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.mAsymptomatic = null;
    target.mDrinkmore = null;
    target.mEatmore = null;
    target.mUrinatemore = null;
    target.mBlurredvision = null;
    target.mInfection = null;
    target.mNumb = null;
    target.mEdema = null;
    target.mWeightloss = null;
    target.mDiarrhea = null;
  }
}
