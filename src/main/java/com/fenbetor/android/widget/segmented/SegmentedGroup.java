/*
 * Styles a RadioGroup's children as one joined row or column of segments. Each child gets a
 * state-list background: the checked state is filled with the tint color, the normal state is
 * white, both are outlined in the tint, and only the outer ends are rounded. The tint comes from a
 * styled attribute at construction, while the corner radius and border width are fixed
 * density-scaled values. Styling is applied once after inflation, so children added later stay
 * unstyled until updateBackground is called again.
 */
package com.fenbetor.android.widget.segmented;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenbetor.android.R;

/**
 * 分段选择控件: 子RadioButton连成一排按钮, 选中的一段填充主题色
 */
public class SegmentedGroup extends RadioGroup {

	/**
	 * Tint from the sc_tint_color attribute, falling back to a fixed green when unset; it is used
	 * for the checked fill, every border and unchecked text.
	 */
	private int mTintColor;
	private float mCornerRadius, mBorderWidth;

	public SegmentedGroup(Context context) {
		this(context, null);
	}

	public SegmentedGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentedGroup, 0, 0);
		mTintColor = a.getColor(R.styleable.SegmentedGroup_sc_tint_color, 0xff22cb92);
		a.recycle();
		// 5dp and 1dp are converted to pixels for the current screen density, e.g. 1dp becomes
		// 1.5px at density 1.5.
		mCornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
		mBorderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		updateBackground();
	}

	/**
	 * 按子View的位置设置各段的背景(首尾两段带圆角)和文字颜色
	 */
	public void updateBackground() {
		int count = getChildCount();
		// Checked text is white on the tint fill, and any other state falls through to the empty
		// set and uses the tint on white. The checked entry must come first because a
		// ColorStateList takes the first matching set.
		ColorStateList textColors = new ColorStateList(new int[][] { { android.R.attr.state_checked }, {} },
				new int[] { 0xffffffff, mTintColor });
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			float r = mCornerRadius;
			boolean horizontal = getOrientation() == HORIZONTAL;
			// Only the first child rounds its leading corners and only the last rounds its
			// trailing ones. A single child is both first and last, so all four of its corners get
			// the radius.
			float first = i == 0 ? r : 0, last = i == count - 1 ? r : 0;
			// 四个角依次为 左上、右上、右下、左下
			float[] radii = horizontal ? new float[] { first, first, last, last, last, last, first, first }
					: new float[] { first, first, first, first, last, last, last, last };
			StateListDrawable background = new StateListDrawable();
			background.addState(new int[] { android.R.attr.state_checked }, segment(radii, mTintColor));
			// The empty state set matches every state, so it is added after the checked state or
			// it would always win.
			background.addState(new int[] {}, segment(radii, 0xffffffff));
			child.setBackgroundDrawable(background);
			if (child instanceof RadioButton) {
				RadioButton button = (RadioButton) child;
				// Clearing the button drawable removes the radio circle, so the segment shows only
				// centered text.
				button.setButtonDrawable(null);
				button.setGravity(Gravity.CENTER);
				button.setTextColor(textColors);
			}
		}
	}

	private Drawable segment(float[] radii, int fillColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadii(radii);
		drawable.setColor(fillColor);
		// Stroke width is truncated to whole pixels, so 1.5px draws as 1px.
		drawable.setStroke((int) mBorderWidth, mTintColor);
		return drawable;
	}
}
