/*
 * Shows a minus button, a number and a plus button in a row, letting the user step an integer
 * between a minimum and a maximum, 0 and 10 by default. Both buttons share one click handler,
 * which tells them apart by their tags. setValue clamps values set from code into the same range.
 * setMinValue and setMaxValue do not adjust the value already shown.
 */
package com.fenbetor.easydoctor.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.easydoctor.R;

/**
 * 数字加减按钮选择
 */
public class DigitalChoiceView extends LinearLayout implements View.OnClickListener {
	
	private ImageView mAddBtn,mSubBtn;
	private TextView mValue;
	private int mCurrentDigital = 0;
	/**
	 * Field initializers run after the LinearLayout constructor and before init, so resources and
	 * context are already available here.
	 */
	private int mBtnSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.digital_btn_size), getContext().getResources().getDisplayMetrics());
	private int mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_size_nomal), getContext().getResources().getDisplayMetrics());
	private int mMaxValue = 10;
	private int mMinValue = 0;
	
	/**
	 * The other two constructors chain into this one, so init runs once per instance.
	 */
	@TargetApi(11)
	public DigitalChoiceView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public DigitalChoiceView(Context context) {
		this(context,null);
	}

	public DigitalChoiceView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	
	private void init(){
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		mSubBtn = new ImageView(getContext());
		// Tags 1 and 2 identify the minus and plus buttons in onClick.
		mSubBtn.setTag(1);
		mSubBtn.setOnClickListener(this);
		mSubBtn.setImageResource(R.drawable.icon_sub_in_rect);
		LinearLayout.LayoutParams p_sub = new LinearLayout.LayoutParams(mBtnSize, mBtnSize);
		this.addView(mSubBtn, p_sub);
		
		mValue = new TextView(getContext());
		mValue.setText(String.valueOf(mCurrentDigital));
		mValue.setGravity(Gravity.CENTER);
		mValue.setTextColor(getResources().getColor(R.color.text_gray_light));
		LinearLayout.LayoutParams p_value = new LinearLayout.LayoutParams(mBtnSize, LayoutParams.WRAP_CONTENT);
		p_value.setMargins(5, 0, 5, 0);
		this.addView(mValue, p_value);
		
		mAddBtn = new ImageView(getContext());
		mAddBtn.setTag(2);
		mAddBtn.setOnClickListener(this);
		mAddBtn.setImageResource(R.drawable.icon_add_in_rect);
		LinearLayout.LayoutParams p_add = new LinearLayout.LayoutParams(mBtnSize, mBtnSize);
		this.addView(mAddBtn, p_add);
	}
	
	public void setMaxValue(int value){
		mMaxValue = value;
	}
	
	public void setMinValue(int value){
		mMinValue = value;
	}
	
	/**
	 * Out-of-range values are clamped; with the default range 0 to 10, setValue(15) shows 10 and
	 * setValue(-3) shows 0.
	 */
	public void setValue(int value){
		if(value <= mMaxValue && value >= mMinValue){
			mCurrentDigital = value;
		}else if(value > mMaxValue){
			mCurrentDigital = mMaxValue;
		}else if(value < mMinValue){
			mCurrentDigital = mMinValue;
		}
		if(mValue != null){
			mValue.setText(String.valueOf(mCurrentDigital));
		}
	}
	
	public int getValue(){
		return mCurrentDigital;
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons register this listener, so the tag is 1 or 2.
		int tag = (Integer) v.getTag();
		switch (tag) {
		case 1://减
			// Steps stop at the bounds, so minus at the minimum or plus at the maximum leaves the
			// value unchanged.
			if(mCurrentDigital > mMinValue){
				mCurrentDigital--;
			}
			break;
		case 2://加
			if(mCurrentDigital < mMaxValue){
				mCurrentDigital++;
			}
			break;
		default:
			break;
		}
		mValue.setText(String.valueOf(mCurrentDigital));
	}
}
