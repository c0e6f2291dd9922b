/*
 * Binds the six TextView fields of a FollowBaseInfoFragment to views found by id in a source, and
 * clears them again. inject looks up each view by its resource id and casts it to the field's
 * type. reset sets every field back to null so the fragment no longer refers to views that have
 * been torn down.
 */
package com.fenbetor.easydoctor.followup.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenbetor.easydoctor.R;

public class FollowBaseInfoFragment$$ViewInjector<T extends FollowBaseInfoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is a required one, so a layout missing any of these ids fails here rather than
    // leaving a field null; the quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.type, "field 'mType'");
    target.mType = finder.castView(view, R.id.type, "field 'mType'");
    view = finder.findRequiredView(source, R.id.way, "field 'mWay'");
    target.mWay = finder.castView(view, R.id.way, "field 'mWay'");
    view = finder.findRequiredView(source, R.id.state, "field 'mState'");
    target.mState = finder.castView(view, R.id.state, "field 'mState'");
    view = finder.findRequiredView(source, R.id.institutions, "field 'mInstitutions'");
    target.mInstitutions = finder.castView(view, R.id.institutions, "field 'mInstitutions'");
    view = finder.findRequiredView(source, R.id.doctor, "field 'mDoctor'");
    target.mDoctor = finder.castView(view, R.id.doctor, "field 'mDoctor'");
  }

  @Override public void reset(T target) {
    target.mName = null;
    target.mType = null;
    target.mWay = null;
    target.mState = null;
    target.mInstitutions = null;
    target.mDoctor = null;
  }
}
