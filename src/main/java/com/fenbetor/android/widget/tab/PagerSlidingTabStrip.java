/*
 * Keeps a horizontal row of text tabs in step with a ViewPager. setViewPager registers a page
 * listener and builds one tab per adapter page, a click on a tab selects that page, and page
 * events update the shared current position and offset. onDraw reads that position and offset to
 * draw a 2dp indicator under the current tab, sliding it toward the next tab while a page is
 * dragged. The selected tab's text uses the indicator color and the others use the plain text
 * color, and the style setters reapply styles at once. setViewPager must run before
 * notifyDataSetChanged, which reads the pager's adapter.
 */
package com.fenbetor.android.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与ViewPager联动的标签栏: 每页一个标签(取自适配器的页标题), 当前页下方画指示条, 点击标签翻页
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private static final int INDICATOR_COLOR = 0xff22cb92;

	private LinearLayout tabsContainer;
	private ViewPager pager;
	/**
	 * Index of the page the indicator starts from and the fraction (0 to 1) of the way toward the
	 * next page; set by the page listener and read in onDraw.
	 */
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;
	private int tabTextColor = 0xff666666;
	private int tabTextSize;
	private Typeface tabTypeface = null;
	private int tabTypefaceStyle = Typeface.BOLD;
	private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int indicatorHeight;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill viewport lets the weighted tabs stretch to the strip's width when they are narrower
		// than it, and setWillNotDraw(false) is needed so onDraw runs for the indicator.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
		rectPaint.setColor(INDICATOR_COLOR);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// The pager is stored before this check, so a rejected call still replaces the previous
		// pager.
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				currentPosition = position;
				currentPositionOffset = positionOffset;
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				currentPositionOffset = 0f;
				updateTabStyles();
				// Scrolls so the selected tab is centered: a 100px tab at left 300 in a 400px
				// strip scrolls to 300 - (400 - 100) / 2 = 150.
				View tab = tabsContainer.getChildAt(position);
				if (tab != null) {
					smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				}
				invalidate();
			}
		});
		currentPosition = pager.getCurrentItem();
		notifyDataSetChanged();
	}

	/**
	 * 按适配器重新生成标签
	 */
	public void notifyDataSetChanged() {
		// Old tabs are removed first, so calling this again after the adapter changes rebuilds the
		// row instead of appending to it.
		tabsContainer.removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			CharSequence title = pager.getAdapter().getPageTitle(i);
			// A null page title becomes an empty tab.
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
			tab.setPadding(padding, 0, padding, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// Weight 1 shares any spare width equally among the tabs.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f));
		}
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
			tab.setTypeface(tabTypeface, tabTypefaceStyle);
			// Only the selected tab's text color changes here; the indicator is drawn separately
			// in onDraw.
			tab.setTextColor(i == currentPosition ? INDICATOR_COLOR : tabTextColor);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View currentTab = tabsContainer.getChildAt(currentPosition);
		if (currentTab == null) {
			return;
		}
		float left = currentTab.getLeft(), right = currentTab.getRight();
		// 翻页过程中指示条在两个标签之间移动
		View nextTab = tabsContainer.getChildAt(currentPosition + 1);
		// Both edges are interpolated: a current tab spanning 0 to 100, a next tab spanning 100 to
		// 250 and an offset of 0.5 give an indicator from 50 to 175. On the last tab there is no
		// next tab, so the indicator stays put.
		if (currentPositionOffset > 0f && nextTab != null) {
			left = left + (nextTab.getLeft() - left) * currentPositionOffset;
			right = right + (nextTab.getRight() - right) * currentPositionOffset;
		}
		int height = getHeight();
		canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);
	}

	public void setTextColorResource(int resId) {
		this.tabTextColor = getResources().getColor(resId);
		updateTabStyles();
	}

	/**
	 * @param textSizePx 文字大小(像素)
	 */
	public void setTextSize(int textSizePx) {
		this.tabTextSize = textSizePx;
		updateTabStyles();
	}

	public void setTypeface(Typeface typeface, int style) {
		this.tabTypeface = typeface;
		this.tabTypefaceStyle = style;
		updateTabStyles();
	}
}
