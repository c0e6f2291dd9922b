/*
 * A TextView whose background can be replaced with a solid-color GradientDrawable through the
 * delegate returned by getDelegate(); until that call, the background from the layout stays in
 * place.
 */
package com.fenbetor.android.widget.layout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 背景色可由 getDelegate() 改变的TextView, 未改变前保留布局给出的背景
 */
public class RoundTextView extends TextView {

	private final RoundViewDelegate delegate = new RoundViewDelegate();

	public RoundTextView(Context context) {
		this(context, null);
	}

	public RoundTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundViewDelegate getDelegate() {
		return delegate;
	}

	/**
	 * 背景设置, 每次修改后重新生成背景
	 */
	public class RoundViewDelegate {

		public void setBackgroundColor(int color) {
			// As an inner class, the delegate sets the background of the outer view that created
			// it.
			GradientDrawable bg = new GradientDrawable();
			bg.setColor(color);
			setBackgroundDrawable(bg);
		}
	}
}
