/*
 * Custom title bar that inflates R.layout.title_bar into itself and styles it from TitleBarView
 * XML attributes: height, background, title and button text size and color, button texts, icon
 * size and spacing, visibility and icons. All setup happens in the constructor and is skipped in
 * the layout editor. Clicking the left icon or the left text finishes the host Activity unless
 * leftBtnIsFinish is false. Public getters and setters let callers change texts and icons
 * afterwards or reach the child views directly.
 */
package com.fenbetor.easydoctor.widget.titlebar;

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

import com.fenbetor.android.utils.ScreenUtil;
import com.fenbetor.easydoctor.R;

public class TitleBarView extends FrameLayout {

	// 标题栏控件
	private RelativeLayout titlebarRLyt;
	private TextView titleTextView;
	private ImageView leftBtnImgView;
	private TextView leftTextView;
	private TextView rightTextView;
	private ImageView rightBtnImgView;
	// 默认背景色
	private int defaultBackgroudColor = 0xFF22CB92;
	// 默认按钮文字颜色
	private int defaultBtnTextColor = 0xFFFFFFFF;
	// 默认标题文字颜色
	private int defaultTitleTextColor = 0xFFFFFFFF;
	// 默认标题文字大小(sp)
	private float defaultTitleTextSize = 20;
	// 默认按钮文字大小(sp)
	private float defaultBtnTextSize = 16;
	// 默认标题栏高度(dp)
	private float defaultTitleBarHeight = 45;
	// 默认按钮图标宽度(dp)
	private float defaultImageBtnWidth = 60;
	// 默认按钮图标高度(dp)
	private float defaultImageBtnHeight = 40;
	// 默认按钮图标间空隙(dp)
	private float defaultImageBtnPadding = 30;
	// 默认点击左侧返回按钮是否关闭当前界面
	private Boolean defaultIsFinishAct = true;

	/**
	 * This is the only constructor, so the view is always built with an AttributeSet.
	 */
	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 将title_bar.xml解析为ViewGroup,将其添加到TitlbarView中
		LayoutInflater.from(context).inflate(R.layout.title_bar, this);
		// 编辑模式下跳过控件与属性的初始化
		if (!isInEditMode()) {
			titlebarRLyt = (RelativeLayout) findViewById(R.id.rlyt_titlebar);
			titleTextView = (TextView) findViewById(R.id.tv_title);
			leftBtnImgView = (ImageView) findViewById(R.id.iv_left_btn);
			leftTextView = (TextView) findViewById(R.id.tv_left_btn);
			rightTextView = (TextView) findViewById(R.id.tv_right_btn);
			rightBtnImgView = (ImageView) findViewById(R.id.iv_right_btn);
			// 获取自定义布局属性
			TypedArray styledAttributes = context.obtainStyledAttributes(
					attrs, R.styleable.TitleBarView, 0, 0);

			// The finally block recycles the TypedArray even if a later step throws.
			try {
				// 获取标题栏高度
				int titleBarHeight = styledAttributes.getDimensionPixelSize(
						R.styleable.TitleBarView_height, (int) (TypedValue
								.applyDimension(TypedValue.COMPLEX_UNIT_PX,
										getResources().getDimension(
												R.dimen.titleBar_height), // 默认标题栏高度
										getResources().getDisplayMetrics())));
				// The default comes from R.dimen.titleBar_height, which getDimension already
				// returns in pixels. The COMPLEX_UNIT_PX conversion returns it unchanged and the
				// int cast truncates it, so 67.5 px becomes 67. The height is written into the
				// existing layout params of the inflated bar.
				titlebarRLyt.getLayoutParams().height = titleBarHeight;
				// 动态设置TitlBarView的视图树
				titlebarRLyt.invalidate();
				// 获取背景色或背景图（分别设置背景色或背景图）
				if (styledAttributes
						.hasValue(R.styleable.TitleBarView_backgroud)) {
					// 获取背景图
					Drawable background = styledAttributes
							.getDrawable(R.styleable.TitleBarView_backgroud);
					// An attribute that is present but yields no drawable still falls back to the
					// default color.
					if (background != null) {
						titlebarRLyt
								.setBackgroundDrawable(background);
					} else {
						// 设置默认背景色
						titlebarRLyt.setBackgroundColor(defaultBackgroudColor);
					}
				} else {
					// 设置默认背景色
					titlebarRLyt.setBackgroundColor(defaultBackgroudColor);
				}
				// 获取标题文字大小
				int titleTextSize = styledAttributes
						.getDimensionPixelSize(
								R.styleable.TitleBarView_titleTextSize,
								(int) (TypedValue.applyDimension(
										TypedValue.COMPLEX_UNIT_PX,
										getResources().getDimension(
												R.dimen.text_size_big), // 默认标题文字大小
										getResources().getDisplayMetrics())));
				// The size is already in pixels, so COMPLEX_UNIT_PX keeps setTextSize from scaling
				// it again as sp.
				titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						titleTextSize);
				// 获取标题文字颜色
				titleTextView.setTextColor(styledAttributes.getColor(
						R.styleable.TitleBarView_titleTextColor,
						defaultTitleTextColor));
				// 获取标题文字
				setTitleText(styledAttributes
						.getString(R.styleable.TitleBarView_titleText));
				// 获取按钮文字大小
				int btnTextSize = styledAttributes.getDimensionPixelSize(
						R.styleable.TitleBarView_btnTextSize,
						(int) (TypedValue
								.applyDimension(
										TypedValue.COMPLEX_UNIT_PX,
										getResources().getDimension(
												R.dimen.text_size_nomal), // 默认按钮文字大小
										getResources().getDisplayMetrics())));
				leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
				// 获取按钮文字颜色
				int btnTextColor = styledAttributes.getColor(
						R.styleable.TitleBarView_btnTextColor,
						defaultBtnTextColor); // 默认按钮文字颜色
				// One size and one color serve both the left and right text buttons.
				leftTextView.setTextColor(btnTextColor);
				rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
				rightTextView.setTextColor(btnTextColor);
				// 获取标题栏左侧按钮文字
				setLeftText(styledAttributes
						.getString(R.styleable.TitleBarView_leftBtnText));
				// 获取标题栏右侧按钮文字
				setRightText(styledAttributes
						.getString(R.styleable.TitleBarView_rightBtnText));
				// 获取标题栏图标宽度
				int imgWidth = styledAttributes
						.getDimensionPixelSize(
								R.styleable.TitleBarView_imgBtnWidth,
								(int) (TypedValue.applyDimension(
										TypedValue.COMPLEX_UNIT_DIP,
										defaultImageBtnWidth, // 默认标题栏图标宽度
										getResources().getDisplayMetrics())));
				// 获取标题栏图标高度
				int imgHeight = styledAttributes
						.getDimensionPixelSize(
								R.styleable.TitleBarView_imgBtnHeight,
								(int) (TypedValue.applyDimension(
										TypedValue.COMPLEX_UNIT_DIP,
										defaultImageBtnHeight, // 默认标题栏图标高度
										getResources().getDisplayMetrics())));
				// 获取标题栏返回按钮和“返回”文字颜色图标之间的间距
				int imgRightPadding = styledAttributes
						.getDimensionPixelSize(
								R.styleable.TitleBarView_imgBtnPadding,
								(int) (TypedValue.applyDimension(
										TypedValue.COMPLEX_UNIT_DIP,
										defaultImageBtnPadding, // 默认左侧按钮图标的间距
										getResources().getDisplayMetrics())));
				// Both icons get the same width and height, 60 by 40 dp unless overridden.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						imgWidth, imgHeight);
				leftBtnImgView.setLayoutParams(params);
				rightBtnImgView.setLayoutParams(params);
				// 按钮内边距
				int leftBtnPadding = ScreenUtil.dpToPxInt(context, 10);
				// 只设置图标，且两侧留出相同的间距
				if (!leftTextView.getText().toString().equals("")) {
					// 左侧有文字
					leftBtnImgView.setPadding(leftBtnPadding, leftBtnPadding,
							0, leftBtnPadding);
					// This check depends on setLeftText having run above. With text present, the
					// icon gets 10 dp padding except on its right, and the text carries the
					// imgRightPadding gap on its right. Without text, the icon carries that gap
					// itself. At density 2 with the defaults, the text gets about 20, 20, 60, 20
					// px.
					leftTextView.setPadding(leftBtnPadding, leftBtnPadding,
							imgRightPadding, leftBtnPadding);
				} else {
					// 左侧无文字
					leftBtnImgView.setPadding(leftBtnPadding, leftBtnPadding,
							imgRightPadding, leftBtnPadding);
				}
				// The right side mirrors the left: the gap goes on the left of whichever
				// right-side view comes first.
				if (!rightTextView.getText().toString().equals("")) {
					// 右侧有文字
					rightBtnImgView.setPadding(0, leftBtnPadding,
							leftBtnPadding, leftBtnPadding);
					rightTextView.setPadding(imgRightPadding, leftBtnPadding,
							leftBtnPadding, leftBtnPadding);
				} else {
					// 右侧无文字
					rightBtnImgView.setPadding(imgRightPadding, leftBtnPadding,
							leftBtnPadding, leftBtnPadding);
				}
				leftBtnImgView.invalidate();
				rightBtnImgView.invalidate();

				// 获取左侧返回按钮是否显示
				boolean isLeftBtnVisibale = styledAttributes
						.getBoolean(
								R.styleable.TitleBarView_leftBtnIsVisible, true);
				// Only the left icon is hidden here. The left text stays visible whatever this
				// attribute says.
				if (isLeftBtnVisibale) {
					leftBtnImgView.setVisibility(View.VISIBLE);
				} else {
					leftBtnImgView.setVisibility(View.GONE);
				}
				// 获取标题栏图标
				if (styledAttributes.getDrawable(R.styleable.TitleBarView_leftBtnIcon) != null) {
					// Without leftBtnIcon, the image from the title_bar layout is kept.
					leftBtnImgView.setImageDrawable(styledAttributes
							.getDrawable(R.styleable.TitleBarView_leftBtnIcon));
				}
				// The attribute overwrites the field, and both listeners below read the field only
				// when clicked.
				defaultIsFinishAct = styledAttributes.getBoolean(
						R.styleable.TitleBarView_leftBtnIsFinish,
						defaultIsFinishAct);
				// 设置点击左侧返回按钮关闭当前界面
				leftBtnImgView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// getContext() is cast to Activity, so finishing requires the view to be
						// hosted in an Activity context.
						if (defaultIsFinishAct) {
							((Activity) getContext()).finish();
						}
					}
				});
				// The left text behaves the same as the icon, so a click on either part of the
				// left button closes the screen.
				leftTextView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (defaultIsFinishAct) {
							((Activity) getContext()).finish();
						}
					}
				});
				// Unlike the left icon, the right icon is shown only when rightBtnIsVisible is
				// true.
				boolean isRightBtnVisibale = styledAttributes.getBoolean(
						R.styleable.TitleBarView_rightBtnIsVisible, false);
				// 获取右侧按钮是否显示
				if (isRightBtnVisibale) {
					rightBtnImgView.setVisibility(View.VISIBLE);
				} else {
					rightBtnImgView.setVisibility(View.GONE);// 默认隐藏右侧按钮
				}
				// 获取标题栏图标
				if (styledAttributes
						.getDrawable(R.styleable.TitleBarView_rightBtnIcon) != null) {
					// Without rightBtnIcon, the image from the layout is kept.
					rightBtnImgView.setImageDrawable(styledAttributes
							.getDrawable(R.styleable.TitleBarView_rightBtnIcon));
				}
			} finally {
				styledAttributes.recycle();// 释放自定义布局属性配置
			}
		}
	}

	/**
	 * 获取当前标题栏文字view
	 */
	public TextView getTitleText() {
		return titleTextView;
	}

	/**
	 * 获取当前标题栏左侧按钮view
	 */
	public ImageView getLeftBtnImgView() {
		return leftBtnImgView;
	}
	/**
	 * 设置当前标题栏标题文字
	 */
	public void setTitleText(String titleText) {
		titleTextView.setText(titleText);
	}

	/**
	 * 设置当前标题栏左侧按钮文字
	 */
	public void setLeftText(String leftBtnText) {
		// Padding was chosen in the constructor from whether text was present. Changing the text
		// later does not recompute it.
		leftTextView.setText(leftBtnText);
	}

	public TextView getLeftTextView() {
		return leftTextView;
	}

	/**
	 * 设置当前标题栏右侧按钮文字
	 */
	public void setRightText(String rightBtnText) {
		// As on the left, the padding picked in the constructor stays as it was when this text
		// changes.
		rightTextView.setText(rightBtnText);
	}

	public TextView getRightTextView() {
		return rightTextView;
	}

	public ImageView getRightBtnImgView() {
		return rightBtnImgView;
	}

	/**
	 * 设置当前标题栏左侧按钮
	 */
	public void setLeftBtnImgView(Drawable leftBtnDrawable) {
		// Only the image is replaced. The visibility set from attributes is unchanged.
		leftBtnImgView.setImageDrawable(leftBtnDrawable);
	}

	/**
	 * 设置当前标题栏右侧按钮
	 */
	public void setRightBtnDrawable(Drawable rightBtnDrawable) {
		// The right icon is hidden by default, so a drawable set here stays invisible unless the
		// view is made visible, for example through getRightBtnImgView.
		rightBtnImgView.setImageDrawable(rightBtnDrawable);
	}
}
