/*
 * Binds the tab strip and view pager of CheckTheFollowUpRecordActivity to its fields and wires the
 * back button to back(); reset clears the two fields again.
 */
package com.fenbetor.easydoctor.followup;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbetor.android.widget.tab.PagerSlidingTabStrip;
import com.fenbetor.easydoctor.R;

public class CheckTheFollowUpRecordActivity$$ViewInjector<T extends CheckTheFollowUpRecordActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder,
			final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted description when the id is absent from the
		// layout.
		view = finder.findRequiredView(source,
				R.id.pager_sliding_tab_strip,
				"field 'mPagerSlidingTabStrip'");
		target.mPagerSlidingTabStrip = finder
				.castView(view,
						R.id.pager_sliding_tab_strip,
						"field 'mPagerSlidingTabStrip'");
		view = finder.findRequiredView(source, R.id.view_pager,
				"field 'mViewPager'");
		target.mViewPager = finder.castView(view,
				R.id.view_pager, "field 'mViewPager'");
		view = finder.findRequiredView(source, R.id.iv_left_btn,
				"method 'back'");
		// The debouncing listener ignores repeat clicks made in quick succession, so a double tap
		// calls back() once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				target.back();
			}
		});
	}

	@Override
	public void reset(T target) {
		target.mPagerSlidingTabStrip = null;
		target.mViewPager = null;
	}
}
