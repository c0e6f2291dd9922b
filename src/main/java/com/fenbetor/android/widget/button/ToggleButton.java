/*
 * A two-state switch drawn as a rounded track with a white knob. A click flips the state through
 * toggle(), which redraws and passes the new state to the one registered listener. setToggleOn and
 * setToggleOff set the state directly and only redraw. The state is a single boolean that onDraw
 * reads to pick the track color and the side the knob sits on.
 */
package com.fenbetor.android.widget.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 开关按钮: 点击切换状态并通知监听者; setToggleOn/setToggleOff 只改变状态, 不通知
 */
public class ToggleButton extends View {

	/**
	 * Opaque ARGB colors for the track when on, the track when off, and the knob.
	 */
	private static final int ON_COLOR = 0xff22cb92, OFF_COLOR = 0xffdddddd, SPOT_COLOR = 0xffffffff;

	private boolean toggleOn = false;
	private OnToggleChanged listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public ToggleButton(Context context) {
		this(context, null);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Every click goes through toggle(), so a click always notifies the listener, unlike the
		// direct setters.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
	}

	/**
	 * 切换状态并通知监听者
	 */
	public void toggle() {
		toggleOn = !toggleOn;
		invalidate();
		if (listener != null) {
			listener.onToggle(toggleOn);
		}
	}

	public void setToggleOn() {
		setToggleOn(true);
	}

	public void setToggleOn(boolean animate) {
		toggleOn = true;
		invalidate();
	}

	public void setToggleOff() {
		setToggleOff(true);
	}

	public void setToggleOff(boolean animate) {
		toggleOn = false;
		invalidate();
	}

	public boolean getToggleState() {
		return toggleOn;
	}

	public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
		listener = onToggleChanged;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The default size is 50x30 dp converted to pixels for this screen; resolveSize lets an
		// exact or smaller parent spec override it.
		int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// r is half the height, so the track ends are semicircles and the knob fits the track
		// height.
		float w = getWidth(), h = getHeight(), r = h / 2;
		rect.set(0, 0, w, h);
		paint.setColor(toggleOn ? ON_COLOR : OFF_COLOR);
		canvas.drawRoundRect(rect, r, r, paint);
		paint.setColor(SPOT_COLOR);
		// The knob center sits r in from the right edge when on and r from the left edge when off;
		// a 150x90 px view gives cx 105 or 45.
		float cx = toggleOn ? w - r : r;
		// A radius of r - 2 leaves a 2 px ring of track color around the knob.
		canvas.drawCircle(cx, r, r - 2, paint);
	}

	public interface OnToggleChanged {
		void onToggle(boolean on);
	}
}
