/*
 * Binds the login/register screen's four views onto the activity's fields and clears them again.
 * inject looks up each view by resource id in source through finder, requiring it to be present,
 * and casts it to the field's type. reset nulls the same four fields so the target stops holding
 * those views.
 */
package com.fenbetor.easydoctor.profile;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.widget.indicator.ViewPagerIndicator;

public class LoginAndRegisterActivity$$ViewInjector<T extends com.fenbetor.easydoctor.profile.LoginAndRegisterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string passed with each lookup names the field, so a missing or mistyped
    // view is reported against that field.
    view = finder.findRequiredView(source, R.id.rb_login, "field 'tvLogin'");
    target.tvLogin = finder.castView(view, R.id.rb_login, "field 'tvLogin'");
    view = finder.findRequiredView(source, R.id.rb_register, "field 'tvRegister'");
    target.tvRegister = finder.castView(view, R.id.rb_register, "field 'tvRegister'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.vp_indicator, "field 'viewPagerIndicator'");
    target.viewPagerIndicator = finder.castView(view, R.id.vp_indicator, "field 'viewPagerIndicator'");
  }

  @Override public void reset(T target) {
    target.tvLogin = null;
    target.tvRegister = null;
    target.viewpager = null;
    target.viewPagerIndicator = null;
  }
}
