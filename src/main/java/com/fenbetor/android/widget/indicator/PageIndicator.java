package com.fenbetor.android.widget.indicator;

import android.support.v4.view.ViewPager;

/**
 * An indicator is itself a page change listener. The listener passed to setOnPageChangeListener is
 * a separate receiver of page change events.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

	/**
	 * Bind the indicator to a ViewPager view.
	 * 
	 * @param viewPager
	 *            The viewpager to attach the indicator to.
	 */
	void setViewPager(ViewPager viewPager);
	
	/**
     * Bind the indicator to a ViewPager view.
     * 
     * @param viewPager
     *            The ViewPager to attach the indicator to.
     * @param initialPosition
     *            The initial position in the ViewPager.
     */
	void setViewPager(ViewPager viewPager, int initialPosition);

	/**
	 * Set the current page.
	 * 
	 * @param item
	 *            The page to select.
	 */
	void setCurrentItem(int item);

	/**
	 * Notify the indicator that the pages have changed.
	 */
	void notifyDataSetChanged();

	/**
	 * Set a listener that receives the page change events.
	 */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

}
