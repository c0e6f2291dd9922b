/*
 * Shows the login form and signs the user in. On view creation it binds views, registers with
 * EventBus and fills the phone field from the most recently updated stored doctor record. The
 * login button checks that both fields are non-empty, then the phone format, then the password
 * length. It sends the phone and a lowercased MD5 digest of the password through
 * UserProvider.userLogin, and on success hands the returned user map, with that digest added, to
 * the application's loginUser before opening MainActivity and finishing the host activity. The
 * forgot-password link opens ForgetPwdActivity, and a FINISH_ACTIVITY event finishes the host
 * activity.
 */
package com.fenbetor.easydoctor.profile.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.DigestUtil;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.android.utils.VerifyInputFormat;
import com.fenbetor.android.volley.RequestCallback;
import com.fenbetor.android.volley.VolleyErrorHelper;
import com.fenbetor.android.widget.edittext.ClearEditText;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.dao.DoctorInfoDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.main.MainActivity;
import com.fenbetor.easydoctor.model.DoctorInfo;
import com.fenbetor.easydoctor.profile.ForgetPwdActivity;
import com.fenbetor.easydoctor.provider.UserProvider;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录
 */
public class LoginFragment extends Fragment {
    @InjectView(R.id.et_phone)
    ClearEditText mEtPhone;
    @InjectView(R.id.et_password)
    ClearEditText mEtPassword;
    @InjectView(R.id.btn_login)
    View mBtnLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);
        // Binding must happen before init, which writes to mEtPhone.
        ButterKnife.inject(this, rootView);

        init();
        return rootView;
    }


    private void init() {
        // This registration is undone in onDestroy; without that, the bus would keep a reference
        // to this fragment.
        EventBus.getDefault().register(this);

        DoctorInfoDao userDao = DBHelper.getInstance().getDaoSession().getDoctorInfoDao();
        // Sorting by UpdateDate descending with a limit of 1 yields the most recently updated
        // record.
        List<DoctorInfo> userList = userDao.queryBuilder().orderDesc(DoctorInfoDao.Properties.UpdateDate).limit(1).list();
        // With an empty table the phone field stays blank.
        if(userList.size() > 0){
            DoctorInfo user = userList.get(0);
            mEtPhone.setText(user.getTelMobile());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_forgot_password, R.id.btn_login})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forgot_password: {
                Intent intent = new Intent(getActivity(), ForgetPwdActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.btn_login: {
                // The button is shown pressed for the duration of the click handling.
                mBtnLogin.setPressed(true);
                login();
                break;
            }
        }
    }

    private void login() {
        // The empty check comes first, so the format checks below only see non-empty text.
        if (mEtPhone.getText().toString().length() == 0 ||
                mEtPassword.getText().toString().length() == 0) {
            ToastUtil.showShort("用户名和密码不能为空");
            return;
        }

        // Checks run in order and stop at the first failure, so only one message is shown per
        // attempt.
        if(!VerifyInputFormat.isMobileNO(mEtPhone.getText().toString())){
            ToastUtil.showShort("手机号码格式错误");
            return;

        } else if (!VerifyInputFormat.IsPasswLength(mEtPassword.getText().toString())) {
            ToastUtil.showShort("登录密码应为6-18位");
            return;
        } else {
            final Map params = new HashMap();
            final String telphone = mEtPhone.getText().toString();
            // Only the digest from DigestUtil.md5, lowercased, is sent and stored; the typed
            // password is not.
            final String password = DigestUtil.md5(mEtPassword.getText().toString()).toLowerCase();
            params.put("username", telphone);
            params.put("password", password);

            UserProvider.userLogin(params,new RequestCallback<Object>() {

                @Override
                public void onSuccess(ResponseEntity response) {
                    // A reply that is received but not successful shows the server's message
                    // instead of logging in.
                    if(response.isSuccess()){
                        Map loginUser = (Map)response.getEntity();
                        // The entity is assumed to be a mutable Map, since the hashed password is
                        // written into it before loginUser stores the user.
                        loginUser.put("password", password);
                        EasyDoctorApplication.getInstance().loginUser(loginUser);

                        startActivity(new Intent(getActivity(), MainActivity.class));
                        // The host activity is finished so that returning from MainActivity does
                        // not show the login screen again.
                        getActivity().finish();
                    }else{
                        ToastUtil.showShort(response.getMessage().toString());
                    }
                }

                @Override
                public void onFailure(VolleyError error) {
                    // Network and server errors that reach onFailure are reported through
                    // VolleyErrorHelper instead of the response message.
                    VolleyErrorHelper.showMessage(error);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // getCurrentFocus returns null when no view has focus, and the resulting
        // NullPointerException is caught and ignored so the pause goes on.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity(). getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch(NullPointerException ex){
        }
    }

    /**
     * EventBus 事件处理
     */
    public void onEventMainThread(DataHandleEvent event) {
        // EventBus delivers this on the main thread because of the method name; putting the
        // constant first means a null event code is simply not matched.
        if ("FINISH_ACTIVITY".equals(event.getEventCode())) {
            getActivity().finish();
        }
    }
}
