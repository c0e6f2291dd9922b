/*
 * The platform DatePicker, built with 0 as the default style attribute and this app's date picker
 * style resource, so its look comes from that resource plus layout attributes.
 */
package com.fenbetor.android.widget.picker;

import android.content.Context;
import android.util.AttributeSet;

import com.fenbetor.android.R;

/**
 * 日期选择器: 系统DatePicker(年、月(从0起)、日), 固定为滚轮样式
 */
public class DatePicker extends android.widget.DatePicker {

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs, 0, R.style.PickerDateStyle);
	}
}
