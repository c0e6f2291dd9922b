/*
 * A hand-drawn integer picker. Three equal rows show the previous value, the current value and the
 * next value, with divider lines around the middle row. Dragging changes the value by one step for
 * each row height moved, and a tap on the top or bottom row steps by one. Both paths go through
 * changeValueBy, which wraps or clamps at the bounds and notifies the listener. The range setters
 * keep min <= max with the value inside, and setValue clamps without notifying.
 */
package com.fenbetor.android.widget.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 数字选择器: 显示当前值及上下相邻的值; 上下拖动或点击上/下一行改变数值
 */
public class NumberPicker extends FrameLayout {

	/**
	 * The setters keep mMinValue <= mValue <= mMaxValue.
	 */
	private int mMinValue = 0, mMaxValue = 0, mValue = 0;
	/**
	 * When true, stepping past one bound jumps to the other, and the neighbor rows show the
	 * wrapped value.
	 */
	private boolean mWrapSelectorWheel = true;
	private String[] mDisplayedValues;
	private OnValueChangeListener mOnValueChangeListener;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mDownY, mLastY;

	public NumberPicker(Context context) {
		this(context, null);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
	}

	public void setMinValue(int minValue) {
		mMinValue = minValue;
		// Raising min above max pulls max along: min 10 with max 5 makes both 10.
		if (mMaxValue < mMinValue) {
			mMaxValue = mMinValue;
		}
		if (mValue < mMinValue) {
			mValue = mMinValue;
		}
		invalidate();
	}

	public void setMaxValue(int maxValue) {
		mMaxValue = maxValue;
		if (mMinValue > mMaxValue) {
			mMinValue = mMaxValue;
		}
		if (mValue > mMaxValue) {
			mValue = mMaxValue;
		}
		invalidate();
	}

	public int getValue() {
		return mValue;
	}

	/**
	 * 设置当前值(超出范围时取边界值), 不通知监听者
	 */
	public void setValue(int value) {
		mValue = Math.max(mMinValue, Math.min(mMaxValue, value));
		invalidate();
	}

	public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
		mWrapSelectorWheel = wrapSelectorWheel;
	}

	/**
	 * 按下标显示的文字, displayedValues[i] 对应数值 minValue + i
	 */
	public void setDisplayedValues(String[] displayedValues) {
		mDisplayedValues = displayedValues;
		invalidate();
	}

	public void setOnValueChangedListener(OnValueChangeListener onValueChangedListener) {
		mOnValueChangeListener = onValueChangedListener;
	}

	/**
	 * 按步数改变数值并通知监听者
	 */
	private void changeValueBy(int step) {
		int value = mValue + step;
		if (value > mMaxValue) {
			// An overshoot of any size lands exactly on a bound, not on min plus the remainder:
			// range 1..12, value 11, step +3 gives 1 with wrap and 12 without.
			value = mWrapSelectorWheel ? mMinValue : mMaxValue;
		} else if (value < mMinValue) {
			value = mWrapSelectorWheel ? mMaxValue : mMinValue;
		}
		// When the value does not change, for example stepping past a bound without wrap, there is
		// no redraw and no notification.
		if (value != mValue) {
			int old = mValue;
			mValue = value;
			invalidate();
			notifyChange(old, value);
		}
	}

	private void notifyChange(int previous, int current) {
		if (mOnValueChangeListener != null) {
			mOnValueChangeListener.onValueChange(this, previous, current);
		}
	}

	/**
	 * 显示的文字, 越界时(不循环)返回null
	 */
	private String textOf(int value) {
		if (value > mMaxValue || value < mMinValue) {
			// With a single value in the range, wrap shows no neighbors instead of repeating that
			// value.
			if (!mWrapSelectorWheel || mMaxValue == mMinValue) {
				return null;
			}
			// A neighbor just past a bound shows the opposite bound: in range 0..59 with value 0,
			// the row above shows 59.
			value = value > mMaxValue ? mMinValue : mMaxValue;
		}
		// Values without a matching entry in a shorter array fall back to the number itself.
		if (mDisplayedValues != null && value - mMinValue < mDisplayedValues.length) {
			return mDisplayedValues[value - mMinValue];
		}
		return String.valueOf(value);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// The default size is 64x150 dp, which is 128x300 px at density 2.
		setMeasuredDimension(resolveSize((int) (64 * density), widthMeasureSpec), resolveSize((int) (150 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float rowHeight = getHeight() / 3f;
		float x = getWidth() / 2f;
		// This offset moves the baseline so the text is centered vertically on the given y.
		float textOffset = -(mPaint.descent() + mPaint.ascent()) / 2f;
		for (int row = -1; row <= 1; row++) {
			String text = textOf(mValue + row);
			if (text == null) {
				continue;
			}
			mPaint.setColor(row == 0 ? 0xff333333 : 0xffaaaaaa);
			// Row centers are at rowHeight/2, 3/2 and 5/2; for a 300 px view that is 50, 150 and
			// 250.
			canvas.drawText(text, x, rowHeight * (row + 1) + rowHeight / 2f + textOffset, mPaint);
		}
		mPaint.setColor(0xff22cb92);
		canvas.drawLine(0, rowHeight, getWidth(), rowHeight, mPaint);
		canvas.drawLine(0, rowHeight * 2, getWidth(), rowHeight * 2, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float rowHeight = getHeight() / 3f;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = mLastY = event.getY();
			// This stops a scrolling parent from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// 向下拖动一行显示上一个值, 向上拖动一行显示下一个值
			int steps = (int) ((mLastY - event.getY()) / rowHeight);
			if (steps != 0) {
				changeValueBy(steps);
				// Only the consumed rows are taken off the reference point, so the 50 px remainder
				// carries into the next move.
				mLastY -= steps * rowHeight;
			}
			break;
		case MotionEvent.ACTION_UP:
			// A tap is a release within a quarter row of the press point; the top row steps back,
			// the bottom row steps forward, and the middle row does nothing.
			if (Math.abs(event.getY() - mDownY) < rowHeight / 4) {
				if (event.getY() < rowHeight) {
					changeValueBy(-1);
				} else if (event.getY() > rowHeight * 2) {
					changeValueBy(1);
				}
			}
			break;
		default:
			break;
		}
		return true;
	}

	public interface OnValueChangeListener {
		void onValueChange(NumberPicker picker, int oldVal, int newVal);
	}
}
