/*
 * A horizontal bar for progress from 0 to 100, with the percent text placed at the end of the
 * filled part. onDraw takes the text width out of the bar length, so the filled part, the text and
 * the remaining grey track together span the view.
 */
package com.fenbetor.android.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 带百分比数字的水平进度条(0-100)
 */
public class NumberProgressBar extends View {

	private int mProgress = 0;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public NumberProgressBar(Context context) {
		this(context, null);
	}

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
	}

	public void setProgress(int progress) {
		// Out-of-range input is clamped, so 150 draws as 100%.
		mProgress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height fits one line of text plus vertical padding, and the width always takes the
		// size from the parent's spec.
		int h = (int) (mPaint.descent() - mPaint.ascent()) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String text = mProgress + "%";
		float textWidth = mPaint.measureText(text);
		float width = getWidth() - textWidth;
		// A 300 px view with 30 px text at 40% gives a bar length of 270, filled to 108, the text
		// from 108 to 138, and grey track from 138 to 300.
		float reached = width * mProgress / 100f;
		float cy = getHeight() / 2f;
		// The bar is a quarter of the view height thick, never less than 2 px.
		float bar = Math.max(2, getHeight() / 4f);
		mPaint.setColor(0xff22cb92);
		canvas.drawRect(0, cy - bar / 2, reached, cy + bar / 2, mPaint);
		canvas.drawText(text, reached, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
		mPaint.setColor(0xffcccccc);
		canvas.drawRect(reached + textWidth, cy - bar / 2, getWidth(), cy + bar / 2, mPaint);
	}
}
