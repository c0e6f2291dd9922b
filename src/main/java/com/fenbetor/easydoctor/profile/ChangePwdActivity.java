/*
 * Lets a logged-in user change their password. OnConfirmClick checks the three fields locally,
 * then sends lower-cased MD5 digests of the old and new passwords to UserProvider.updatePwd. When
 * the server accepts the change, the callback logs the user out and restarts at
 * LoginAndRegisterActivity in a fresh task. Views are bound by ButterKnife in onCreate, and the
 * click handlers depend on that binding. The toolbar back button and the system back key both go
 * through back().
 */
package com.fenbetor.easydoctor.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.DigestUtil;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.android.volley.RequestCallback;
import com.fenbetor.android.volley.VolleyErrorHelper;
import com.fenbetor.android.widget.edittext.ClearEditText;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.provider.UserProvider;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 修改登录密码
 * 
 * 
 */
public class ChangePwdActivity extends BaseActivity {

    /**
     * These fields are package-private so the injector in the same package can assign them.
     */
    @InjectView(R.id.editTxt_changepwd_old)
    ClearEditText mEditTxtChangepwdOld;
    @InjectView(R.id.editTxt_changepwd_new)
    ClearEditText mEditTxtChangepwdNew;
    @InjectView(R.id.editTxt_changepwd_confirm)
    ClearEditText mEditTxtChangepwdConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Binding comes after setContentView because the view lookups need the inflated layout.
        ButterKnife.inject(this);
    }

    /**
     * 确认
     * 
     * @param v
     */
    @OnClick(R.id.btn_confirm)
    public void OnConfirmClick(View v) {
        // Only a minimum length of 6 is tested for each field, so a 5-character entry such as
        // "abc12" in any of the three boxes stops here before the new and confirm values are
        // compared.
        if (mEditTxtChangepwdNew.getText().toString().length() < 6  || mEditTxtChangepwdConfirm.getText().toString().length() < 6 || mEditTxtChangepwdOld.getText().toString().length() < 6) {
          ToastUtil.showShort("密码应为6-18位数字及字母");
            return;
        }
        // 验证密码
        if (!mEditTxtChangepwdNew.getText().toString().equals(mEditTxtChangepwdConfirm.getText().toString())) {
            ToastUtil.showShort("两次输入密码不一致");
            return;
        }
        // 调用接口修改登录密码
        Map<String, String> params = new HashMap<>();
        // Only digests are sent, never the typed text; lowercasing gives the same hex string
        // whatever case DigestUtil.md5 returns.
        String password = DigestUtil.md5(mEditTxtChangepwdNew.getText().toString()).toLowerCase();
        String oldPassword = DigestUtil.md5(mEditTxtChangepwdOld.getText().toString()).toLowerCase();
        params.put("password", password);
        params.put("oldPassword", oldPassword);
        UserProvider.updatePwd(params, new RequestCallback<Object>() {
            @Override
            public void onSuccess(ResponseEntity response) {
                if (response.isSuccess()) {
                    ToastUtil.showShort("请重新登录");
                    // The local session is ended before the login screen starts, so that screen
                    // opens in a logged-out state.
                    EasyDoctorApplication.getInstance().logoutUser();
                    Intent intent = new Intent(ChangePwdActivity.this, LoginAndRegisterActivity.class);
                    // CLEAR_TASK together with NEW_TASK empties the back stack, so pressing back
                    // on the login screen cannot return here or to earlier screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                    finish();
                    startActivity(intent);
                } else {
                    // A rejected change, such as a wrong old password judged by the server, shows
                    // the server's message and keeps the user on this screen.
                    ToastUtil.showShort(response.getMessage().toString());
                }
            }
            @Override
            public void onFailure(VolleyError error) {
                VolleyErrorHelper.showMessage(error);
            }
        });
    }

    /**
     * 返回
     */
    @Override
    @OnClick(R.id.iv_left_btn)
    public void back() {
        ActivityAnimationUtil.finishSlideFromRight(this);
    }

    // 返回
    @Override
    public void onBackPressed() {
        // Routing the system back key through back() gives it the same slide-out animation as the
        // toolbar button.
        back();
    }
}
