/*
 * Runs the forgotten-password flow in three steps. The code button, once the phone field is
 * filled, makes a random six-digit code, remembers it together with the phone number, sends it
 * through UserProvider.sendPhoneMessage and starts a 60-second TimeCount. Typing six digits in the
 * code field compares them with the remembered code and enables the recovery button on a match,
 * unless the countdown has finished. The recovery button posts the phone number to
 * UserProvider.postFindPassword and on success opens LoginAndRegisterActivity, with mCheckNumber,
 * mCodePhone and mIsRepeat shared between these listeners and the timer.
 */
package com.fenbetor.easydoctor.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.RandomUtil;
import com.fenbetor.android.utils.VerifyInputFormat;
import com.fenbetor.android.volley.RequestCallback;
import com.fenbetor.android.widget.edittext.ClearEditText;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.provider.UserProvider;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码页面
 */
public class ForgetPwdActivity extends BaseActivity {
	/**
	 * 手机号码
	 */
	@InjectView(R.id.editTxt_forget_phone) ClearEditText mEditTxtForgetPhone;
	/**
	 * 验证码
	 */
	@InjectView(R.id.editTxt_forget_verify) ClearEditText  mEditTxtForgetVerify;
	/**
	 * 获取验证吗按钮
	 */
	@InjectView(R.id.btn_forget_clock) Button mBtnForgetClock;
	/**
	 * 找回密码按钮
	 */
	@InjectView(R.id.btn_find_pwd) Button mBtnFindPwd;

	/**
	 * Countdown started by the latest code request; onDestroy cancels it if one was started.
	 */
	private TimeCount mtime;
	/**
	 * The six-digit code last sent, compared locally with what the user types; it stays null until
	 * the first request.
	 */
	private String mCheckNumber;
	/**
	 * Phone number the current code was sent to; the recovery button checks that the field still
	 * holds this number.
	 */
	private String mCodePhone;
	//用于判断是否超时 超时为true 未超时为false
	private Boolean mIsRepeat = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpwd);
		ButterKnife.inject(this);

		// Only an empty phone field is rejected here. The format check lives in the focus and text
		// listeners, so this handler sends for any non-empty text.
		mBtnForgetClock.setOnClickListener(new View.OnClickListener() {//获取验证码

			@Override
			public void onClick(View v) {
				if(mEditTxtForgetPhone.getText().toString().length() == 0){

					Toast toast = Toast.makeText(getApplicationContext(),
							"手机号不能为空", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else {
					// 60000 ms with 1000 ms ticks gives roughly one onTick per second and then
					// onFinish. Each tick shows whole seconds left, e.g. 45300 ms left shows 45.
					mtime = new TimeCount(60000, 1000);
					mtime.start();
					Map<String, String> Phonemessage = new HashMap<String, String>();
					// The timer starts before the send, so the button is locked even if sending
					// fails. mCheckNumber is replaced before any response arrives, so a code from
					// an earlier request stops matching at once.
					mCheckNumber = RandomUtil.getRandomNumbers(6);
					mCodePhone = mEditTxtForgetPhone.getText().toString();
					Phonemessage.put("telMobile", mEditTxtForgetPhone.getText().toString());
					Phonemessage.put("captcha",mCheckNumber);//发送随机6位数验证码
					// Success here only means the request completed; the response body is not
					// inspected before the toast is shown.
					UserProvider.sendPhoneMessage(mEditTxtForgetPhone.getText().toString(),mCheckNumber, new RequestCallback<Object>() {
						@Override
						public void onSuccess(ResponseEntity response) {
							Toast toast = Toast.makeText(getApplicationContext(),
									"验证码将在1分钟内发送到您的手机上", Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}

						@Override
						public void onFailure(VolleyError error) {
							Toast toast = Toast.makeText(getApplicationContext(),
									"验证码发送失败", Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					});
				}
			}
		});
		// The checks on losing focus only show a warning; they do not disable either button.
		mEditTxtForgetPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus==false){
					if(mEditTxtForgetPhone.getText().toString().length() == 0){
						Toast toast = Toast.makeText(getApplicationContext(),
								"手机号不能为空", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}else{
						VerifyInputFormat v1 = new VerifyInputFormat();
						if(v1.isMobileNO(mEditTxtForgetPhone.getText().toString())==false){
							Toast toast = Toast.makeText(getApplicationContext(),
									"手机号格式不正确", Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				}
			}
		});
		mEditTxtForgetPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The format check runs only when the text is exactly 11 characters long. A valid
				// number enables the code button, and later edits do not disable it again.
				if(mEditTxtForgetPhone.getText().toString().length() == 11){
					VerifyInputFormat v1 = new VerifyInputFormat();
					if(v1.isMobileNO(mEditTxtForgetPhone.getText().toString())==false){
						Toast toast = Toast.makeText(getApplicationContext(),
								"手机号格式不正确", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}else{
						int bluepress = getResources().getColor(R.color.fbutton_color_peter_river);
						mBtnForgetClock.setBackgroundColor(bluepress);
						mBtnForgetClock.setEnabled(true);
					}
				}
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mEditTxtForgetVerify.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) { }
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				String contents =  mEditTxtForgetVerify.getText().toString();
				// The check fires only when the field reaches exactly six characters, matching
				// getRandomNumbers(6). Once enabled, the recovery button is not disabled by later
				// edits.
				if(contents.length() == 6){
					// mIsRepeat turns true in onFinish and back to false on the first tick of a
					// new countdown, so a code typed after the 60 seconds is refused even when it
					// matches.
					if(mIsRepeat)
					{
						Toast toast = Toast.makeText(getApplicationContext(),
								"已经超时，请点击重新发送", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}else{
						// The null check covers six digits typed before any code was requested,
						// which would otherwise throw.
						if(mCheckNumber != null && mCheckNumber.equals(mEditTxtForgetVerify.getText().toString())) {
							mBtnFindPwd.setEnabled(true);
						}else
						{
							Toast toast = Toast.makeText(getApplicationContext(),
									"验证码输入错误", Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}

				}


			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mBtnFindPwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The code only vouches for the number it was sent to.
				if (!mEditTxtForgetPhone.getText().toString().equals(mCodePhone)) {
					Toast toast = Toast.makeText(getApplicationContext(),
							"验证码输入错误", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
				// The phone number is sent both as telMobile and as username.
				Map<String, String> params = new HashMap<String, String>();
				params.put("telMobile", mEditTxtForgetPhone.getText().toString());
				params.put("username", mEditTxtForgetPhone.getText().toString());
				UserProvider.postFindPassword(params, new RequestCallback<Object>() {
					@Override
					public void onSuccess(ResponseEntity response) {
						// On success the login screen is started without finishing this one, so
						// this screen stays on the back stack.
						if(response.isSuccess()) {
							Toast toast = Toast.makeText(getApplicationContext(),
									"临时密码将以短信形式发送到您的手机上", Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							Intent intent = new Intent(ForgetPwdActivity.this,LoginAndRegisterActivity.class);
							startActivity(intent);
						}else{
							Toast toast = Toast.makeText(getApplicationContext(),
									response.getMessage().toString(), Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
					@Override
					public void onFailure(VolleyError error) {
						Toast toast = Toast.makeText(getApplicationContext(),
								"找回密码失败", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				});
			}
		});

	}


	@Override
	@OnClick(R.id.iv_left_btn)
	public void back() {
		ActivityAnimationUtil.finishSlideFromRight(this);
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	public void onDestroy() {
		// mtime stays null if the code button was never used. Cancelling stops onTick and onFinish
		// from touching the button after the activity is gone.
		if (mtime != null) {
			mtime.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 倒计时60秒
	 *
	 */
	class TimeCount extends CountDownTimer {
		/**
		 * Both arguments are in milliseconds and are passed unchanged to CountDownTimer.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

			// Re-enables the code button when the countdown ends and sets mIsRepeat, so the
			// code-field listener refuses the old code.
			mBtnForgetClock.setText("重新发送");
			mBtnForgetClock.setClickable(true);
			int bluepress = getResources().getColor(R.color.text_blue);
			mBtnForgetClock.setBackgroundColor(bluepress);
			mBtnForgetClock.setEnabled(true);
			mIsRepeat = true;

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick reapplies the locked gray state and clears mIsRepeat, which keeps a fresh
			// countdown accepting codes even after an earlier one expired.
			mIsRepeat = false;
			mBtnForgetClock.setClickable(false);
			mBtnForgetClock.setEnabled(false);
			int graypress = getResources().getColor(R.color.light_gray);
			mBtnForgetClock.setBackgroundColor(graypress);
			mBtnForgetClock.setText("重新发送(" + millisUntilFinished / 1000 + "秒)");
		}
	}
}
