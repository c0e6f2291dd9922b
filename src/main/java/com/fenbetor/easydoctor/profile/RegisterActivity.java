/*
 * Runs phone-number registration: a six-digit code is requested for the typed number, and a
 * register tap checks code, number and passwords before passing the number and hashed password on.
 * The get-code click asks UserProvider whether the number exists and calls sendPhoneMessage only
 * when it does not. After that it starts a 60-second countdown that locks the code button.
 * mCaptcha and mCodePhone carry the code and its number between the two clicks. onDestroy cancels
 * the countdown.
 */
package com.fenbetor.easydoctor.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.DigestUtil;
import com.fenbetor.android.utils.RandomUtil;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.android.utils.VerifyInputFormat;
import com.fenbetor.android.volley.RequestCallback;
import com.fenbetor.android.volley.VolleyErrorHelper;
import com.fenbetor.android.widget.edittext.ClearEditText;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.provider.UserProvider;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

import java.util.Map;

public class RegisterActivity extends BaseActivity {

	@InjectView(R.id.cet_phone)
	ClearEditText mCetPhone;
	@InjectView(R.id.cet_code)
	ClearEditText mCetCode;
	@InjectView(R.id.cet_password)
	ClearEditText mCetPassword;
	@InjectView(R.id.cet_password_again)
	ClearEditText mCetPasswordAgain;
	@InjectView(R.id.btn_register)
	Button mBtnRegister;
	@InjectView(R.id.btn_get_code)
	Button mBtnGetCode;

	/**
	 * Null until a code is requested, which keeps a register tap failing with the code-error
	 * toast.
	 */
	private String mCaptcha;
	private String mPhoneNumber;
	/**
	 * The number the current code was issued for. Register compares the field against it, so
	 * editing the number after requesting a code is rejected.
	 */
	private String mCodePhone;

	private TimeCount mTimeCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ButterKnife.inject(this);

		initView();
	}

	private void initView() {

		mPhoneNumber = mCetPhone.getText().toString();

		mBtnGetCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!VerifyInputFormat.isMobileNO(mCetPhone.getText()
						.toString())) {
					ToastUtil.showShort("请输入正确手机号码");
				} else {
					// Code and number are stored before the status request, so they are set even
					// if that request fails or the number is already registered.
					mCaptcha = RandomUtil.getRandomNumbers(6);
					mPhoneNumber = mCetPhone.getText().toString();
					mCodePhone = mPhoneNumber;
					UserProvider.getPhoneStatus(mPhoneNumber, new RequestCallback<Object>() {

								@Override
								public void onSuccess(ResponseEntity response) {
									Map<String, Object> map = (Map<String, Object>) response.getEntity();
									Boolean isExists = (Boolean) map.get("isExists");
									if (isExists) {
										ToastUtil.showShort("该手机号码已注册过，请登录");
									} else {
										UserProvider.sendPhoneMessage(mPhoneNumber, mCaptcha, new RequestCallback<Object>() {

													@Override
													public void onSuccess(ResponseEntity response) {
														// Sixty seconds at one-second ticks. Each tick shows
														// millisUntilFinished / 1000 whole seconds, e.g.
														// 42500 ms left shows 42.
														mTimeCount = new TimeCount(60000, 1000);
														mTimeCount.start();
													}

													@Override
													public void onFailure(VolleyError error) {
														VolleyErrorHelper.showMessage(error);
													}
												});

									}
								}

								@Override
								public void onFailure(VolleyError error) {
									VolleyErrorHelper.showMessage(error);
								}
							});
				}

			}
		});

		mBtnRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPhoneNumber = mCetPhone.getText().toString();
				// Checks run in order and stop at the first failure: empty number, then code and
				// number, then password length, then matching passwords.
				if (mPhoneNumber == null || mPhoneNumber.length() == 0) {
					ToastUtil.showShort("手机号不能为空");
				} else if (mCaptcha == null
						|| !mCaptcha.equals(mCetCode.getText().toString())
						|| !mPhoneNumber.equals(mCodePhone)) {
					ToastUtil.showShort("验证码输入错误");
				} else if (mCetPassword.getText().toString().length() < 6
						|| mCetPasswordAgain.getText().toString().length() < 6) {
					ToastUtil.showShort("密码应为6-18位数字及字母");
				} else if (!mCetPassword.getText().toString()
						.equals(mCetPasswordAgain.getText().toString())) {
					ToastUtil.showShort("两次输入密码不一致");
				} else {
					// The password leaves this screen only as the lowercased md5 result, under
					// "password", beside "username" holding the phone number.
					String password = DigestUtil.md5(
							mCetPassword.getText().toString()).toLowerCase();

					Intent intent = new Intent(RegisterActivity.this,
							CompileInfomationActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("username", mPhoneNumber);
					bundle.putString("password", password);
					intent.putExtras(bundle);
					startActivity(intent);
					// finish removes this screen, so going back from the next screen does not
					// return to the filled form.
					finish();
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mTimeCount != null) {
			mTimeCount.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Each tick greys out and disables the get-code button and shows the seconds left. onFinish
	 * restores the blue text and re-enables the button.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			mBtnGetCode.setText("重新获取");
			mBtnGetCode.setClickable(true);
			int bluePress = getResources().getColor(R.color.text_blue);
			mBtnGetCode.setTextColor(bluePress);
			mBtnGetCode.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			mBtnGetCode.setClickable(false);
			mBtnGetCode.setEnabled(false);
			int grayPress = getResources().getColor(R.color.text_gray);
			mBtnGetCode.setTextColor(grayPress);
			mBtnGetCode.setText("重新获取" + "(" + millisUntilFinished / 1000 + "秒)");
		}
	}

	/**
	 * Both the back arrow and the system back key end with the slide-out helper instead of a plain
	 * finish.
	 */
	@Override
	@OnClick(R.id.iv_left_btn)
	public void back() {
		ActivityAnimationUtil.finishSlideFromRight(this);
	}

	@Override
	public void onBackPressed() {
		back();
	}
}
