/*
 * Binds the eight TextView fields of BaseInfoFragment to views by id, and clears them again.
 * inject looks up each id through the Finder, which fails with the quoted field description if the
 * view is missing, then casts it to the field's type. reset nulls the same fields so the fragment
 * no longer holds the views.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenbetor.easydoctor.R;

public class BaseInfoFragment$$ViewInjector<T extends BaseInfoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls follows the same pattern: a required lookup by id, then a cast, with the
    // quoted name used only in error messages. The birthday view is bound to the field spelled
    // mBbrthday.
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.sex, "field 'mSex'");
    target.mSex = finder.castView(view, R.id.sex, "field 'mSex'");
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.birthday, "field 'mBbrthday'");
    target.mBbrthday = finder.castView(view, R.id.birthday, "field 'mBbrthday'");
    view = finder.findRequiredView(source, R.id.height, "field 'mHeight'");
    target.mHeight = finder.castView(view, R.id.height, "field 'mHeight'");
    view = finder.findRequiredView(source, R.id.weight, "field 'mWeight'");
    target.mWeight = finder.castView(view, R.id.weight, "field 'mWeight'");
    view = finder.findRequiredView(source, R.id.confirmed_type, "field 'mConfirmedType'");
    target.mConfirmedType = finder.castView(view, R.id.confirmed_type, "field 'mConfirmedType'");
    view = finder.findRequiredView(source, R.id.confirmed_year, "field 'mConfirmedYear'");
    target.mConfirmedYear = finder.castView(view, R.id.confirmed_year, "field 'mConfirmedYear'");
  }

  /**
   * Must null exactly the fields that inject sets, so a field added to one method has to be added
   * to the other.
   */
  @Override public void reset(T target) {
    target.mName = null;
    target.mSex = null;
    target.mPhone = null;
    target.mBbrthday = null;
    target.mHeight = null;
    target.mWeight = null;
    target.mConfirmedType = null;
    target.mConfirmedYear = null;
  }
}
