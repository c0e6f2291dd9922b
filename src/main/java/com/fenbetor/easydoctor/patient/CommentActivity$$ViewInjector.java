/*
 * Binds the comment screen's views into CommentActivity's fields and wires its two buttons to the
 * activity's handlers. reset clears those fields again. inject looks up each view by resource id
 * in the given source, casts it to the field's type and stores it on the target. The string passed
 * with each lookup names the field or method, so a missing or mistyped view is reported by that
 * name. The target's fields are assigned directly, so they must not be private.
 */
package com.fenbetor.easydoctor.patient;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

/**
 * The type parameter lets this injector serve CommentActivity or any subclass, since it only
 * touches fields and methods declared on CommentActivity.
 */
public class CommentActivity$$ViewInjector<T extends CommentActivity> implements Injector<T> {
  /**
   * Every lookup here is required, so the layout must already be set on the source. The first
   * absent view ends the method with an error, and the fields after it stay unset.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view, then castView converts it to the field's type, reporting a wrong
    // type under the same field name.
    view = finder.findRequiredView(source, R.id.intensity_star_1, "field 'intensityStar1'");
    target.intensityStar1 = finder.castView(view, R.id.intensity_star_1, "field 'intensityStar1'");
    view = finder.findRequiredView(source, R.id.intensity_star_2, "field 'intensityStar2'");
    target.intensityStar2 = finder.castView(view, R.id.intensity_star_2, "field 'intensityStar2'");
    view = finder.findRequiredView(source, R.id.intensity_star_3, "field 'intensityStar3'");
    target.intensityStar3 = finder.castView(view, R.id.intensity_star_3, "field 'intensityStar3'");
    view = finder.findRequiredView(source, R.id.intensity_star_4, "field 'intensityStar4'");
    target.intensityStar4 = finder.castView(view, R.id.intensity_star_4, "field 'intensityStar4'");
    view = finder.findRequiredView(source, R.id.intensity_star_5, "field 'intensityStar5'");
    target.intensityStar5 = finder.castView(view, R.id.intensity_star_5, "field 'intensityStar5'");
    view = finder.findRequiredView(source, R.id.sport_type_star_1, "field 'sportTypeStar1'");
    target.sportTypeStar1 = finder.castView(view, R.id.sport_type_star_1, "field 'sportTypeStar1'");
    view = finder.findRequiredView(source, R.id.sport_type_star_2, "field 'sportTypeStar2'");
    target.sportTypeStar2 = finder.castView(view, R.id.sport_type_star_2, "field 'sportTypeStar2'");
    view = finder.findRequiredView(source, R.id.sport_type_star_3, "field 'sportTypeStar3'");
    target.sportTypeStar3 = finder.castView(view, R.id.sport_type_star_3, "field 'sportTypeStar3'");
    view = finder.findRequiredView(source, R.id.sport_type_star_4, "field 'sportTypeStar4'");
    target.sportTypeStar4 = finder.castView(view, R.id.sport_type_star_4, "field 'sportTypeStar4'");
    view = finder.findRequiredView(source, R.id.sport_type_star_5, "field 'sportTypeStar5'");
    target.sportTypeStar5 = finder.castView(view, R.id.sport_type_star_5, "field 'sportTypeStar5'");
    view = finder.findRequiredView(source, R.id.times_star_1, "field 'timesStar1'");
    target.timesStar1 = finder.castView(view, R.id.times_star_1, "field 'timesStar1'");
    view = finder.findRequiredView(source, R.id.times_star_2, "field 'timesStar2'");
    target.timesStar2 = finder.castView(view, R.id.times_star_2, "field 'timesStar2'");
    view = finder.findRequiredView(source, R.id.times_star_3, "field 'timesStar3'");
    target.timesStar3 = finder.castView(view, R.id.times_star_3, "field 'timesStar3'");
    view = finder.findRequiredView(source, R.id.times_star_4, "field 'timesStar4'");
    target.timesStar4 = finder.castView(view, R.id.times_star_4, "field 'timesStar4'");
    view = finder.findRequiredView(source, R.id.times_star_5, "field 'timesStar5'");
    target.timesStar5 = finder.castView(view, R.id.times_star_5, "field 'timesStar5'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'commentEditText'");
    target.commentEditText = finder.castView(view, R.id.et_comment, "field 'commentEditText'");
    view = finder.findRequiredView(source, R.id.tv_star1, "field 'starText1'");
    target.starText1 = finder.castView(view, R.id.tv_star1, "field 'starText1'");
    view = finder.findRequiredView(source, R.id.tv_star2, "field 'starText2'");
    target.starText2 = finder.castView(view, R.id.tv_star2, "field 'starText2'");
    view = finder.findRequiredView(source, R.id.tv_star3, "field 'starText3'");
    target.starText3 = finder.castView(view, R.id.tv_star3, "field 'starText3'");
    view = finder.findRequiredView(source, R.id.star_layout, "field 'starLayout'");
    // starLayout is declared as a plain View, so the found view is stored with no cast.
    target.starLayout = view;
    // The description names both the field and the click method because this one view is stored
    // and also gets a listener.
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'comment'");
    target.btnComment = finder.castView(view, R.id.btn_comment, "field 'btnComment'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, then passes the clicked view to comment. target is final so the anonymous listener
    // can capture it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.comment(p0);
        }
      });
    // The voice button has no field on the activity, so it is only looked up to attach the
    // listener that calls speaking.
    view = finder.findRequiredView(source, R.id.btn_speaking, "method 'speaking'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.speaking(p0);
        }
      });
  }

  /**
   * Nulls every bound field so the target stops holding its views. The click listeners set by
   * inject remain on the views, and btn_speaking has no field to clear.
   */
  @Override public void reset(T target) {
    target.intensityStar1 = null;
    target.intensityStar2 = null;
    target.intensityStar3 = null;
    target.intensityStar4 = null;
    target.intensityStar5 = null;
    target.sportTypeStar1 = null;
    target.sportTypeStar2 = null;
    target.sportTypeStar3 = null;
    target.sportTypeStar4 = null;
    target.sportTypeStar5 = null;
    target.timesStar1 = null;
    target.timesStar2 = null;
    target.timesStar3 = null;
    target.timesStar4 = null;
    target.timesStar5 = null;
    target.commentEditText = null;
    target.starText1 = null;
    target.starText2 = null;
    target.starText3 = null;
    target.starLayout = null;
    target.btnComment = null;
  }
}
