/*
 * The platform TimePicker, built with 0 as the default style attribute and this app's time picker
 * style resource, so its look comes from that resource plus layout attributes.
 */
package com.fenbetor.android.widget.picker;

import android.content.Context;
import android.util.AttributeSet;

import com.fenbetor.android.R;

/**
 * 时间选择器: 系统TimePicker(时、分), 固定为滚轮样式
 */
public class TimePicker extends android.widget.TimePicker {

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs, 0, R.style.PickerTimeStyle);
	}
}
