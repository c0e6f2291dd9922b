/*
 * Lays out added children as equal squares in a row, sized from the layout's width, the count
 * given to setChildCount and a margin from the grid_10 dimension. onMeasure caches the width.
 * addView sizes each child at once when that width is known, and otherwise waits for the next
 * global layout pass. setChildCount must be called with a non-zero count before children are
 * added, since the width is divided by it.
 */
package com.fenbetor.easydoctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.fenbetor.easydoctor.R;

/**
 * 线性布局每个子项自适应
 */
public class AutoFitLinearLayout extends LinearLayout {
	
	/**
	 * Number of slots the width is split into; it stays 0 until setChildCount.
	 */
	private int childCount;
	
	/**
	 * Width cached by onMeasure; 0 means the layout has not been measured yet.
	 */
	private int width=0;

	public AutoFitLinearLayout(Context context) {
		super(context);
	}

	public AutoFitLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setChildCount(int childCount){
		this.childCount = childCount;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Records the spec sizes before the normal measure so addView can read width;
		// getDefaultSize with 0 yields the spec size for AT_MOST and EXACTLY and 0 for
		// UNSPECIFIED.
		this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),getDefaultSize(0, heightMeasureSpec));
		this.width = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public void addView(final View view) {
		if(width != 0){
			// COMPLEX_UNIT_PX leaves the pixel value from getDimension unchanged, and the cast
			// truncates it.
			final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.grid_10), getResources().getDisplayMetrics());
			// Example: width 1000, margin 10 and 4 children give (1000 - 40) / 4 = 240, so each
			// child is 240 by 240 with a 10 pixel right margin.
			int w = (width - margin * childCount) / childCount;
			int h = w;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.width = w;
			params.height = h;
			params.rightMargin = margin;
			view.setLayoutParams(params);
		}else{
			// Before the first measure the width is unknown, so sizing waits for the next layout
			// pass and the listener removes itself after one run.
			ViewTreeObserver observer=getViewTreeObserver();
			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.grid_10), getResources().getDisplayMetrics());
					int w = (getWidth() - margin * childCount) / childCount;
					int h = w;
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					params.width = w;
					params.height = h;
					params.rightMargin = margin;
					view.setLayoutParams(params);
					AutoFitLinearLayout.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			});
		}
		// The child is added in both branches; in the deferred case it keeps default params until
		// the listener replaces them.
		super.addView(view);
	}
}
