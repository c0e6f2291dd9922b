/*
 * Dialog-style activity that shows a message with two buttons and reports which one was tapped.
 * The caller passes the message and optional button labels as extras. Each button finishes the
 * activity with result code 1 and a click_code extra of 1 for left or 2 for right.
 */
package com.fenbetor.easydoctor.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.easydoctor.R;

public class DialogActivity extends Activity{
	
	@InjectView(R.id.btn_left)
	Button mBtnLeft;
	@InjectView(R.id.btn_right)
	Button mBtnRight;
	@InjectView(R.id.message)
	TextView mMessage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		// Must come after setContentView so the injected views exist; init then reads them.
		ButterKnife.inject(this);
		init();
	}
	
	private void init(){
		Intent intent=getIntent();
		mMessage.setText(intent.getStringExtra("message"));
		// A blank label keeps the text the layout defines for that button.
		if(!StringUtil.isBlank(intent.getStringExtra("left_button_text")))
			mBtnLeft.setText(intent.getStringExtra("left_button_text"));
		if(!StringUtil.isBlank(intent.getStringExtra("right_button_text")))
			mBtnRight.setText(intent.getStringExtra("right_button_text"));
	}

	@OnClick(R.id.btn_left)
	public void onLeftButtonClick(View view){
		// Reuses the incoming intent as the result data, so the caller also gets back its own
		// message and label extras.
		setResult(1, getIntent().putExtra("click_code", 1));
		finish();
	}
	
	@OnClick(R.id.btn_right)
	public void onRightButtonClick(View view){
		setResult(1, getIntent().putExtra("click_code", 2));
		finish();
	}
	
}
