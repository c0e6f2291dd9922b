package com.fenbetor.android.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenbetor.android.R;

/**
 * 圆角背景的TextView, 背景色、圆角、描边由 getDelegate() 设置或由 rv_* 属性给出
 */
public class RoundTextView extends TextView {

	private final RoundViewDelegate delegate;

	public RoundTextView(Context context) {
		this(context, null);
	}

	public RoundTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		delegate = new RoundViewDelegate();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView, 0, 0);
		delegate.backgroundColor = a.getColor(R.styleable.RoundTextView_rv_backgroundColor, 0);
		delegate.strokeColor = a.getColor(R.styleable.RoundTextView_rv_strokeColor, 0);
		delegate.strokeWidth = a.getDimensionPixelSize(R.styleable.RoundTextView_rv_strokeWidth, 0);
		delegate.cornerRadius = a.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius, 0);
		a.recycle();
		delegate.update();
	}

	public RoundViewDelegate getDelegate() {
		return delegate;
	}

	/**
	 * 圆角背景的各项设置, 每次修改后重新生成背景
	 */
	public class RoundViewDelegate {
		private int backgroundColor, strokeColor, strokeWidth, cornerRadius;

		public void setBackgroundColor(int color) {
			backgroundColor = color;
			update();
		}

		public void setStrokeColor(int color) {
			strokeColor = color;
			update();
		}

		public void setCornerRadius(int radius) {
			cornerRadius = radius;
			update();
		}

		private void update() {
			GradientDrawable bg = new GradientDrawable();
			bg.setColor(backgroundColor);
			bg.setCornerRadius(cornerRadius);
			bg.setStroke(strokeWidth, strokeColor);
			setBackgroundDrawable(bg);
		}
	}
}
