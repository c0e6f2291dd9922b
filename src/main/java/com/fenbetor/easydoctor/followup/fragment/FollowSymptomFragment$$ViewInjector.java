/*
 * Binds FollowSymptomFragment's ten ImageView fields, one per symptom, to the inflated layout and
 * clears them again. inject finds each required id in source, casts the view to ImageView and
 * stores it on the target. reset sets the same ten fields to null. setData marks symptoms by
 * changing these images, so the fields must be bound first.
 */
package com.fenbetor.easydoctor.followup.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fenbetor.easydoctor.R;

public class FollowSymptomFragment$$ViewInjector<T extends FollowSymptomFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // Each lookup fails with an error naming the field when the id is absent from the layout,
      // which stops the binding of the remaining fields.
      view = finder.findRequiredView(source, R.id.asymptomatic, "field 'mAsymptomatic'");
      target.mAsymptomatic = finder.castView(view, R.id.asymptomatic, "field 'mAsymptomatic'");
      // Ids and field names differ in form, as with drink_more and mDrinkmore; the quoted
      // description always uses the field name.
      view = finder.findRequiredView(source, R.id.drink_more, "field 'mDrinkmore'");
      target.mDrinkmore = finder.castView(view, R.id.drink_more, "field 'mDrinkmore'");
      view = finder.findRequiredView(source, R.id.eat_more, "field 'mEatmore'");
      target.mEatmore = finder.castView(view, R.id.eat_more, "field 'mEatmore'");
      view = finder.findRequiredView(source, R.id.urinate_more, "field 'mUrinatemore'");
      target.mUrinatemore = finder.castView(view, R.id.urinate_more, "field 'mUrinatemore'");
      view = finder.findRequiredView(source, R.id.blurred_vision, "field 'mBlurredvision'");
      target.mBlurredvision = finder.castView(view, R.id.blurred_vision, "field 'mBlurredvision'");
      view = finder.findRequiredView(source, R.id.infection, "field 'mInfection'");
      target.mInfection = finder.castView(view, R.id.infection, "field 'mInfection'");
      view = finder.findRequiredView(source, R.id.numb, "field 'mNumb'");
      target.mNumb = finder.castView(view, R.id.numb, "field 'mNumb'");
      view = finder.findRequiredView(source, R.id.edema, "field 'mEdema'");
      target.mEdema = finder.castView(view, R.id.edema, "field 'mEdema'");
      view = finder.findRequiredView(source, R.id.weight_loss, "field 'mWeightloss'");
      target.mWeightloss = finder.castView(view, R.id.weight_loss, "field 'mWeightloss'");
      view = finder.findRequiredView(source, R.id.diarrhea, "field 'mDiarrhea'");
      target.mDiarrhea = finder.castView(view, R.id.diarrhea, "field 'mDiarrhea'");
    }

    /**
     * Clears the same ten fields that inject set, in the same order.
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
