/*
 * Builds a title bar by inflating a layout into itself and, outside the layout editor, styling its
 * title, its left and right text buttons and its left and right image buttons from XML attributes.
 * Where an attribute is absent it falls back to dimension resources and fixed colors. The
 * constructor does all of this in one pass, and the getters and setters afterward hand out or
 * change the same inflated child views. Clicking either left button finishes the hosting Activity
 * unless the isFinishAct attribute is false.
 */
package com.fenbetor.android.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetor.android.R;

public class TitleBarView extends FrameLayout {

	/**
	 * Fallback colors in ARGB form, used only when the matching XML attribute is missing or, for
	 * the background, resolves to no drawable.
	 */
	private int defaultBackgroudColor = 0xff22cb92, defaultBtnTextColor = 0xffffffff, defaultTitleTextColor = 0xffffffff;

	/**
	 * Fallback sizes in pixels, read from dimension resources during field initialization, which
	 * runs before the constructor body; each is truncated to int when passed as an attribute
	 * default.
	 */
	private float defaultTitleTextSize = getResources().getDimension(R.dimen.titleBar_title_textSize), defaultBtnTextSize = getResources()
			.getDimension(R.dimen.titleBar_btn_textSize), defaultTitleBarHeight = getResources().getDimension(R.dimen.titleBar_height), defaultImageBtnWidth = getResources().getDimension(R.dimen.titleBar_imageBtn_width), defaultImageBtnHeight = getResources().getDimension(
			R.dimen.titleBar_imageBtn_height), defaultImageBtnPadding = getResources().getDimension(R.dimen.titleBar_imageBtn_padding), defaultTextBtnGap = getResources().getDimension(R.dimen.titleBar_textBtn_gap);

	/**
	 * Both left-button click listeners read this at click time, so they see the value the
	 * constructor loads from the isFinishAct attribute.
	 */
	private Boolean defaultIsFinishAct = true;

	private RelativeLayout titlebarRLyt;

	private TextView titleTextView, leftTextView, rightTextView;

	private ImageView leftBtnImgView, rightBtnImgView;

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.title_bar, this);

		// In the layout editor only the layout is inflated, so the child view fields stay null and
		// no attributes are applied.
		if (!isInEditMode()) {
			titlebarRLyt = (RelativeLayout) findViewById(R.id.rlyt_titlebar);
			titleTextView = (TextView) findViewById(R.id.tv_title);

			leftBtnImgView = (ImageView) findViewById(R.id.iv_left_btn);
			leftTextView = (TextView) findViewById(R.id.tv_left_btn);
			rightTextView = (TextView) findViewById(R.id.tv_right_btn);
			rightBtnImgView = (ImageView) findViewById(R.id.iv_right_btn);

			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView, 0, 0);
			try {
				// 标题栏高度
				int height = array.getDimensionPixelSize(R.styleable.TitleBarView_barHeight, (int) defaultTitleBarHeight);
				// Writes the height straight into the bar's existing layout params object rather
				// than setting a new one.
				titlebarRLyt.getLayoutParams().height = height;
				titlebarRLyt.invalidate();

				// 背景颜色/图片
				if (array.hasValue(R.styleable.TitleBarView_backgroudColor)) {
					// getDrawable resolves both a plain color and a drawable reference, so the
					// attribute may be either; a null result falls back to the default color.
					Drawable background = array.getDrawable(R.styleable.TitleBarView_backgroudColor);
					if (background != null) {
						titlebarRLyt.setBackgroundDrawable(background);
					} else {
						titlebarRLyt.setBackgroundColor(defaultBackgroudColor);
					}
				} else {
					titlebarRLyt.setBackgroundColor(defaultBackgroudColor);
				}

				// 标题文本尺寸、颜色，
				int titleTextSize = array.getDimensionPixelSize(R.styleable.TitleBarView_titleTextSize, (int) defaultTitleTextSize);
				// The size is already in pixels, so the PX unit keeps TextView from scaling it a
				// second time.
				titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
				titleTextView.setTextColor(array.getColor(R.styleable.TitleBarView_titleTextColor, defaultTitleTextColor));
				setTitleText(array.getString(R.styleable.TitleBarView_titleText));

				// 左右两个按钮的文本尺寸、颜色、文本
				int btnTextSize = array.getDimensionPixelSize(R.styleable.TitleBarView_btnTextSize, (int) defaultBtnTextSize);
				leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
				leftTextView.setTextColor(array.getColor(R.styleable.TitleBarView_btnTextColor, defaultBtnTextColor));
				rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
				rightTextView.setTextColor(array.getColor(R.styleable.TitleBarView_btnTextColor, defaultBtnTextColor));
				setLeftText(array.getString(R.styleable.TitleBarView_leftText));
				setRightText(array.getString(R.styleable.TitleBarView_rightText));

				// 图片按钮的大小
				int imageBtnWidth = array.getDimensionPixelSize(R.styleable.TitleBarView_imageBtnWidth, (int) defaultImageBtnWidth);
				int imageBtnHeight = array.getDimensionPixelSize(R.styleable.TitleBarView_imageBtnHeight, (int) defaultImageBtnHeight);
				int imageBtnPadding = array.getDimensionPixelSize(R.styleable.TitleBarView_imageBtnPadding, (int) defaultImageBtnPadding);
				// One params object is shared by both image buttons, so any later change to it
				// affects both.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageBtnWidth, imageBtnHeight);
				leftBtnImgView.setLayoutParams(layoutParams);
				rightBtnImgView.setLayoutParams(layoutParams);

				// 图片按钮相对文字的位置
				int vGap = (int) defaultTextBtnGap;
				if (!leftTextView.getText().toString().equals("")) {
					leftBtnImgView.setPadding(vGap, vGap, 0, vGap);
					leftTextView.setPadding(vGap, vGap, imageBtnPadding, vGap);
				} else {
					leftBtnImgView.setPadding(vGap, vGap, imageBtnPadding, vGap);
				}
				if (!rightTextView.getText().toString().equals("")) {
					rightBtnImgView.setPadding(0, vGap, vGap, vGap);
					rightTextView.setPadding(imageBtnPadding, vGap, vGap, vGap);
				} else {
					rightBtnImgView.setPadding(imageBtnPadding, vGap, vGap, vGap);
				}
				leftBtnImgView.invalidate();
				rightBtnImgView.invalidate();

				// 显示隐藏左侧按钮图片
				if ((array.getBoolean(R.styleable.TitleBarView_showLeftBtn, true))) {
					leftBtnImgView.setVisibility(VISIBLE);
				} else {
					leftBtnImgView.setVisibility(GONE);
				}

				// 设置左侧按钮图片
				if (array.getDrawable(R.styleable.TitleBarView_leftImage) != null) {
					leftBtnImgView.setImageDrawable(array.getDrawable(R.styleable.TitleBarView_leftImage));
				}
				// 确定点击“返回”按钮将做什么（是否关闭Activity）
				defaultIsFinishAct = array.getBoolean(R.styleable.TitleBarView_isFinishAct, defaultIsFinishAct);

				// 侧边“返回”按钮默认效果
				leftBtnImgView.setOnClickListener(new OnClickListener() {
					// Casts the context to Activity, so finishing works only when the view is
					// hosted directly by an Activity.
					public void onClick(View v) {
						if (defaultIsFinishAct) {
							((Activity) getContext()).finish();
						}
					}
				});
				leftTextView.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (defaultIsFinishAct) {
							((Activity) getContext()).finish();
						}
					}
				});

				// 确定右侧按钮类型：文字/图片
				if (array.getBoolean(R.styleable.TitleBarView_showRightBtn, false)) {
					// showRightBtn picks exactly one right-side view. True shows only the image,
					// while the default false shows only the text, even when that text is empty.
					rightBtnImgView.setVisibility(VISIBLE);
					rightTextView.setVisibility(GONE);
				} else {// 显示文字
					rightBtnImgView.setVisibility(GONE);
					rightTextView.setVisibility(VISIBLE);
				}

				// 设置右侧按钮图片
				if (array.getDrawable(R.styleable.TitleBarView_rightImage) != null) {
					rightBtnImgView.setImageDrawable(array.getDrawable(R.styleable.TitleBarView_rightImage));
				}
			} finally {
				// Recycling in finally returns the array even if applying an attribute throws.
				array.recycle();
			}
		}
	}

	// 获取标题TextView
	public TextView getTitleText() {
		return titleTextView;
	}

	// 获取左侧图片Button
	public ImageView getLeftBtnImgView() {
		return leftBtnImgView;
	}

	// 设置标题文字
	public void setTitleText(String text) {
		titleTextView.setText(text);
	}

	// 设置左侧文字
	public void setLeftText(String text) {
		leftTextView.setText(text);
	}

	// 获取左侧文字TextView
	public TextView getLeftTextView() {
		return leftTextView;
	}

	// 设置右侧文字
	public void setRightText(String text) {
		rightTextView.setText(text);
	}

	// 获取右侧文字TextView
	public TextView getRightTextView() {
		return rightTextView;
	}

	// 获取右侧图片Button
	public ImageView getRightBtnImgView() {
		return rightBtnImgView;
	}

	// 设置左侧图片按钮的图片。
	public void setLeftBtnImgView(Drawable drawable) {
		// Only swaps the image; the view's visibility is left as the constructor set it.
		leftBtnImgView.setImageDrawable(drawable);
	}

	// 设置右侧按钮图片，为图片时才有效。
	public void setRightBtnDrawable(Drawable drawable) {
		rightBtnImgView.setImageDrawable(drawable);
	}
}
