/*
 * Runs the phone sign-up screen: request an SMS code, then check the form and hand the account to
 * the profile-completion screen. The get-code click makes a 6-digit code locally and asks
 * UserProvider whether the number is registered. Only for a free number does it send that code by
 * SMS and start a 60-second TimeCount that locks the button. The register click compares the typed
 * code and number with the stored mCaptcha and mPhoneNumber. The check happens here, not on the
 * server. It then validates the passwords and passes the number and an MD5 digest on.
 */
package com.fenbetor.easydoctor.profile.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.DigestUtil;
import com.fenbetor.android.utils.RandomUtil;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.android.utils.VerifyInputFormat;
import com.fenbetor.android.volley.RequestCallback;
import com.fenbetor.android.volley.VolleyErrorHelper;
import com.fenbetor.android.widget.edittext.ClearEditText;
import com.fenbetor.android.widget.layout.RoundTextView;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.profile.CompileInfomationActivity;
import com.fenbetor.easydoctor.provider.UserProvider;

import java.util.Map;

public class RegisterFragment extends Fragment {


    @InjectView(R.id.cet_phone)
    ClearEditText mCetPhone;
    @InjectView(R.id.cet_code)
    ClearEditText mCetCode;
    @InjectView(R.id.cet_password)
    ClearEditText mCetPassword;
    @InjectView(R.id.cet_password_again)
    ClearEditText mCetPasswordAgain;
    @InjectView(R.id.btn_register)
    View mBtnRegister;
    @InjectView(R.id.btn_get_code)
    RoundTextView mBtnGetCode;


    /**
     * The code sent in the last request, or null if none was made; register compares the typed
     * code with it.
     */
    private String mCaptcha;
    /**
     * The number the last code was requested for; register accepts only this number.
     */
    private String mPhoneNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_register, container, false);
        ButterKnife.inject(this, view);

        initView();

        return view;
    }

    /**
     * Must run after ButterKnife.inject, since the listeners use the injected views.
     */
    private void initView() {
        // Holds the field's text at creation time; a code request overwrites it.
        mPhoneNumber = mCetPhone.getText().toString();

        mBtnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!VerifyInputFormat.isMobileNO(mCetPhone.getText().toString())) {
                    ToastUtil.showShort("请输入正确手机号码");
                    return;
                }

                // The code is drawn before the registered check, so it and mPhoneNumber change
                // even when the number turns out to be taken.
                mCaptcha = RandomUtil.getRandomNumbers(6);
                mPhoneNumber = mCetPhone.getText().toString();

                UserProvider.getPhoneStatus(mPhoneNumber, new RequestCallback<Object>() {
                    @Override
                    public void onSuccess(ResponseEntity response) {
                        // The reply entity is read as a map whose "isExists" entry says whether
                        // the number is already registered; only a free number gets an SMS.
                        boolean isExists = (boolean) ((Map)response.getEntity()).get("isExists");
                        if (isExists) {
                            ToastUtil.showShort("该手机号码已注册过，请登录");
                        }
                        else {
                            UserProvider.sendPhoneMessage(mPhoneNumber, mCaptcha, new RequestCallback<Object>() {
                                @Override
                                public void onSuccess(ResponseEntity response) {
                                    // 60000 ms total with a tick every 1000 ms locks the button
                                    // for about a minute after a successful send.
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
        });

        mBtnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String phoneNumber = mCetPhone.getText().toString();
                if(phoneNumber == null || phoneNumber.length() == 0) {
                    ToastUtil.showShort("手机号不能为空");
                    return;
                }

                // One message covers three cases: no code requested yet, a wrong code, or a phone
                // number changed since the code was requested.
                if (mCaptcha == null || !mCaptcha.equals(mCetCode.getText().toString()) || !phoneNumber.equals(mPhoneNumber)) {
                    ToastUtil.showShort("验证码输入错误");
                    return;
                }

                // Only a minimum of 6 characters is checked for each password field.
                if (mCetPassword.getText().toString().length() < 6 || mCetPasswordAgain.getText().toString().length() < 6) {
                    ToastUtil.showShort("密码应为6-18位数字及字母");
                    return;
                }

                if (!mCetPassword.getText().toString().equals(mCetPasswordAgain.getText().toString())) {
                    ToastUtil.showShort("两次输入密码不一致");
                }
                else {
                    //密码先做MD5摘要
                    String password = DigestUtil.md5(mCetPassword.getText().toString()).toLowerCase();
                    // No server registration happens here. The number and the lowercase digest go
                    // to CompileInfomationActivity under "username" and "password". Then the host
                    // activity is finished.
                    Intent intent = new Intent(getActivity(), CompileInfomationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("username", mPhoneNumber);
                    bundle.putString("password", password);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * 计时器
     */
    class TimeCount extends CountDownTimer {

        /**
         * Drives the get-code button for the countdown: disabled with a pale colour while ticking,
         * re-enabled with a retry label at the end.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mBtnGetCode.setText("重新获取");
            mBtnGetCode.setClickable(true);
            mBtnGetCode.setTextColor(Color.parseColor("#73b1c8"));
            mBtnGetCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mBtnGetCode.setClickable(false);
            mBtnGetCode.setEnabled(false);
            mBtnGetCode.setTextColor(Color.parseColor("#99c1d0"));
            // Integer division floors the seconds; for example, 58999 ms left shows 58.
            mBtnGetCode.setText("重新获取(" + millisUntilFinished / 1000 + "秒)");
        }
    }

    /**
     * Stops a running countdown so its callbacks no longer touch the button after the view is
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        super.onDestroyView();
    }

    /**
     * Created on each successful SMS send; it is null before that and after onDestroyView.
     */
    private TimeCount mTimeCount;
}
