/*
 * Shows the login form and signs the user in. onCreate binds the views, registers with EventBus,
 * and prefills the phone field and avatar from the most recently updated locally stored
 * DoctorInfo. onViewClick routes the three clickable views by id. login validates the input, sends
 * the phone number and the lower-case MD5 of the password through UserProvider.userLogin, hands
 * the returned user map to EasyDoctorApplication, and replaces this screen with MainActivity. A
 * DataHandleEvent with code FINISH_ACTIVITY also closes the screen, and onDestroy unregisters from
 * the bus.
 */
package com.fenbetor.easydoctor.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.BitmapUtil;
import com.fenbetor.android.utils.DigestUtil;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.android.utils.VerifyInputFormat;
import com.fenbetor.android.volley.RequestCallback;
import com.fenbetor.android.volley.VolleyErrorHelper;
import com.fenbetor.android.widget.edittext.ClearEditText;
import com.fenbetor.android.widget.imageview.CircleImageView;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.dao.DoctorInfoDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.main.MainActivity;
import com.fenbetor.easydoctor.model.DoctorInfo;
import com.fenbetor.easydoctor.provider.UserProvider;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录页面
 *
 */
public class LoginActivity extends BaseActivity {
    /**
     * 用户头像
     */
    @InjectView(R.id.civ_head)
    CircleImageView mCivHead;
    /**
     * 账号（手机号）
     */
    @InjectView(R.id.et_phone)
    ClearEditText mEtPhone;
    /**
     * 密码
     */
    @InjectView(R.id.et_password)
    ClearEditText mEtPassword;
    /**
     * 登录按钮
     */
    @InjectView(R.id.btn_login)
    Button mBtnLogin;
    /**
     * 注册按钮
     */
    @InjectView(R.id.btn_register)
    Button mBtnRegister;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);

        //注册事件总线框架
        EventBus.getDefault().register(this);

        //从本地数据库获取账户信息
        DoctorInfoDao doctorInfoDao = DBHelper.getInstance()
                .getDaoSession().getDoctorInfoDao();
        // Sorting by UpdateDate descending with limit 1 picks the most recently updated account;
        // an empty table leaves the form blank.
        List<DoctorInfo> userList = doctorInfoDao.queryBuilder()
                .orderDesc(DoctorInfoDao.Properties.UpdateDate).limit(1).list();

        if (userList.size() > 0) {
            DoctorInfo user = userList.get(0);
            // The avatar file name is the username plus ".jpg". When it can't be read, the null
            // bitmap is replaced with the default image below.
            Bitmap userAvatar = BitmapUtil.getBitmapFromData(
                    this, user.getUsername() + ".jpg");

            mCivHead.setImageBitmap(userAvatar);
            mEtPhone.setText(user.getTelMobile());

            if (userAvatar == null) {
                //加载默认图片
                mCivHead.setImageDrawable(getResources().getDrawable(
                        R.drawable.img_avatar_default));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_forgot_password, R.id.btn_login, R.id.btn_register})
    public void onViewClick(View v) {
        // There is no default branch; these three ids are the only ones bound to this handler.
        switch (v.getId()) {
            // 忘记密码
            case R.id.tv_forgot_password:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            // 登录
            case R.id.btn_login:
                mBtnLogin.setPressed(true);
                login();
                break;
            // 注册
            case R.id.btn_register:
                mBtnRegister.setPressed(true);
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {
        // Checks run in order (empty fields, phone format, then password length), and only the
        // first failure is shown.
        if (mEtPhone.getText().toString().length() == 0 || mEtPassword.getText().toString().length() == 0) {
            ToastUtil.showShort("用户名和密码不能为空");
        } else {
            if (!VerifyInputFormat.isMobileNO(mEtPhone.getText().toString())) {
                ToastUtil.showShort("手机号码格式错误");
            } else if (!VerifyInputFormat.IsPasswLength(mEtPassword.getText().toString())) {
                ToastUtil.showShort("登录密码应为6-18位");
            } else {
                Map<String, String> params = new HashMap<>();
                //获取用户名和密码
                final String telphone = mEtPhone.getText().toString();
                // The password is sent only as the lower-case MD5 hex of the typed text, and that
                // same hashed value is later put into the user map.
                final String password = DigestUtil.md5(mEtPassword.getText().toString()).toLowerCase();

                params.put("username", telphone);
                params.put("password", password);

                UserProvider.userLogin(params, new RequestCallback<Object>() {
                    @Override
                    public void onSuccess(ResponseEntity response) {
                        if (response.isSuccess()) {
                            // The entity is cast unchecked to a string map. The hashed password is
                            // added to it before the map is passed to loginUser.
                            Map<String, String> loginUser = (Map<String, String>) response.getEntity();
                            loginUser.put("password", password);
                            EasyDoctorApplication.getInstance().loginUser(loginUser);

                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            // Finishing removes the login screen from the back stack, so Back from
                            // MainActivity does not return here.
                            finish();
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
    }

    /**
     * 键盘收回
     */
    @Override
    protected void onPause() {
        super.onPause();
        // getCurrentFocus returns null when no view has focus; the empty catch turns that case
        // into a no-op.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (NullPointerException e) {
        }
    }

    /**
     * EventBus calls this on the main thread for each posted DataHandleEvent; only the
     * FINISH_ACTIVITY code has an effect.
     */
    public void onEventMainThread(DataHandleEvent event) {
        if ("FINISH_ACTIVITY".equals(event.getEventCode())) {
            finish();
        }
    }
}
