/*
 * Binds GoalFragment's view fields and click handlers from an inflated view tree for ButterKnife.
 * inject looks up each required view by id and casts it into the matching target field. It then
 * attaches a click listener to each goal row and to the right-hand button, and each listener
 * forwards to one fragment method. reset clears only the view fields. The fragment calls
 * ButterKnife.inject(this, rootView) right after inflating, so source is the fragment's root view.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.android.widget.layout.ProgressLayout;
import com.fenbetor.easydoctor.R;

/**
 * Generic over T so one binder serves GoalFragment or any subclass; the fragment's view fields
 * have no access modifier, so this binder must stay in the same package to assign them.
 */
public class GoalFragment$$ViewInjector<T extends com.fenbetor.easydoctor.patient.fragment.GoalFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each lookup overwrites it before it is read.
    View view;
    // findRequiredView fails with an error naming the quoted description if the id is absent from
    // the layout, so a renamed or removed id breaks inject at once rather than leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.tv_bloodsugar_premeal, "field 'mTvBloodsugarPremeal'");
    // castView converts the found View to the field's declared type, here TextView, and fails with
    // the same description if the view has another type.
    target.mTvBloodsugarPremeal = finder.castView(view, R.id.tv_bloodsugar_premeal, "field 'mTvBloodsugarPremeal'");
    view = finder.findRequiredView(source, R.id.tv_bloodsugar_aftermeal, "field 'mTvBloodsugarAftermeal'");
    target.mTvBloodsugarAftermeal = finder.castView(view, R.id.tv_bloodsugar_aftermeal, "field 'mTvBloodsugarAftermeal'");
    view = finder.findRequiredView(source, R.id.tv_bloodsugar_min, "field 'mTvBloodsugarMin'");
    target.mTvBloodsugarMin = finder.castView(view, R.id.tv_bloodsugar_min, "field 'mTvBloodsugarMin'");
    view = finder.findRequiredView(source, R.id.tv_a1c_goal, "field 'mTvA1cGoal'");
    target.mTvA1cGoal = finder.castView(view, R.id.tv_a1c_goal, "field 'mTvA1cGoal'");
    view = finder.findRequiredView(source, R.id.tv_sbp_goal, "field 'mTvSbpGoal'");
    target.mTvSbpGoal = finder.castView(view, R.id.tv_sbp_goal, "field 'mTvSbpGoal'");
    view = finder.findRequiredView(source, R.id.tv_dbp_goal, "field 'mTvDbpGoal'");
    target.mTvDbpGoal = finder.castView(view, R.id.tv_dbp_goal, "field 'mTvDbpGoal'");
    view = finder.findRequiredView(source, R.id.tv_weight_goal, "field 'mTvWeightGoal'");
    target.mTvWeightGoal = finder.castView(view, R.id.tv_weight_goal, "field 'mTvWeightGoal'");
    view = finder.findRequiredView(source, R.id.tv_sport_duration, "field 'mTvSportDuration'");
    target.mTvSportDuration = finder.castView(view, R.id.tv_sport_duration, "field 'mTvSportDuration'");
    // The two input fields are EditText; castView takes that type from the target field.
    view = finder.findRequiredView(source, R.id.editTxt_take_calories, "field 'mEditTxtTakeCalories'");
    target.mEditTxtTakeCalories = finder.castView(view, R.id.editTxt_take_calories, "field 'mEditTxtTakeCalories'");
    view = finder.findRequiredView(source, R.id.editTxt_take_sugar, "field 'mEditTxtTakeSugar'");
    target.mEditTxtTakeSugar = finder.castView(view, R.id.editTxt_take_sugar, "field 'mEditTxtTakeSugar'");
    // This field must be assigned before onCreateView continues, because init configures it
    // immediately after inject.
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    // Click bindings start here; the description now names a method, and it appears in the error
    // if the row id is missing.
    view = finder.findRequiredView(source, R.id.llyt_bloodsugar_premeal, "method 'onBloodSugarPremealClick'");
    // DebouncingOnClickListener from ButterKnife filters rapid repeated clicks, so a double tap
    // does not open a picker twice; target is final so the anonymous class can capture it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBloodSugarPremealClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llyt_bloodsugar_aftermeal, "method 'onBloodSugarAftermealClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBloodSugarAftermealClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llyt_bloodsugar_min, "method 'onBloodSugarMinClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBloodSugarMinClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llyt_sbp_goal, "method 'onSbpGoalClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSbpGoalClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llyt_dbp_goal, "method 'onDbpGoalClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onDbpGoalClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llyt_a1c_goal, "method 'onChooseHbA1cClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onChooseHbA1cClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llyt_weight_goal, "method 'onChooseWeightClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onChooseWeightClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llyt_sport_duration, "method 'onSportDurationClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSportDurationClick(p0);
        }
      });
    // The calorie and sugar rows forward to handlers that focus an EditText and raise the keyboard
    // instead of opening a picker.
    view = finder.findRequiredView(source, R.id.llyt_take_calories, "method 'onCaloriesEdit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCaloriesEdit(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llyt_take_sugar, "method 'onSugarEdit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSugarEdit(p0);
        }
      });
    // The save button is looked up in the same root view, so the fragment layout must contain it.
    view = finder.findRequiredView(source, R.id.tv_right_btn, "method 'save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.save(p0);
        }
      });
  }

  /**
   * Nulls the eleven view fields so the fragment holds no views after reset; the click listeners
   * stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.mTvBloodsugarPremeal = null;
    target.mTvBloodsugarAftermeal = null;
    target.mTvBloodsugarMin = null;
    target.mTvA1cGoal = null;
    target.mTvSbpGoal = null;
    target.mTvDbpGoal = null;
    target.mTvWeightGoal = null;
    target.mTvSportDuration = null;
    target.mEditTxtTakeCalories = null;
    target.mEditTxtTakeSugar = null;
    target.mProgressLayout = null;
  }
}
