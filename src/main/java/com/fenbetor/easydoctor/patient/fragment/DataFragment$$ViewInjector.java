/*
 * Binds the indicator, the pager and the date label into DataFragment, and routes clicks on both
 * month buttons to chooseMonth. reset clears only the three field references. The click listeners
 * stay attached to their views, which are dropped together with the layout.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.easydoctor.R;

public class DataFragment$$ViewInjector<T extends DataFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ti_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.ti_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.vp_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    // Both buttons share chooseMonth, which checks the clicked view's id to decide the direction.
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view = finder.findRequiredView(source, R.id.fl_previous_month, "method 'chooseMonth'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.chooseMonth(v);
        }
      });
    view = finder.findRequiredView(source, R.id.fl_next_month, "method 'chooseMonth'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.chooseMonth(v);
        }
      });
  }

  @Override
  public void reset(T target) {
    target.indicator = null;
    target.mViewPager = null;
    target.mTvDate = null;
  }
}
