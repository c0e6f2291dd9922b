/*
 * Edits the physical signs of a follow-up record: blood pressures, height, weight, expected
 * weight, heart rate, computed BMI and expected BMI, and a free-text note. The FollowUpPhysical
 * comes from saved state or from the launching Intent's "data" extra, and setData copies it into
 * TextViews with unit suffixes. Tapping a numeric field opens a lazily built NumberPopupWindow
 * whose confirmed value goes to both the TextView and the model, and height or weight changes
 * recompute BMI from the displayed texts. The note is edited in FollowUpEditorActivity and comes
 * back through onActivityResult, while save() sends the model to the server and closes on success.
 */
package com.fenbetor.easydoctor.followup;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.model.FollowUpPhysical;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.widget.NumberPopupWindow;

import java.text.DecimalFormat;
import java.util.List;

/**   
 * @Package com.fenbetor.easydoctor 
 * @Title: FollowSignsActivity.java   
 * @Description: 随访中的一般体征页面   
 */
public class FollowSignsActivity extends BaseActivity {
    /**
     * Request code for FollowUpEditorActivity, which the default branch of chooseNumber opens.
     * onActivityResult matches on this code to store the returned note.
     */
    private static final int RESQUESTCODE_OTHER = 0x01;
    private static final int RESQUESTCODE_HOPEBMI = 0x02;
    @InjectView(R.id.dbp)
    TextView mDbp;
    /**
     * Each picker popup stays null until its field is first tapped, and is then kept and reused
     * for later taps of that field.
     */
    NumberPopupWindow mDbpNumberPpw;
    @InjectView(R.id.sbp)
    TextView mSbp;
    NumberPopupWindow mSdpNumberPpw;
    @InjectView(R.id.height)
    TextView mHeight;
    NumberPopupWindow mHeightNumberPpw;
    @InjectView(R.id.weight)
    TextView mWeight;
    NumberPopupWindow mWeightNumberPpw;
    @InjectView(R.id.hope_weight)
    TextView mHopeWeight;
    NumberPopupWindow mHWNumberPpw;
    @InjectView(R.id.heart_rate)
    TextView mHeartRate;
    NumberPopupWindow mHeartRateNumberPpw;
    @InjectView(R.id.other)
    TextView mOther;
    @InjectView(R.id.bmi)
    TextView mBmi;
    @InjectView(R.id.hope_bmi)
    TextView mHopeBmi;
    /**
     * The record being edited. Every picker confirmation and the note result write into it, save()
     * sends it as it stands, and it is the only value this class puts into the saved-state bundle.
     */
    private FollowUpPhysical mFollowUpPhysical;
    /**
     * Set when save() starts a request and cleared by its success or failure callback, so repeated
     * taps while a request is pending are ignored.
     */
    private boolean isSaveing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_signs);
        ButterKnife.inject(this);
        // Saved state is checked before the Intent, so a recreated activity shows the edits made
        // since launch rather than the record it was started with. If neither source supplies a
        // record, the model stays null and setData shows nothing.
        if (savedInstanceState != null) {
            mFollowUpPhysical = (FollowUpPhysical) savedInstanceState
                    .getSerializable("mFollowUpPhysical");
        } else if (getIntent() != null) {
            mFollowUpPhysical = (FollowUpPhysical) getIntent()
                    .getSerializableExtra("data");
        }
        // setData has to run after ButterKnife.inject because it writes into the injected
        // TextViews.
        setData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the model is saved here. The displayed texts are rebuilt from it by setData when
        // onCreate runs again.
        outState.putSerializable("mFollowUpPhysical", mFollowUpPhysical);
    }

    /**
     * Fills the views from the model and appends the same units the pickers use, which lets
     * calculateBMI later cut the number off at the first space. Blank model fields leave the
     * layout's text in place.
     */
    private void setData() {
        if (mFollowUpPhysical != null) {
            if (!StringUtil.isBlank(mFollowUpPhysical.getDbp())) {
                mDbp.setText(mFollowUpPhysical.getDbp() + " mmHg");
            }
            if (!StringUtil.isBlank(mFollowUpPhysical.getSbp())) {
                mSbp.setText(mFollowUpPhysical.getSbp() + " mmHg");
            }
            if (!StringUtil.isBlank(mFollowUpPhysical.getHeight())) {
                mHeight.setText(mFollowUpPhysical.getHeight() + " cm");
            }
            if (!StringUtil.isBlank(mFollowUpPhysical.getWeight())) {
                mWeight.setText(mFollowUpPhysical.getWeight() + " kg");
            }
            if (!StringUtil.isBlank(mFollowUpPhysical.getExpectWeight())) {
                mHopeWeight.setText(mFollowUpPhysical.getExpectWeight() + " kg");
            }
            // BMI values are shown exactly as stored, with no unit, matching what calculateBMI
            // writes.
            if (!StringUtil.isBlank(mFollowUpPhysical.getBmi())) {
                mBmi.setText(mFollowUpPhysical.getBmi());
            }
            if (!StringUtil.isBlank(mFollowUpPhysical.getExpectBmi())) {
                mHopeBmi.setText(mFollowUpPhysical.getExpectBmi());
            }

            // When the record has an expected weight and a height but no expected BMI, the
            // expected BMI is derived here and written back to the model, so a later save includes
            // it. Both strings must parse as whole numbers.
            if (StringUtil.isBlank(mFollowUpPhysical.getExpectBmi())
                    && !StringUtil.isBlank(mFollowUpPhysical.getExpectWeight())
                    && !StringUtil.isBlank(mFollowUpPhysical.getHeight())) {
                // The ".#" pattern keeps one decimal and forces no integer digit, so 22.49 is
                // formatted as "22.5".
                DecimalFormat decimalFormat = new DecimalFormat(".#");
                // Multiplying by a float before dividing by 100 keeps the centimetre-to-metre
                // conversion in floating point, whereas integer division would turn 170 into 1.
                // Example: height "170" gives 1.7, and expected weight "65" gives 65 / 1.7 / 1.7 ≈
                // 22.49.
                float height = Integer.valueOf(mFollowUpPhysical.getHeight())
                        * (float) 1.0 / 100;
                float bmi = Integer.valueOf(
                        mFollowUpPhysical.getExpectWeight()) / height / height;
                mHopeBmi.setText("" + decimalFormat.format(bmi));
                mFollowUpPhysical.setExpectBmi(decimalFormat.format(bmi));
            }

            if (!StringUtil.isBlank(mFollowUpPhysical.getHeartRate())) {
                mHeartRate.setText(mFollowUpPhysical.getHeartRate() + " 次/分");
            }
            if (!StringUtil.isBlank(mFollowUpPhysical.getOther())) {
                mOther.setText(mFollowUpPhysical.getOther());
            }
        }
    }

    /**
     * One handler serves every bound field. The view id chooses the branch, and all numeric
     * branches follow the same create, preset, show and listen steps.
     */
    @OnClick({R.id.dbp, R.id.sbp, R.id.height, R.id.weight, R.id.hope_weight,
            R.id.bmi, R.id.hope_bmi, R.id.heart_rate, R.id.other })
    public void chooseNumber(View v) {
        switch (v.getId()) {
            case R.id.dbp: {
                // The popup is built and given its type, title and unit only on the first tap, and
                // initView is called after those setters.
                if (mDbpNumberPpw == null) {
                    mDbpNumberPpw = new NumberPopupWindow(getWindow(),
                            LayoutInflater.from(this).inflate(
                                    R.layout.ppw_numberpicker_float, null),
                            ViewGroup.LayoutParams.MATCH_PARENT, -1, true);
                    mDbpNumberPpw.setType("DBP");
                    mDbpNumberPpw.setTitle("舒张压");
                    mDbpNumberPpw.setUnit("mmHg");
                    mDbpNumberPpw.initView();
                } else {
                    // When this popup is already on screen, a repeat tap leaves the switch without
                    // showing it again or replacing its listener.
                    if (mDbpNumberPpw.isShowing()) {
                        break;
                    }
                }
                // An empty field starts the picker at a default value. Otherwise the field's
                // current text, unit included, is passed as the start value.
                if (mDbp.getText().toString().equals("")) {
                    mDbpNumberPpw.setValue("90mmHg");
                } else {
                    mDbpNumberPpw.setValue(mDbp.getText().toString());
                }
                // The popup is anchored to the tapped view with bottom gravity and no offset.
                mDbpNumberPpw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                // A new dismiss listener is attached on every opening. On confirm, the returned
                // number is shown with its unit and copied into the model, while cancelling leaves
                // both unchanged.
                mDbpNumberPpw
                        .setOnDismissListener(new NumberPopupWindow.OnDismissListener() {
                            @Override
                            public void OnDismiss(String data) {
                                mDbp.setText(data + " mmHg");
                                // The model gets the bare number without a unit. Only the TextView
                                // carries the " mmHg" suffix that calculateBMI-style parsing
                                // relies on.
                                mFollowUpPhysical.setDbp(data);
                            }

                            @Override
                            public void OnDismissCancel() {

                            }
                        });
                break;
            }
            case R.id.sbp: {
                if (mSdpNumberPpw == null) {
                    mSdpNumberPpw = new NumberPopupWindow(getWindow(),
                            LayoutInflater.from(this).inflate(
                                    R.layout.ppw_numberpicker_float, null),
                            ViewGroup.LayoutParams.MATCH_PARENT, -1, true);
                    mSdpNumberPpw.setType("SBP");
                    mSdpNumberPpw.setTitle("收缩压");
                    mSdpNumberPpw.setUnit("mmHg");
                    mSdpNumberPpw.initView();
                } else {
                    if (mSdpNumberPpw.isShowing()) {
                        break;
                    }
                }
                if (mSbp.getText().toString().equals("")) {
                    mSdpNumberPpw.setValue("100mmHg");
                } else {
                    mSdpNumberPpw.setValue(mSbp.getText().toString());
                }
                mSdpNumberPpw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                mSdpNumberPpw
                        .setOnDismissListener(new NumberPopupWindow.OnDismissListener() {
                            @Override
                            public void OnDismiss(String data) {
                                mSbp.setText(data + " mmHg");
                                mFollowUpPhysical.setSbp(data);
                            }

                            @Override
                            public void OnDismissCancel() {

                            }
                        });
                break;
            }
            case R.id.height: {
                if (mHeightNumberPpw == null) {
                    mHeightNumberPpw = new NumberPopupWindow(
                            getWindow(),
                            LayoutInflater.from(this).inflate(
                                    R.layout.ppw_numberpicker_float, null),
                            ViewGroup.LayoutParams.MATCH_PARENT, -1, true);
                    mHeightNumberPpw.setType("HEIGHT");
                    mHeightNumberPpw.setTitle("身高");
                    mHeightNumberPpw.setUnit("cm");
                    mHeightNumberPpw.initView();
                } else {
                    if (mHeightNumberPpw.isShowing()) {
                        break;
                    }
                }
                if (mHeight.getText().toString().equals("")) {
                    mHeightNumberPpw.setValue("170cm");
                } else {
                    mHeightNumberPpw.setValue(mHeight.getText().toString());
                }
                mHeightNumberPpw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                mHeightNumberPpw
                        .setOnDismissListener(new NumberPopupWindow.OnDismissListener() {
                            @Override
                            public void OnDismiss(String data) {
                                mHeight.setText(data + " cm");
                                mFollowUpPhysical.setHeight(data);
                                // Height is the divisor in both BMI values, so both are recomputed
                                // right after the new height text is set. calculateBMI reads that
                                // text, which is why setText must come first.
                                calculateBMI();
                            }

                            @Override
                            public void OnDismissCancel() {

                            }
                        });
                break;
            }
            case R.id.weight: {
                if (mWeightNumberPpw == null) {
                    mWeightNumberPpw = new NumberPopupWindow(
                            getWindow(),
                            LayoutInflater.from(this).inflate(
                                    R.layout.ppw_numberpicker_float, null),
                            ViewGroup.LayoutParams.MATCH_PARENT, -1, true);
                    mWeightNumberPpw.setType("WEIGHT");
                    mWeightNumberPpw.setTitle("体重");
                    mWeightNumberPpw.setUnit("kg");
                    mWeightNumberPpw.initView();
                } else {
                    if (mWeightNumberPpw.isShowing()) {
                        break;
                    }
                }
                if (mWeight.getText().toString().equals("")) {
                    mWeightNumberPpw.setValue("60kg");
                } else {
                    mWeightNumberPpw.setValue(mWeight.getText().toString());
                }
                mWeightNumberPpw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                mWeightNumberPpw
                        .setOnDismissListener(new NumberPopupWindow.OnDismissListener() {
                            @Override
                            public void OnDismiss(String data) {
                                mWeight.setText(data + " kg");
                                mFollowUpPhysical.setWeight(data);
                                // Weight feeds only the current BMI, but calculateBMI recomputes
                                // both values whenever their inputs are present.
                                calculateBMI();
                            }

                            @Override
                            public void OnDismissCancel() {

                            }
                        });
                break;
            }
            case R.id.hope_weight: {
                if (mHWNumberPpw == null) {
                    mHWNumberPpw = new NumberPopupWindow(
                            getWindow(),
                            LayoutInflater.from(this).inflate(
                                    R.layout.ppw_numberpicker_float, null),
                            ViewGroup.LayoutParams.MATCH_PARENT, -1, true);
                    // The expected-weight picker reuses the weight type, title and unit. Only the
                    // target TextView and the model setter differ.
                    mHWNumberPpw.setType("WEIGHT");
                    mHWNumberPpw.setTitle("体重");
                    mHWNumberPpw.setUnit("kg");
                    mHWNumberPpw.initView();
                } else {
                    if (mHWNumberPpw.isShowing()) {
                        break;
                    }
                }
                if (mHopeWeight.getText().toString().equals("")) {
                    mHWNumberPpw.setValue("60kg");
                } else {
                    mHWNumberPpw.setValue(mHopeWeight.getText().toString());
                }
                mHWNumberPpw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                mHWNumberPpw
                        .setOnDismissListener(new NumberPopupWindow.OnDismissListener() {
                            @Override
                            public void OnDismiss(String data) {
                                mHopeWeight.setText(data + " kg");
                                mFollowUpPhysical.setExpectWeight(data);
                                calculateBMI();
                            }

                            @Override
                            public void OnDismissCancel() {

                            }
                        });
                break;
            }
            // BMI and expected BMI are bound for clicks but cannot be edited here. Their values
            // come only from setData and calculateBMI.
            case R.id.bmi: {
                break;// 无法编辑
            }
            case R.id.hope_bmi: {
                break;// 无法编辑
            }
            case R.id.heart_rate: {
                if (mHeartRateNumberPpw == null) {
                    mHeartRateNumberPpw = new NumberPopupWindow(
                            getWindow(),
                            LayoutInflater.from(this).inflate(
                                    R.layout.ppw_numberpicker_float, null),
                            ViewGroup.LayoutParams.MATCH_PARENT, -1, true);
                    mHeartRateNumberPpw.setType("HEARTRATE");
                    mHeartRateNumberPpw.setTitle("心率");
                    mHeartRateNumberPpw.setUnit(" 次/分钟");
                    mHeartRateNumberPpw.initView();
                } else {
                    if (mHeartRateNumberPpw.isShowing()) {
                        break;
                    }
                }
                if (mHeartRate.getText().toString().equals("")) {
                    mHeartRateNumberPpw.setValue("10次/分钟");
                } else {
                    mHeartRateNumberPpw
                            .setValue(mHeartRate.getText().toString());
                }
                mHeartRateNumberPpw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                mHeartRateNumberPpw
                        .setOnDismissListener(new NumberPopupWindow.OnDismissListener() {
                            @Override
                            public void OnDismiss(String data) {
                                mHeartRate.setText(data + " 次/分钟");
                                mFollowUpPhysical.setHeartRate(data);
                            }

                            @Override
                            public void OnDismissCancel() {

                            }
                        });
                break;
            }
            // Among the bound ids, only R.id.other reaches this branch. It opens the note editor
            // with the current trimmed text under "info" and waits for a result under
            // RESQUESTCODE_OTHER.
            default: {
                ActivityAnimationUtil.startActivitySlideFromBottom(this,
                        new Intent(this, FollowUpEditorActivity.class).putExtra(
                                "info", mOther.getText().toString().trim()),
                        RESQUESTCODE_OTHER);
                break;
            }
        }
    }

    @OnClick(R.id.tv_right_btn)
    public void save() {
        // The flag is set before the request is made, so a second tap during a pending request
        // does nothing.
        if (!isSaveing) {
            isSaveing = true;
            if (mFollowUpPhysical != null) {
                // Sends the whole model in one call. Each callback clears isSaveing when the
                // request ends, letting the user try again.
                RequestApiFactory.getApi(true).updateFollowUpPhysical(
                        mFollowUpPhysical, new RequestCalbackListener() {
                            @Override
                            public void onSuccess(ResponseEntity response,
                                    List arr)
                            {
                                // A reply that arrives but is not marked successful keeps the
                                // screen open with no message. Only a network-level failure shows
                                // the toast.
                                if (response.isSuccess()) {
                                    back();
                                }
                                isSaveing = false;
                            }

                            @Override
                            public void onFailure(VolleyError error) {
                                ToastUtil.showShort("保存失败");
                                isSaveing = false;
                            }
                        });
            }
        }
    }

    /**
     * Both the header button and the system back key end here, so the activity always closes with
     * the same slide animation.
     */
    @Override
    @OnClick(R.id.iv_left_btn)
    public void back() {
        ActivityAnimationUtil.finishSlideFromRight(this);
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through back() instead of the default finish.
        back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry an "info" string are applied, so an editor closed without data
        // changes nothing.
        if (data != null && data.getStringExtra("info") != null) {
            switch (requestCode) {
                case RESQUESTCODE_OTHER: {
                    mOther.setText(data.getStringExtra("info"));

                    // The note goes to both the TextView and the model, so the next save sends the
                    // edited text.
                    mFollowUpPhysical.setOther(data.getStringExtra("info"));
                    break;
                }
                case RESQUESTCODE_HOPEBMI: {
                    break;
                }
            }
        }

    }

    /**
     * 计算并显示bmi
     */
    private void calculateBMI() {
        // Recomputes BMI and expected BMI from the TextView texts rather than from the model. Each
        // text must look like "<whole number> <unit>", as setData and the pickers produce it,
        // because the number is taken from before the first space.
        DecimalFormat decimalFormat = new DecimalFormat(".#");
        String hStr = mHeight.getText().toString();
        String wStr = mWeight.getText().toString();
        String hWStr = mHopeWeight.getText().toString();
        //体重和身高都不为空
        if (!StringUtil.isBlank(wStr) && !StringUtil.isBlank(hStr)) {
            // Each result is computed only when its weight text and the height text are both
            // non-blank. Example: "170 cm" and "60 kg" give 1.7 and 60 / 1.7 / 1.7 ≈ 20.76, which
            // is shown and stored as "20.8".
            float height = Integer.valueOf(hStr.substring(0, hStr.indexOf(" ")))
                    * (float) 1.0 / 100;
            float bmi = Integer.valueOf(wStr.substring(0, wStr.indexOf(" ")))
                    / height / height;
            mBmi.setText("" + decimalFormat.format(bmi));
            mFollowUpPhysical.setBmi(decimalFormat.format(bmi));
        }
        // Expected BMI uses the same height with the expected weight. It overwrites any value the
        // record carried or that setData derived.
        if (!StringUtil.isBlank(hWStr) && !StringUtil.isBlank(hStr)) {
            float height = Integer.valueOf(hStr.substring(0, hStr.indexOf(" ")))
                    * (float) 1.0 / 100;
            float bmi = Integer.valueOf(hWStr.substring(0, hWStr.indexOf(" ")))
                    / height / height;
            mHopeBmi.setText("" + decimalFormat.format(bmi));
            mFollowUpPhysical.setExpectBmi(decimalFormat.format(bmi));
        }
    }

    // 判断一个字符串是否都为数字
    public static boolean isInteger(String value) {
        // Returns true for any string Integer.parseInt accepts, such as "-12" or "+7". Null,
        // decimals and values beyond the int range make it return false.
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // 判断一个字符串是否是浮点数
    public static boolean isDouble(String value) {
        // A string counts as floating point only if Double.parseDouble accepts it and it contains
        // a dot. So "3.5" is true, while "3" and "1e5" are false.
        try {
            Double.parseDouble(value);
            if (value.contains(".")) {
                return true;
            } else {
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // 判断一个字符串是否是数字
    public static boolean isNumber(String value) {
        // Whole numbers pass through isInteger and dotted decimals through isDouble. An exponent
        // form with no dot, such as "1e5", passes neither.
        return isInteger(value) || isDouble(value);
    }
}
