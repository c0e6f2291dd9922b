/*
 * Lets the user submit free-text feedback. onCreate inflates the layout and binds the text field
 * and the click handlers. onFeedbackClick posts the text to the feedback URL, and a successful
 * reply closes the screen through back, which the hardware back key also uses.
 */
package com.fenbetor.easydoctor.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.android.volley.VolleyErrorHelper;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.constant.URLS;
import com.fenbetor.easydoctor.network.helper.NetHelper;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackActivity extends BaseActivity {

	//用户反馈内容
	@InjectView(R.id.editTxt_feedback)
	EditText mEditTxtFeedback;

	//提交用户反馈
	@OnClick(R.id.btn_feedback)
	public void onFeedbackClick(View v){
		// Only a completely empty field is rejected; whitespace-only text is sent as it is.
		if(mEditTxtFeedback.getText().toString().equals("")){
			ToastUtil.showShort("请输入您宝贵的建议");
		}else{
			Map<String, String> params = new HashMap<>();
			params.put("content", mEditTxtFeedback.getText().toString());
			// A reply whose isSuccess is false shows the server's message and leaves the screen
			// open with the text intact. A transport failure goes to VolleyErrorHelper instead.
			NetHelper.requestPost(URLS.FEEDBACK, params, "提交中...", new RequestCalbackListener<Object>() {
				@Override
				public void onSuccess(ResponseEntity response, List<Object> list) {
					if (response.isSuccess()) {
						back();
					} else {
						ToastUtil.showShort(response.getMessage().toString());
					}
				}

				@Override
				public void onFailure(VolleyError error) {
					VolleyErrorHelper.showMessage(error);
				}
			});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		// Must run after setContentView, because injection finds the views in the inflated layout.
		ButterKnife.inject(this);
	}
	
	@Override
	@OnClick(R.id.iv_left_btn)
	public void back() {
		// The header button and onBackPressed both route here, so every exit from this screen goes
		// through finishSlideFromRight.
		ActivityAnimationUtil.finishSlideFromRight(this);
	}
	
	@Override
	public void onBackPressed() {
		back();
	}
}
