/*
 * Completes a new doctor's registration. It takes the phone number and password from the previous
 * screen's extras, collects the name, sex, birthday, job title and hospital, and posts the
 * registration. On success it logs in with the same credentials and opens MainActivity. Job title
 * and hospital are picked in DoctorInfoChooseActivity and come back through onActivityResult,
 * which writes the shown text and the codes into the shared user object. The birthday comes from a
 * DatePopupWindow, and OnSaveClick checks each value in turn and stops at the first one that is
 * missing.
 */
package com.fenbetor.easydoctor.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.android.volley.RequestCallback;
import com.fenbetor.android.volley.VolleyErrorHelper;
import com.fenbetor.android.widget.edittext.ClearEditText;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.about.DisclaimerActivity;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.main.MainActivity;
import com.fenbetor.easydoctor.model.EasyDoctorUser;
import com.fenbetor.easydoctor.model.Hospital;
import com.fenbetor.easydoctor.model.JobTitle;
import com.fenbetor.easydoctor.provider.UserProvider;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.util.AppUtil;
import com.fenbetor.easydoctor.widget.DatePopupWindow;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 完善个人信息
 * 
 * 
 */
public class CompileInfomationActivity extends BaseActivity {

    /**
     * Extras from the starting Intent; onCreate expects both "username" and "password" keys to be
     * present.
     */
    private Bundle bundle;// 获取上一个Activity传过的信息
    /**
     * A single user object gathers values from onCreate, onActivityResult and OnSaveClick, and
     * this same instance is posted at registration.
     */
    private EasyDoctorUser user = new EasyDoctorUser();// 保存用户的信息

    @InjectView(R.id.tv_birthday)
    TextView mTvBirthday;// 生日
    @InjectView(R.id.cet_name)
    public ClearEditText mCetName;// 用户的名字
    @InjectView(R.id.rb_man)
    RadioButton mRbMan;// 性别男
    @InjectView(R.id.rb_woman)
    RadioButton mRbWoman;// 性别女
    @InjectView(R.id.tv_birthday_content)
    TextView tvBirthdayContent; // 生日的内容显示处
    @InjectView(R.id.tv_title_content)
    TextView tvTitleContent;// 职称的内容显示处
    @InjectView(R.id.tv_hospital_content)
    TextView tvHospitalContent;// 医院的内容显示
    /**
     * Hint label for the title row, hidden once a title has been chosen.
     */
    @InjectView(R.id.tv_title_choose)
    TextView tvTitleChoose;
    @InjectView(R.id.tv_hospital_choose)
    TextView tvHospitalChoose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compile_infomation);
        ButterKnife.inject(this);
        bundle = getIntent().getExtras();
        // A missing key makes Bundle.get return null, and toString then throws, so the caller must
        // supply both extras.
        user.setTelMobile(bundle.get("username").toString());
        user.setPassword(bundle.get("password").toString());
        initWidgets();
    }

    // 初始化控件
    private void initWidgets() {
        // Only the name box gets this listener, so it is the only field checked when it loses
        // focus.
        MyFocusChangeListener listener = new MyFocusChangeListener();
        mCetName.setOnFocusChangeListener(listener);
    }

    /**
     * When a watched field loses focus and its trimmed text is empty, a toast is shown for the
     * name id; this only warns and blocks nothing.
     */
    class MyFocusChangeListener implements View.OnFocusChangeListener {
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                ClearEditText c = (ClearEditText) v;
                if (c.getText().toString().trim().length() < 1) {
                    switch (v.getId()) {
                    case R.id.cet_name:
                        ToastUtil.showShort("姓名不能为空");
                        break;
                    default:
                        break;
                    }
                }
            }
        }
    }

    /**
     * 显示《使用条款和隐私声明》
     */
    @OnClick(R.id.tv_terms_of_service)
    public void showTermsOfService() {
        Intent intent = new Intent(CompileInfomationActivity.this, DisclaimerActivity.class);
        ActivityAnimationUtil.startActivitySlideFromRight(this, intent);
    }

    /**
     * 显示生日
     * 
     * @param v
     */
    @OnClick(R.id.llyt_birthday)
    public void chooseDoctorBirth(View v) {
        // The keyboard is closed first so it does not cover the popup at the bottom.
        AppUtil.closeKeybord(this); // 关闭键盘
        // The popup is created once and reused; tapping the row while it is already showing does
        // nothing.
        if (mDatePopupWindow == null) {
            mDatePopupWindow = new DatePopupWindow(getWindow(), LayoutInflater.from(this).inflate(R.layout.ppw_datepicker, null),
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        } else if (mDatePopupWindow.isShowing()) {
            return;
        }
        mDatePopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // The listener is set again on every show and replaces the previous one.
        mDatePopupWindow.setOnDismissListener(new DatePopupWindow.OnDismissListener() {
            @Override
            public void OnDismiss(String time) {
                // ...处理返回的日期
                try {
                    // The picker text must be yyyy-MM-dd, for example "1980-05-17". A date later
                    // than now is rejected with a toast and the shown birthday stays as it was,
                    // while text that cannot be parsed is only logged.
                    Date birthday = new SimpleDateFormat("yyyy-MM-dd").parse(time);
                    Date date = new Date();
                    // 验证生日不能大于当前日期
                    if (birthday.getTime() > date.getTime()) {
                        ToastUtil.showShort("生日不能大与当前日期");
                    } else {
                        tvBirthdayContent.setText(time);
                        // The birthday hint is hidden only after a valid date has been shown.
                        mTvBirthday.setVisibility(View.GONE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void OnDismissCancel() {
            }
        });
    }

    /**
     * 显示职称列表
     * 
     * @param v
     */
    @OnClick(R.id.llyt_title_choose)
    public void chooseJobTitle(View v) {
        Intent intent = new Intent(CompileInfomationActivity.this, DoctorInfoChooseActivity.class);
        Bundle bundle = new Bundle();
        // "type" tells the chooser which list to show, and "selecteddata" carries the code of the
        // current choice (kept in the view's tag), or null before the first pick.
        bundle.putString("type", "jobtitle");
        if (tvTitleContent.getTag() != null) {
            bundle.putString("selecteddata", tvTitleContent.getTag().toString());
        } else {
            bundle.putString("selecteddata", null);
        }
        intent.putExtras(bundle);
        // Request code 1 means job title and 2 means hospital; onActivityResult tells them apart
        // by these values.
        startActivityForResult(intent, 1);
    }

    /**
     * 显示医院列表
     * 
     * @param v
     */
    @OnClick(R.id.llyt_hospital)
    public void chooseDoctorHospital(View v) {
        Intent intent = new Intent(CompileInfomationActivity.this, DoctorInfoChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "hospital");
        if (tvHospitalContent.getTag() != null) {
            bundle.putString("selecteddata", tvHospitalContent.getTag().toString());
        } else {
            bundle.putString("selecteddata", null);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, 2);
    }

    /**
     * 接收回传的数据，显示并保存医院和职称数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is taken only when the chooser returns result code 2; any other code, such as a
        // cancel, keeps the current choice.
        switch (resultCode) {
        case 2:
            switch (requestCode) {
            case 1:
                JobTitle mJobTitle = (JobTitle) data.getExtras().getSerializable("selectedresult");
                tvTitleContent.setText(mJobTitle.getJobTitle());
                // The tag keeps the code so that reopening the chooser can mark the current
                // selection.
                tvTitleContent.setTag(mJobTitle.getJobTitleCode());
                user.setJobTitle(tvTitleContent.getText().toString());
                user.setJobTitleCode(mJobTitle.getJobTitleCode());
                tvTitleChoose.setVisibility(View.GONE);
                break;
            case 2:
                Hospital mHospital = (Hospital) data.getExtras().getSerializable("selectedresult");
                tvHospitalContent.setText(mHospital.getHospitalName());
                tvHospitalContent.setTag(mHospital.getHospitalId());
                user.setHospitalName(tvHospitalContent.getText().toString());
                user.setHospitalId(mHospital.getHospitalId());
                tvHospitalChoose.setVisibility(View.GONE);
                break;
            default:
                break;
            }
            break;
        }
    }
    /**
     * Created on the first birthday tap and then kept for reuse.
     */
    DatePopupWindow mDatePopupWindow = null;// 日期选择弹窗

    /**
     * 完成
     * 
     * @param view
     */
    @OnClick(R.id.btn_complete)
    public void OnSaveClick(View view) {
        // 姓名
        if (mCetName.getText().toString().length() > 0) {
            // Unlike the focus listener, this check does not trim, so the name is saved exactly as
            // typed.
            user.setName(mCetName.getText().toString());
        } else {
            ToastUtil.showShort("姓名不能为空");
            return;
        }
        // 出生日期
        if (tvBirthdayContent.getText().length() > 0) {
            // Fixed positions turn "1980-05-17" into "19800517" (characters 0-4, 5-7 and 8-10), so
            // the shown text must keep the yyyy-MM-dd layout the popup sets.
            user.setBirthday(tvBirthdayContent.getText().toString().substring(0, 4) + tvBirthdayContent.getText().toString().substring(5, 7)
                    + tvBirthdayContent.getText().toString().substring(8, 10));
        } else {
            ToastUtil.showShort("请选择出生日期");
            return;
        }
        // 性别
        if (mRbMan.isChecked()) {
            // Sex code "1" is set only when the man button is checked; in every other case,
            // including neither button checked, "2" is used.
            user.setSex("男");
            user.setSexCode("1");
        } else {
            user.setSex("女");
            user.setSexCode("2");
        }
        // 职称
        if (tvTitleContent.getText().length() <= 0) {
            // Title and hospital are checked by their shown text, because their codes were already
            // stored in user by onActivityResult.
            ToastUtil.showShort("请选择职称");
            return;
        }
        // 医院
        if (tvHospitalContent.getText().length() <= 0) {
            ToastUtil.showShort("请选择医院");
            return;
        }
        // 注册提交
        UserProvider.postRegister(user, new RequestCallback<Object>() {
            @Override
            public void onSuccess(ResponseEntity response) {
                if (response.isSuccess()) {
                    Map<String, String> params = new HashMap<>();
                    String telphone = user.getTelMobile();
                    // The password from the extras is sent as received and also kept in the
                    // session map below.
                    final String password = user.getPassword();
                    // 登录
                    params.put("username", telphone);
                    params.put("password", password);
                    UserProvider.userLogin(params, new RequestCallback<Object>() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void onSuccess(ResponseEntity response) {
                            if (response.isSuccess()) {
                                // The login entity is read as a string map, and the password is
                                // added to it before it is handed to loginUser.
                                Map<String,String> listMap = (Map<String, String>) response.getEntity();
                                listMap.put("password", password);
                                EasyDoctorApplication.getInstance().loginUser(listMap);
                                AppUtil.insertAssistantWelcome(CompileInfomationActivity.this);
                                // A DataHandleEvent with code FINISH_ACTIVITY is posted on the
                                // default EventBus to its subscribers before the main screen
                                // starts and this one finishes.
                                EventBus.getDefault().post(new DataHandleEvent<Object>().setEventCode("FINISH_ACTIVITY"));
                                startActivity(new Intent(CompileInfomationActivity.this, MainActivity.class));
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
                }else{
                    // A rejected registration shows the server message, and no login is tried.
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
        // The back key goes through back() so it uses the same slide-out animation as the toolbar
        // button.
        back();
    }
}
