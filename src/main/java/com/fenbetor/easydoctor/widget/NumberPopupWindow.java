/*
 * Shows a popup with an integer picker and, for most kinds, a one-digit or two-digit second
 * picker, and reports the confirmed value as a string to an OnDismissListener. The type string
 * chooses picker ranges, how the two picker values are joined, and how setValue parses a stored
 * value back into them. Call setType, setTitle and setUnit before initView, which reads them. Call
 * setValue after initView, since it writes into the pickers that initView looks up. While shown,
 * the host window is dimmed to alpha 0.7, and dismiss restores it unless setIsRevert(false) was
 * called.
 */
package com.fenbetor.easydoctor.widget;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenbetor.android.widget.picker.NumberPicker;
import com.fenbetor.easydoctor.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通用数字选择弹窗
 * 
 */
public class NumberPopupWindow extends PopupWindow
{
	private Window win;
	private OnDismissListener listener; // 消失时的监听器，用于点击确定时实现页面自动更新
	private String title; // 标题
	private String unit; // 单位
	private TextView mTvPonit; // 小数点
	/**
	 * Compared with equals in initView and setValue, so it must be set before either is called.
	 */
	private String type;// 根据不同的类型定义不同的取值范围
	private View contentView;

	/**
	 * Raw text given to setValue, kept as passed, units and spaces included; getValue returns it.
	 */
	private String mValue = null; // 传进来的值
	/**
	 * Stays null when the lookup in the constructor fails, and setValue then skips the refresh
	 * step.
	 */
	private Method notifyChange;

	public NumberPopupWindow(Window win, View contentView, int width, int height, boolean focusable)
	{
		super(contentView, width, height, focusable);
		this.contentView = contentView;
		this.win = win;
		// Looks up NumberPicker's declared notifyChange(int, int) and makes it accessible so
		// setValue can call it even though it is not public. A missing class or method only prints
		// a stack trace, so construction never fails here.
		try
		{
			Class numPickecClass = Class.forName(NumberPicker.class.getName());
			Class[] args = new Class[2];
      for (int i=0;i<2;i++){
        args[i]=int.class;
      }
			try
			{
				notifyChange = numPickecClass.getDeclaredMethod("notifyChange", args);
				notifyChange.setAccessible(true);
			}
			catch (NoSuchMethodException e)
			{
				e.printStackTrace();
			}
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}

	}

	public String getUnit()
	{
		return unit;
	}

	public void setUnit(String unit)
	{
		this.unit = unit;
	}

	// 整数
	private NumberPicker mIntNumPicker;
	// 小数
	private NumberPicker mDecimalNumPicker;

	/**
	 * Defaults to true; when false, dismiss leaves the host window dimmed.
	 */
	private Boolean isRevert = true;

	/**
	 * 初始化页面，订阅事件
	 */
	public void initView()
	{
		// 响应触屏，点击事件
		setBackgroundDrawable(new BitmapDrawable());
		// With the background set just above, these let an outside touch close the popup.
		setTouchable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.PopupWin_Anim);
		// 监听菜单键
		getContentView().setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				boolean result = false;
				// Only the first key-down of MENU closes the popup and is consumed; other keys
				// pass through.
				if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN)
				{
					if (NumberPopupWindow.this != null && NumberPopupWindow.this.isShowing())
					{
						NumberPopupWindow.this.dismiss();
					}
					result = true;
				}
				return result;
			}
		});

		// 设置标题和单位
		((TextView) contentView.findViewById(R.id.tv_popupwindow_title)).setText(title);
		((TextView) contentView.findViewById(R.id.tv_numberpicker_unit)).setText(unit);

		// 获取数字选择器
		mIntNumPicker = (NumberPicker) contentView.findViewById(R.id.numberPicker_int);
		mIntNumPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		mTvPonit = (TextView) contentView.findViewById(R.id.tv_ponit);
		mDecimalNumPicker = (NumberPicker) contentView.findViewById(R.id.numberPicker_decimal);
		mDecimalNumPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		// The first four types are tested with separate ifs and the rest in one else-if chain.
		// Each type string matches one branch at most, so one confirm listener is set, and a type
		// matching none leaves the confirm button without one.
		if(type.equals("HEARTRATE")){
			mIntNumPicker.setMaxValue(20);
			mIntNumPicker.setMinValue(1);
			mDecimalNumPicker.setMaxValue(9);
			mDecimalNumPicker.setMinValue(0);
			mTvPonit.setVisibility(View.GONE);
			contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					// Digits are joined with no point, and a zero integer part is dropped. Here
					// the integer picker's minimum is 1, so it is always kept: 7 and 2 give "72".
					String value = String.valueOf(mIntNumPicker.getValue() == 0 ? "" : mIntNumPicker.getValue()) + String.valueOf(mDecimalNumPicker.getValue());
					listener.OnDismiss(value);
				}
			});
		}

		// With a minimum of 0, the zero case matters: integer 0 and second digit 5 give "5", not
		// "05"; integer 3 and 0 give "30".
		if(type.equals("SPORT")){
			mIntNumPicker.setMaxValue(50);
			mIntNumPicker.setMinValue(0);
			mDecimalNumPicker.setMaxValue(9);
			mDecimalNumPicker.setMinValue(0);
			mTvPonit.setVisibility(View.GONE);
			contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					String value = String.valueOf(mIntNumPicker.getValue() == 0 ? "" : mIntNumPicker.getValue()) + String.valueOf(mDecimalNumPicker.getValue());
					listener.OnDismiss(value);
				}
			});
		}
		// Same joining as SPORT, with the integer part limited to 0..5, so the largest result is
		// "59".
		if(type.equals("DRINK")){
			mIntNumPicker.setMaxValue(5);
			mIntNumPicker.setMinValue(0);
			mDecimalNumPicker.setMaxValue(9);
			mDecimalNumPicker.setMinValue(0);
			mTvPonit.setVisibility(View.GONE);
			contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					String value = String.valueOf(mIntNumPicker.getValue() == 0 ? "" : mIntNumPicker.getValue()) + String.valueOf(mDecimalNumPicker.getValue());
					listener.OnDismiss(value);
				}
			});
		}
		// One picker only; the confirmed value is the integer itself, 1..5.
		if(type.equals("USAGE")){
			mDecimalNumPicker.setVisibility(View.GONE);
			mIntNumPicker.setMaxValue(5);
			mIntNumPicker.setMinValue(1);
			mTvPonit.setVisibility(View.GONE);
			contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					String value = String.valueOf(mIntNumPicker.getValue());
					listener.OnDismiss(value);
				}
			});
		}
		// Joins both digits without a point: 17 and 0 give "170", and 5 and 0 give "50".
		if (type.equals("HEIGHT"))
		{
			mIntNumPicker.setMaxValue(23);
			mIntNumPicker.setMinValue(5);
			mDecimalNumPicker.setMaxValue(9);
			mDecimalNumPicker.setMinValue(0);
			// 隐藏点
			mTvPonit.setVisibility(View.GONE);
			contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dismiss();
					String value = String.valueOf(mIntNumPicker.getValue()) + String.valueOf(mDecimalNumPicker.getValue());
					listener.OnDismiss(value);
				}
			});
		}
		else if (type.equals("WEIGHT"))
		{
			// Same joining as HEIGHT over 3..15: 6 and 5 give "65".
			mIntNumPicker.setMaxValue(15);
			mIntNumPicker.setMinValue(3);
			mDecimalNumPicker.setMaxValue(9);
			mDecimalNumPicker.setMinValue(0);
			mTvPonit.setVisibility(View.GONE);

			contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dismiss();
					String value = String.valueOf(mIntNumPicker.getValue()) + String.valueOf(mDecimalNumPicker.getValue());
					listener.OnDismiss(value);
				}
			});

		}
		else if (type.equals("HbA1c"))
		{
			// The point stays visible and is written into the result: 6 and 5 give "6.5".
			mIntNumPicker.setMaxValue(20);
			mIntNumPicker.setMinValue(0);
			mDecimalNumPicker.setMaxValue(9);
			mDecimalNumPicker.setMinValue(0);

			contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dismiss();
					String value = String.valueOf(mIntNumPicker.getValue()) + "." + String.valueOf(mDecimalNumPicker.getValue());
					listener.OnDismiss(value);
				}
			});
		}
		else if (type.equals("BS"))
		{
			// Like HbA1c with integer range 1..33, giving results from "1.0" to "33.9".
			mIntNumPicker.setMaxValue(33);
			mIntNumPicker.setMinValue(1);
			mDecimalNumPicker.setMaxValue(9);
			mDecimalNumPicker.setMinValue(0);
			contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dismiss();
					String value = String.valueOf(mIntNumPicker.getValue()) + "." + String.valueOf(mDecimalNumPicker.getValue());
					listener.OnDismiss(value);
				}
			});
		}
		else if (type.equals("SBP") || type.equals("DBP"))
		{
			// SBP and DBP share one integer-only picker over 20..250; the second picker and the
			// point are hidden.
			mIntNumPicker.setMaxValue(250);
			mIntNumPicker.setMinValue(20);
			mDecimalNumPicker.setVisibility(View.GONE);
			mTvPonit.setVisibility(View.GONE);
			contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dismiss();
					String value = String.valueOf(mIntNumPicker.getValue());
					listener.OnDismiss(value);
				}
			});
		}
		else if (type.equals("TG") || type.equals("TC") || type.equals("HDL") || type.equals("LDL"))
		{
			mIntNumPicker.setMaxValue(20);
			mIntNumPicker.setMinValue(0);

			// Labels "00".."99" for the second picker, so values below 10 show a leading zero,
			// e.g. 5 shows as "05".
			String[] nums = new String[100];
			for (int i = 0; i < nums.length; i++)
			{
				nums[i] = String.valueOf(i).length() < 2 ? "0" + String.valueOf(i) : String.valueOf(i);
			}
			mDecimalNumPicker.setMaxValue(nums.length - 1);
			mDecimalNumPicker.setMinValue(0);
			// With wrapping off, scrolling stops at 00 and 99 instead of cycling.
			mDecimalNumPicker.setWrapSelectorWheel(false);
			mDecimalNumPicker.setDisplayedValues(nums);

			contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dismiss();
					String value = null;
					// The picker's value is a plain int, so the leading zero is added back here: 1
					// and 5 give "1.05", while 1 and 50 give "1.50".
					if (String.valueOf(mDecimalNumPicker.getValue()).length() < 2)
					{
						value = String.valueOf(mIntNumPicker.getValue()) + ".0" + String.valueOf(mDecimalNumPicker.getValue());
					}
					else
					{
						value = String.valueOf(mIntNumPicker.getValue()) + "." + String.valueOf(mDecimalNumPicker.getValue());
					}

					listener.OnDismiss(value);
				}
			});
		}

		else if (type.equals("FLOAT"))
		{
			// Sets no ranges, so the pickers keep whatever ranges they already have; the result is
			// "int.decimal".
			contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dismiss();
					String value = String.valueOf(mIntNumPicker.getValue()) + "." + String.valueOf(mDecimalNumPicker.getValue());
					listener.OnDismiss(value);
				}
			});
		}
		else if (type.equals("INT"))
		{
			// Integer only; the second picker and the point are hidden, and the picker keeps its
			// existing range.
			mDecimalNumPicker.setVisibility(View.GONE);
			mTvPonit.setVisibility(View.GONE);
			contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dismiss();
					String value = String.valueOf(mIntNumPicker.getValue());
					listener.OnDismiss(value);
				}
			});
		}

		// Cancel only closes the popup; the listener is not called.
		contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
	}

	/**
	 * 设置PopupWindow消失时的监听器
	 * 
	 * @param listener
	 */
	public void setOnDismissListener(OnDismissListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y)
	{
		super.showAtLocation(parent, gravity, x, y);
		// 背景半透明
		WindowManager.LayoutParams lp = win.getAttributes();
		// Dims both the window attributes and, from API 11, the decor view to 0.7.
		lp.alpha = 0.7f;
		if (Build.VERSION.SDK_INT >= 11)
		{
			win.getDecorView().setAlpha(0.7f);
		}
		win.setAttributes(lp);
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
		// Restoring alpha to 1 is skipped when isRevert is false, e.g. when another dimmed popup
		// follows straight after.
		if (isRevert)
		{
			// 关闭时背景原样
			WindowManager.LayoutParams lp = win.getAttributes();
			lp.alpha = 1f;
			if (Build.VERSION.SDK_INT >= 11)
			{
				win.getDecorView().setAlpha(1f);
			}
			win.setAttributes(lp);
		}
	}

	/**
	 * Takes effect at the next dismiss; the flag is never reset here.
	 */
	public void setIsRevert(Boolean isRevert)
	{
		this.isRevert = isRevert;
	}

	public String getValue()
	{
		return mValue;
	}

	public void setValue(String value)
	{
		// Strips spaces and the type's unit text, then splits what is left into the two pickers.
		// Where the text is empty, each kind uses its own default, except INT, FLOAT and USAGE,
		// which leave the pickers unchanged. Text whose length or format matches no case also
		// leaves them unchanged.
		mValue = value;

		String tempValue = null;
		int pointIndex = 0;

		if (type.equals("HEIGHT"))
		{
			// 消除空格， cm, 厘米
			tempValue = mValue.replaceAll("\\s+", "").replace("CM", "").replace("cm", "").replace("厘米", "");
			if (tempValue.length() != 0)
			{
				// A three-character value splits as two digits plus one: "170 cm" becomes "170",
				// so 17 and 0. Any other length uses the first two characters: "85" gives 8 and 5.
				if (tempValue.length() == 3)
				{
					mIntNumPicker.setValue(Integer.parseInt(tempValue.substring(0, 2)));
					mDecimalNumPicker.setValue(Integer.parseInt(tempValue.substring(2, 3)));
				}
				else
				{
					mIntNumPicker.setValue(Integer.parseInt(tempValue.substring(0, 1)));
					mDecimalNumPicker.setValue(Integer.parseInt(tempValue.substring(1, 2)));

				}
			}
			else
			{
				// An empty value starts the picker at 17 and 0, which confirms as "170".
				mIntNumPicker.setValue(17);
				mDecimalNumPicker.setValue(0);
			}
		}
		else if (type.equals("WEIGHT"))
		{
			// 消除空格， kg， 公斤
			tempValue = mValue.replaceAll("\\s+", "").replace("KG", "").replace("kg", "").replace("公斤", "");
			if (tempValue.length() != 0)
			{
				if (tempValue.length() == 3)
				{
					mIntNumPicker.setValue(Integer.parseInt(tempValue.substring(0, 2)));
					mDecimalNumPicker.setValue(Integer.parseInt(tempValue.substring(2, 3)));
				}
				else
				{
					mIntNumPicker.setValue(Integer.parseInt(tempValue.substring(0, 1)));
					mDecimalNumPicker.setValue(Integer.parseInt(tempValue.substring(1, 2)));
				}
			}
			else
			{
				mIntNumPicker.setValue(5);
				mDecimalNumPicker.setValue(0);
			}
		}
		else if (type.equals("HbA1c"))
		{
			// 消除空格，%
			tempValue = mValue.replaceAll("\\s+", "").replace("%", "");
			if (tempValue.length() != 0)
			{
				// Splits on the point: "6.5%" becomes "6.5", so 6 and 5. Without a point the
				// pickers stay as they were.
				pointIndex = tempValue.indexOf(".");
				if (pointIndex != -1)
				{
					mIntNumPicker.setValue(Integer.parseInt(tempValue.substring(0, pointIndex)));
					mDecimalNumPicker.setValue(Integer.parseInt(tempValue.substring(pointIndex + 1)));
				}
			}
			else
			{
				mIntNumPicker.setValue(4);
				mDecimalNumPicker.setValue(0);
			}
		}
		else if (type.equals("SBP"))
		{
			// 消除空格，mmHg
			tempValue = mValue.replaceAll("\\s+", "").replace("mmHg", "");
			if (tempValue.length() != 0)
			{
				// "120 mmHg" becomes "120", set directly as the integer.
				mIntNumPicker.setValue(Integer.parseInt(tempValue));
			}
			else
			{
				mIntNumPicker.setValue(120);
			}
		}
		else if (type.equals("DBP"))
		{
			// 消除空格，mmHg
			tempValue = mValue.replaceAll("\\s+", "").replace("mmHg", "");
			if (tempValue.length() != 0)
			{
				mIntNumPicker.setValue(Integer.parseInt(tempValue));
			}
			else
			{
				mIntNumPicker.setValue(80);
			}
		}
		else if (type.equals("BS"))
		{
			// 消除空格，mmol/L
			tempValue = mValue.replaceAll("\\s+", "").replace("mmol/L", "");
			if (tempValue.length() != 0)
			{
				pointIndex = tempValue.indexOf(".");
				if (pointIndex != -1)
				{
					mIntNumPicker.setValue(Integer.parseInt(tempValue.substring(0, pointIndex)));
					mDecimalNumPicker.setValue(Integer.parseInt(tempValue.substring(pointIndex + 1)));
				}
			}
			else
			{
				mIntNumPicker.setValue(4);
				mDecimalNumPicker.setValue(0);
			}
		}
		else if (type.equals("TG") || type.equals("TC") || type.equals("HDL") || type.equals("LDL"))
		{
			// 消除空格，mmol/L
			tempValue = mValue.replaceAll("\\s+", "").replace("mmol/L", "");
			if (tempValue.length() != 0)
			{
				pointIndex = tempValue.indexOf(".");
				if (pointIndex != -1)
				{
					mIntNumPicker.setValue(Integer.parseInt(tempValue.substring(0, pointIndex)));
					mDecimalNumPicker.setValue(Integer.parseInt(tempValue.substring(pointIndex + 1)));
				}
			}
			else
			{
				// The empty default of 1 and 5 shows as 1 and "05" and confirms as "1.05".
				mIntNumPicker.setValue(1);
				mDecimalNumPicker.setValue(5);
			}
		}
		else if (type.equals("INT"))
		{
			// Parsed as-is with no unit stripping, so it must be plain digits.
			if (mValue.length() != 0)
			{
				mIntNumPicker.setValue(Integer.parseInt(mValue));
			}
		}
		else if (type.equals("FLOAT"))
		{
			if (mValue.length() != 0)
			{
				pointIndex = mValue.indexOf(".");
				if (pointIndex != -1)
				{
					mIntNumPicker.setValue(Integer.parseInt(mValue.substring(0, pointIndex)));
					mDecimalNumPicker.setValue(Integer.parseInt(mValue.substring(pointIndex + 1)));
				}
			}
		} else if (type.equals("DRINK")) {
			// 消除空格，两
			tempValue = mValue.replaceAll("\\s+", "").replace("两", "");
			if (tempValue.length() != 0)
			{
				// Only a two-digit value is split: "35两" gives 3 and 5; any other length leaves
				// the pickers unchanged.
				if (tempValue.length() == 2)
				{
					mIntNumPicker.setValue(Integer.parseInt(tempValue.substring(0, 1)));
					mDecimalNumPicker.setValue(Integer.parseInt(tempValue.substring(1, 2)));
				}
			}
			else
			{
				mIntNumPicker.setValue(0);
				mDecimalNumPicker.setValue(0);
			}
		}else if (type.equals("USAGE")) {
			// 消除空格，次/天
			tempValue = mValue.replaceAll("\\s+", "").replace("次/天", "");
			// As for INT, an empty value leaves the picker unchanged.
			if (tempValue.length() != 0)
			{
				mIntNumPicker.setValue(Integer.parseInt(tempValue));
			}
		}else if (type.equals("SPORT")) {
			tempValue = mValue.replaceAll("\\s+", "").replace("分钟", "");
			if (tempValue.length() != 0)
			{
				// Three characters split 2+1 ("305" gives 30 and 5), two split 1+1; other lengths
				// change nothing.
				if (tempValue.length() == 3)
				{
					mIntNumPicker.setValue(Integer.parseInt(tempValue.substring(0, 2)));
					mDecimalNumPicker.setValue(Integer.parseInt(tempValue.substring(2, 3)));
				}else if (tempValue.length() == 2)
				{
					mIntNumPicker.setValue(Integer.parseInt(tempValue.substring(0, 1)));
					mDecimalNumPicker.setValue(Integer.parseInt(tempValue.substring(1, 2)));
				}
			}
			else
			{
				mIntNumPicker.setValue(0);
				mDecimalNumPicker.setValue(0);
			}
		}else if (type.equals("HEARTRATE")) {
			tempValue = mValue.replaceAll("\\s+", "").replace("次/分钟", "");
			if (tempValue.length() != 0)
			{
				if (tempValue.length() == 3)
				{
					mIntNumPicker.setValue(Integer.parseInt(tempValue.substring(0, 2)));
					mDecimalNumPicker.setValue(Integer.parseInt(tempValue.substring(2, 3)));
				}else if (tempValue.length() == 2)
				{
					mIntNumPicker.setValue(Integer.parseInt(tempValue.substring(0, 1)));
					mDecimalNumPicker.setValue(Integer.parseInt(tempValue.substring(1, 2)));
				}
			}
			else
			{
				mIntNumPicker.setValue(0);
				mDecimalNumPicker.setValue(0);
			}
		}
		if (notifyChange != null)
		{
			try
			{
				// Passes the current value as both the old and the new value so each picker runs
				// its change handling after the values were set in code.
				notifyChange.invoke(mIntNumPicker, mIntNumPicker.getValue(), mIntNumPicker.getValue());
				notifyChange.invoke(mDecimalNumPicker, mDecimalNumPicker.getValue(), mDecimalNumPicker.getValue());
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
			catch (InvocationTargetException e)
			{
				e.printStackTrace();
			}
		}
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public NumberPicker getIntNumPicker()
	{
		return mIntNumPicker;
	}

	/**
	 * initView reassigns both pickers from the layout, so a picker set here before initView is
	 * replaced.
	 */
	public void setIntNumPicker(NumberPicker intNumPicker)
	{
		this.mIntNumPicker = intNumPicker;
	}

	public NumberPicker getDecimalNumPicker()
	{
		return mDecimalNumPicker;
	}

	public void setDecimalNumPicker(NumberPicker decimalNumPicker)
	{
		this.mDecimalNumPicker = decimalNumPicker;
	}

	/**
	 * PopupWindow消失时的监听器，用于确认选择数值时触发的事件
	 * 
	 */
	public interface OnDismissListener
	{
		// 点击确定时的实现逻辑
		void OnDismiss(String content);

		// 点击取消时的实现逻辑
		void OnDismissCancel();
	}
}
