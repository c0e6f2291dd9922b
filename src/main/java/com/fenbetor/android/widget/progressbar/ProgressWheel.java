/*
 * A loading indicator that draws a 270-degree arc whose start angle follows the clock. It asks for
 * a redraw on each animation frame until stopSpinning() is called, and after that it draws
 * nothing. Its default size is 40 dp square.
 */
package com.fenbetor.android.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 旋转的圆弧加载动画, stopSpinning() 后停止
 */
public class ProgressWheel extends View {

	private boolean mSpinning = true;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();

	public ProgressWheel(Context context) {
		this(context, null);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
		mPaint.setColor(0xff22cb92);
	}

	public void stopSpinning() {
		mSpinning = false;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!mSpinning) {
			return;
		}
		float inset = mPaint.getStrokeWidth();
		// Insetting by the stroke width keeps the stroke inside the view bounds.
		mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
		// 每秒转一圈
		float start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000f;
		// The start angle comes from uptime: at 250 ms past a whole second the start is 90, so the
		// arc runs from 90 to 360 degrees.
		canvas.drawArc(mRect, start, 270, false, mPaint);
		// Requesting the next frame from inside onDraw keeps the animation running; once stopped,
		// onDraw returns before reaching this, so the loop ends.
		postInvalidateOnAnimation();
	}
}
