/*
 * Binds the lifestyle follow-up screen's views into a FollowLifeStyleActivity and wires up their
 * clicks, then clears those references again on reset. inject looks up each id in the source
 * through the finder, casts the view to the field's widget type and stores it on the target. For
 * clickable ids it also attaches a debouncing listener that forwards to chooseNumber,
 * onSportfreqClick, save or back. reset nulls the same fourteen fields that inject assigns, so the
 * two must change together when a binding is added or removed.
 */
package com.fenbetor.easydoctor.followup;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.widget.DigitalChoiceView;

/**
 * The bound T accepts the activity or a subclass; the target's fields are package-private, which
 * this class can assign because it sits in the same package.
 */
public class FollowLifeStyleActivity$$ViewInjector<T extends FollowLifeStyleActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description instead of returning null, so every id
        // bound here must exist in the layout.
        view = (View) finder.findRequiredView(source, R.id.smokingAmount, "field 'mSmokingAmount'");
        // castView reports the description if the view found is not a DigitalChoiceView.
        target.mSmokingAmount = (DigitalChoiceView) finder.castView(view, R.id.smokingAmount, "field 'mSmokingAmount'");

        view = (View) finder.findRequiredView(source, R.id.expectSmokingAmount, "field 'mExpectSmokingAmount'");
        target.mExpectSmokingAmount = (DigitalChoiceView) finder.castView(view, R.id.expectSmokingAmount, "field 'mExpectSmokingAmount'");

        // The description names both the field and the method because this one view is stored and
        // also given a click handler.
        view = (View) finder.findRequiredView(source, R.id.drinkingAmount, "field 'mDrinkingAmount' and method 'chooseNumber'");
        target.mDrinkingAmount = (TextView) finder.castView(view, R.id.drinkingAmount, "field 'mDrinkingAmount'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not open the
        // picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so chooseNumber can switch on its id; four views
                // share that handler.
                target.chooseNumber(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.expectDrinkingAmount, "field 'mExpectDrinkingAmount' and method 'chooseNumber'");
        target.mExpectDrinkingAmount = (TextView) finder.castView(view, R.id.expectDrinkingAmount, "field 'mExpectDrinkingAmount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseNumber(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.exerciseFreq, "field 'mExerciseFreq' and method 'onSportfreqClick'");
        target.mExerciseFreq = (TextView) finder.castView(view, R.id.exerciseFreq, "field 'mExerciseFreq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onSportfreqClick serves both frequency views and tells them apart by the id of
                // p0.
                target.onSportfreqClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.expectExerciseFreq, "field 'mExpectExerciseFreq' and method 'onSportfreqClick'");
        target.mExpectExerciseFreq = (TextView) finder.castView(view, R.id.expectExerciseFreq, "field 'mExpectExerciseFreq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSportfreqClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.exerciseTime, "field 'mExerciseTime' and method 'chooseNumber'");
        target.mExerciseTime = (TextView) finder.castView(view, R.id.exerciseTime, "field 'mExerciseTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseNumber(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.stapleAmount, "field 'mStapleAmount' and method 'chooseNumber'");
        target.mStapleAmount = (TextView) finder.castView(view, R.id.stapleAmount, "field 'mStapleAmount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseNumber(p0);
            }
        });

        // The radio buttons get no click binding; the activity's initWidgets attaches its own
        // checked-change listener to the three psychological-adjustment buttons only.
        view = (View) finder.findRequiredView(source, R.id.rb_psy_adjustment_good, "field 'mPsyAdjGood'");
        target.mPsyAdjGood = (RadioButton) finder.castView(view, R.id.rb_psy_adjustment_good, "field 'mPsyAdjGood'");

        view = (View) finder.findRequiredView(source, R.id.rb_psy_adjustment_nomal, "field 'mPsyAdjNomal'");
        target.mPsyAdjNomal = (RadioButton) finder.castView(view, R.id.rb_psy_adjustment_nomal, "field 'mPsyAdjNomal'");

        view = (View) finder.findRequiredView(source, R.id.rd_psy_adjustment_bad, "field 'mPsyAdjBad'");
        target.mPsyAdjBad = (RadioButton) finder.castView(view, R.id.rd_psy_adjustment_bad, "field 'mPsyAdjBad'");

        view = (View) finder.findRequiredView(source, R.id.rb_behavior_good, "field 'mBehaviorGood'");
        target.mBehaviorGood = (RadioButton) finder.castView(view, R.id.rb_behavior_good, "field 'mBehaviorGood'");

        view = (View) finder.findRequiredView(source, R.id.rb_behavior_nomal, "field 'mBehaviorNomal'");
        target.mBehaviorNomal = (RadioButton) finder.castView(view, R.id.rb_behavior_nomal, "field 'mBehaviorNomal'");

        view = (View) finder.findRequiredView(source, R.id.rb_behavior_bad, "field 'mBehaviorBad'");
        target.mBehaviorBad = (RadioButton) finder.castView(view, R.id.rb_behavior_bad, "field 'mBehaviorBad'");

        // Only a listener is bound here, with no field, so reset has nothing to clear for this
        // view.
        view = (View) finder.findRequiredView(source, R.id.tv_right_btn, "method 'save'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // save takes no argument, so the clicked view is dropped.
                target.save();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.iv_left_btn, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });

    }

    @Override
    public void reset(T target) {
        target.mSmokingAmount = null;
        target.mExpectSmokingAmount = null;
        target.mDrinkingAmount = null;
        target.mExpectDrinkingAmount = null;
        target.mExerciseFreq = null;
        target.mExpectExerciseFreq = null;
        target.mExerciseTime = null;
        target.mStapleAmount = null;
        target.mPsyAdjGood = null;
        target.mPsyAdjNomal = null;
        target.mPsyAdjBad = null;
        target.mBehaviorGood = null;
        target.mBehaviorNomal = null;
        target.mBehaviorBad = null;
    }
}
