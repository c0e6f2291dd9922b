/*
 * Shows the messages passed in the launching intent as a numbered hint, and closes with a
 * slide-down animation from the title-bar button or the system back key.
 */
package com.fenbetor.easydoctor.followup;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

public class ErrorActivity extends BaseActivity {
	@InjectView(R.id.tv_hint)
	TextView mHint;

	String[] message;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error);
		ButterKnife.inject(this);
		// Null when the intent has no "message" array; setData then leaves the hint as laid out.
		message = getIntent().getStringArrayExtra("message");
		setData();
	}

	/**
	 * 设置数据
	 */
	private void setData() {
		if (message != null) {
			String hintStr = "";
			for (int i = 0; i < message.length; i++) {
				// Entries are numbered from 1, and each one is followed by two line breaks.
				hintStr += ((i + 1) + "." + message[i] + "\n\n");
			}
			mHint.setText(hintStr);
		}
	}

	@OnClick(R.id.iv_left_btn)
	@Override
	public void back() {
		ActivityAnimationUtil.finishSlideFromBottom(this);
	}

	@Override
	public void onBackPressed() {
		back();
	}
}
