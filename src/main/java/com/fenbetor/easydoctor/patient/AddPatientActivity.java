/*
 * Looks up a patient by the mobile number typed into the search box and shows the result in a
 * card. The user can then follow that patient. find starts the lookup, and getPatientByMobile
 * fills a fresh PatientInfo, updates the labels and the add button, and slides the card in. add
 * calls setAttentionOther, which posts three refresh events on success and closes the screen.
 * mPatientInfo links the lookup to the follow step, and mLocking stops overlapping follow
 * requests.
 */
package com.fenbetor.easydoctor.patient;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.nineoldandroids.animation.ObjectAnimator;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.BeanUtil;
import com.fenbetor.android.utils.ScreenUtil;
import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.android.widget.edittext.ClearEditText;
import com.fenbetor.android.widget.imageview.CircleImageView;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.util.ImageDisplayUtil;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class AddPatientActivity extends BaseActivity {

    @InjectView(R.id.civ_sick_head)
    CircleImageView mHead;

    @InjectView(R.id.tv_name)
    TextView mName;

    @InjectView(R.id.tv_sex)
    TextView mSex;

    @InjectView(R.id.tv_phone)
    TextView mPhone;

    @InjectView(R.id.tv_add)
    TextView mAdd;

    @InjectView(R.id.et_search)
    ClearEditText mSearch;

    @InjectView(R.id.card)
    View mCard;

    @InjectView(R.id.hint)
    TextView mHint;

    /**
     * Replaced by each successful lookup and read later by add and setAttentionOther. A failed
     * lookup leaves the previous value in place.
     */
    private PatientInfo mPatientInfo;

    /**
     * Set before the follow request is sent and cleared in both callbacks.
     */
    private boolean mLocking;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_patient);
        ButterKnife.inject(this);
    }

    @OnClick(R.id.tv_find)
    public void find() {
        // Blank search text sends no request and leaves the keyboard open.
        if (!StringUtil.isBlank(mSearch.getText().toString())) {
            hideKeyboard();
            getPatientByMobile();
        }
    }

    /**
     * 关注第三方
     */
    private void setAttentionOther() {
        // A second tap while a follow request is still in flight is ignored.
        if (!mLocking) {
            mLocking = true;
            RequestApiFactory.getApi(true).setAttentionOther(mPatientInfo.getPatientId(), new RequestCalbackListener() {
                @Override
                public void onFailure(VolleyError error) {
                    mLocking = false;
                }

                @Override
                public void onSuccess(ResponseEntity response, List list) {
                    // The entity is unboxed as a boolean. The events are posted only when the
                    // response succeeds and that value is true.
                    if (response.isSuccess() && (boolean) response.getEntity()) {
                        //刷新患者列表
                        EventBus.getDefault().post(new DataHandleEvent().setEventCode("REFRESH_PATIENT_LIST_FROM_INTERNET"));
                        //刷新粉丝列表
                        EventBus.getDefault().post(new DataHandleEvent().setEventCode("REFRESH_FANS_LIST_FROM_INTERNET"));
                        //刷新患者数量
                        EventBus.getDefault().post(new DataHandleEvent().setEventCode("UPDATE_PATIENT_COUNT"));

                        // The refresh events are posted before the screen closes.
                        back();
                    }
                    // The lock is also released when the request is rejected, so the user can tap
                    // again.
                    mLocking = false;
                }
            });
        }
    }

    /**
     * 根据手机号码查询患者
     */
    private void getPatientByMobile() {
        // The search text is read again here, when the request is built.
        RequestApiFactory.getApi(true).getPatientByMobile(mSearch.getText().toString(), new RequestCalbackListener() {
            @Override
            public void onFailure(VolleyError error) {

            }

            @Override
            public void onSuccess(ResponseEntity response, List list) {
                if (response.isSuccess()) {
                    Map obj = (Map) response.getEntity();
                    // A new object for each result means fields from an earlier search do not
                    // carry over. Null values in the map are skipped during the copy.
                    mPatientInfo = new PatientInfo();
                    BeanUtil.copyMapPropertiesIgnoreNull(obj, mPatientInfo);
                    // The button is reset to enabled first, which undoes an "already added" state
                    // left by a previous result. A relation code of "11" then turns it gray,
                    // disabled and "已添加". A null code or any other code keeps it blue, enabled and
                    // "确认添加".
                    mAdd.setTextColor(getResources().getColor(R.color.text_blue));
                    mAdd.setEnabled(true);
                    mAdd.setText("确认添加");
                    if (mPatientInfo.getRelationCode() != null && mPatientInfo.getRelationCode().equals("11")) {
                        mAdd.setTextColor(getResources().getColor(R.color.text_gray));
                        mAdd.setEnabled(false);
                        mAdd.setText("已添加");
                    }

                    // The name label falls back to the nickname, then to "未知".
                    if (!StringUtil.isBlank(mPatientInfo.getName())) {
                        mName.setText("姓名：" + mPatientInfo.getName());
                    } else if (!StringUtil.isBlank(mPatientInfo.getNickname())) {
                        mName.setText("姓名：" + mPatientInfo.getNickname());
                    } else {
                        mName.setText("姓名：未知");
                    }

                    if (!StringUtil.isBlank(mPatientInfo.getSex())) {
                        mSex.setText("性别：" + mPatientInfo.getSex());
                    } else {
                        mSex.setText("性别：未知");
                    }

                    if (!StringUtil.isBlank(mPatientInfo.getTelMobile())) {
                        mPhone.setText("手机：" + mPatientInfo.getTelMobile());
                    } else {
                        mPhone.setText("手机：未知");
                    }

                    ImageDisplayUtil.setUserHead(mHead, mPatientInfo.getAvatar());

                    // The hint hides and the card appears together, so only one of them is visible
                    // at a time.
                    mHint.setVisibility(View.INVISIBLE);
                    mCard.setVisibility(View.VISIBLE);
                    // Animates translationY from minus one screen height to 0 over 350 ms, so the
                    // card drops in from above the screen.
                    ObjectAnimator.ofFloat
                            (mCard, "translationY", -ScreenUtil.getScreenHeight(AddPatientActivity.this), 0)
                            .setDuration(350)
                            .start();
                } else {
                    // A rejected lookup shows the hint and hides the card, but mPatientInfo keeps
                    // any earlier result.
                    mHint.setVisibility(View.VISIBLE);
                    mCard.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.tv_add)
    public void add() {
        // Repeats the relation-code "11" check from the lookup, so a patient who is already added
        // sends no follow request.
        if (mPatientInfo.getRelationCode() == null || !mPatientInfo.getRelationCode().equals("11")) {
            setAttentionOther();
        }
    }

    @OnClick(R.id.iv_left_btn)
    @Override
    public void back() {
        ActivityAnimationUtil.finishSlideFromRight(this);
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same slide-out exit as the title-bar button.
        back();
    }
}
