/*
 * Pops up a date picker over a window, dims that window while the popup shows, and reports the
 * chosen date as a zero-padded yyyy-MM-dd string. The confirm button dismisses and passes the date
 * to the listener given to setOnDismissListener, which must be set before confirm is used. The
 * cancel button and the menu key only dismiss. dismiss restores the window's opacity unless
 * setIsRevert(false) was called, and setDate presets the picker from a yyyy-MM-dd string.
 */
package com.fenbetor.easydoctor.widget;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fenbetor.android.widget.picker.DatePicker;
import com.fenbetor.easydoctor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePopupWindow extends PopupWindow {

	private View contentView;
	private DatePicker currentDate;
	private DatePopupWindow.OnDismissListener listener;
	private Window win;

	/**
	 * Holds the value last given to setDate and returned by getDate; the date built on confirm is
	 * a separate local.
	 */
	private String mDate = null;
	private Boolean isRevert = true; //点窗口外边和back键是否恢复背景

	public DatePopupWindow(Window win, View contentView, int width,
			int height, boolean focusable) {
		super(contentView, width, height, focusable);
		this.contentView = contentView;
		this.win = win;
		initView();
	}

	private void initView() {
        // Setting a background lets the popup close when touched outside, together with
        // setOutsideTouchable below.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);  //设置弹出窗体可点击
		setOutsideTouchable(true);
		setAnimationStyle(R.style.PopupWin_Anim);

		contentView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				boolean handled = false;

				switch (keyCode) {
				case KeyEvent.KEYCODE_MENU:
					// Acts only on the first down event of the menu key, so repeats and the up
					// event are left unconsumed.
					if (event.getRepeatCount() == 0
							&& event.getAction() == KeyEvent.ACTION_DOWN) {
						if (DatePopupWindow.this != null
								&& DatePopupWindow.this.isShowing()) {
							DatePopupWindow.this.dismiss();
						}
						handled = true;
					}
					break;

				default:
					break;
				}

				return handled;
			}
		});

		// 初始化按钮及事件
		currentDate = (DatePicker) contentView.findViewById(R.id.dp_date);
		// Keeps the picker's child views from taking focus.
		currentDate.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		contentView.findViewById(R.id.btn_confirm).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						DatePopupWindow.this.dismiss();
						String month,day;
						// The month is treated as 0-based, matching setDate, which passes
						// Calendar.MONTH; single digits gain a leading zero, so month index 2
						// becomes 03 and day 7 becomes 07.
						if(String.valueOf(currentDate.getMonth()+1).length()<2){
							month = "0"+String.valueOf(currentDate.getMonth()+1);
						}else{
							month = String.valueOf(currentDate.getMonth()+1);
						}
						if(String.valueOf(currentDate.getDayOfMonth()).length()<2){
							day = "0"+String.valueOf(currentDate.getDayOfMonth());
						}else{
							day = String.valueOf(currentDate.getDayOfMonth());
						}
						String mDate = currentDate.getYear()
								+ "-"
								+ month
								+ "-"
								+ day;
						// Called after dismiss, so the window's opacity is already restored when
						// the listener receives the date.
						listener.OnDismiss(mDate);
					}
				});
		contentView.findViewById(R.id.btn_cancel).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						DatePopupWindow.this.dismiss();
					}
				});
	}

	public interface OnDismissListener {
		void OnDismiss(String date); // String date确定时需要返回的数据
		void OnDismissCancel();  // 取消
	}

	/**
	 * 日期选择器监听回调
	 * 
	 * @param listener
	 */
	public void setOnDismissListener(
			DatePopupWindow.OnDismissListener listener) {
		this.listener = listener;
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// Dims both the window's alpha attribute and, on API 11 and above, the decor view's alpha
		// to 0.7; dismiss sets both back to 1.
		super.showAtLocation(parent, gravity, x, y);
		// 设置背景颜色变暗
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.alpha = 0.7f;
		win.setAttributes(lp);

		if (Build.VERSION.SDK_INT >= 11) {
			win.getDecorView().setAlpha(0.7f);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// With isRevert false the window stays at 0.7 alpha, and restoring it is left to the
		// caller.
		if (isRevert) {
			WindowManager.LayoutParams lp = win.getAttributes();
			lp.alpha = 1f;
			win.setAttributes(lp);

			if (Build.VERSION.SDK_INT >= 11) {
				win.getDecorView().setAlpha(1f);
			}
		}
	}

	public void setIsRevert(Boolean isRevert) {
		this.isRevert = isRevert;
	}

	public String getDate() {
		return mDate;
	}

	/**
	 * Stores the string and, if it parses as yyyy-MM-dd, moves the picker to it; a parse failure
	 * is printed and leaves the picker as it was, and null or empty input is only stored.
	 */
	public void setDate(String mDate) {
		this.mDate = mDate;
		if (mDate != null && mDate.length() != 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = null;
			try {
				date = sdf.parse(mDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar calendar = Calendar.getInstance();
			if (date != null) {
				calendar.setTime(date);
				int year = calendar.get(Calendar.YEAR);
				int monthOfYear = calendar.get(Calendar.MONTH);
				int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
				currentDate.updateDate(year, monthOfYear, dayOfMonth);
			}
		}
	}
}
