/*
 * Edits up to six follow-up checkup results (blood glucose, HbA1c, triglycerides, total
 * cholesterol, HDL, LDL) and sends them to the server. The starting records arrive as a
 * serializable list, from the intent on first launch or from saved state on recreation, and
 * setData writes each one into its TextView as "value unit". Tapping a field opens a lazily
 * created NumberPopupWindow whose dismiss callback writes the picked number back with its unit.
 * save then reads the TextViews back, cutting off the unit at the first space, rebuilds
 * FollowUpCheckUp records and posts them, closing the screen when the response reports success.
 */
package com.fenbetor.easydoctor.followup;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.fenbetor.easydoctor.constant.SystemCode;
import com.fenbetor.easydoctor.model.FollowUpCheckUp;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.widget.NumberPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class FollowExaminationActivity extends BaseActivity {
    @InjectView(R.id.BS)
    TextView mBS;
    @InjectView(R.id.HbA1c)
    TextView mHbA1c;
    @InjectView(R.id.TG)
    TextView mTG;
    @InjectView(R.id.TC)
    TextView mTC;
    @InjectView(R.id.HDL)
    TextView mHDL;
    @InjectView(R.id.LDL)
    TextView mLDL;
    /**
     * Records used only to fill the fields when the screen opens; after that the TextViews hold
     * the current values.
     */
    private ArrayList<FollowUpCheckUp> mDataList;
    /**
     * Rebuilt from the TextViews on every save, so it never carries entries from an earlier
     * attempt.
     */
    private ArrayList<FollowUpCheckUp> mSaveList = new ArrayList<>();
    /**
     * True while an update request is in flight; further taps on save are ignored until a callback
     * clears it.
     */
    private boolean isSaveing;

    /**
     * One picker per field, created on first tap and reused later so its view is inflated once.
     */
    NumberPopupWindow mBSNumberPpw;
    NumberPopupWindow mHbAlcNumberPpw;
    NumberPopupWindow mTGNumberPpw;
    NumberPopupWindow mTCNumberPpw;
    NumberPopupWindow mLDLNumberPpw;
    NumberPopupWindow mHDLNumberPpw;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_examination);
        ButterKnife.inject(this);

        // Saved state wins over the intent, so a recreated activity keeps the list it had; if
        // neither source has it, mDataList stays null and setData leaves every field empty.
        if (savedInstanceState != null) {
            mDataList = (ArrayList<FollowUpCheckUp>) savedInstanceState.getSerializable("mDataList");
        } else if (getIntent() != null){
            mDataList = (ArrayList<FollowUpCheckUp>) getIntent().getSerializableExtra("data");
        }
        setData();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the list under the key onCreate reads back on recreation.
        outState.putSerializable("mDataList",mDataList);
    }

    /**
     * Maps server class codes to fields: "A1C" to HbA1c, "HDL-C"/"LDL-C" to HDL/LDL, "GLU" to
     * blood glucose; other codes are ignored and a repeated code leaves the last value shown. A
     * record with value 5.6 and unit mmol/L shows "5.6 mmol/L".
     */
    private void setData(){
        if (mDataList != null){
            for (FollowUpCheckUp fucu : mDataList){
                if (fucu.getClassCode().equals("A1C")){
                    mHbA1c.setText(fucu.getValue() + " " + fucu.getUnit());
                } else if (fucu.getClassCode().equals("TG")){
                    mTG.setText(fucu.getValue() + " " + fucu.getUnit());
                } else if (fucu.getClassCode().equals("TC")){
                    mTC.setText(fucu.getValue() + " " + fucu.getUnit());
                } else if (fucu.getClassCode().equals("HDL-C")){
                    mHDL.setText(fucu.getValue() + " " + fucu.getUnit());
                } else if (fucu.getClassCode().equals("LDL-C")){
                    mLDL.setText(fucu.getValue() + " " + fucu.getUnit());
                } else if (fucu.getClassCode().equals("GLU")){
                    mBS.setText(fucu.getValue() + " " + fucu.getUnit());
                }
            }
        }

    }

    /**
     * The six cases follow one pattern: build and configure the picker on first use, prefill it
     * from the field or a default, show it at the bottom, and install a dismiss listener that
     * writes the value back.
     */
    @OnClick({R.id.BS,R.id.HbA1c,R.id.TG,R.id.TC,R.id.HDL,R.id.LDL})
    public void chooseNumber(View view) {
        switch (view.getId()) {
            case R.id.BS:
                // On first use the picker is built and configured; on later taps an already open
                // picker ends the case, so its current value is not overwritten.
                if(mBSNumberPpw==null){
                    mBSNumberPpw = new NumberPopupWindow(getWindow(), LayoutInflater.from(this).inflate(R.layout.ppw_numberpicker_float,null),
                            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
                    // The type strings passed to the picker ("BS", "HbA1c", "LDL", "HDL") differ
                    // from the class codes save sends ("GLU", "A1C", "LDL-C", "HDL-C").
                    mBSNumberPpw.setType("BS");
                    mBSNumberPpw.setTitle("血糖");
                    mBSNumberPpw.setUnit("mmol/L");
                    mBSNumberPpw.initView();
                } else if(mBSNumberPpw.isShowing()){
                    break;
                }
                // A field filled by setData or an earlier pick is passed as its full text, unit
                // included, so the picker reopens on the current value.
                if(mBS.getText().length()>0) {
                    mBSNumberPpw.setValue(mBS.getText().toString());
                } else {
                    mBSNumberPpw.setValue("6.1mmol/L");
                }
                mBSNumberPpw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                // The listener is set again on every show, replacing the previous one.
                mBSNumberPpw.setOnDismissListener(new NumberPopupWindow.OnDismissListener() {
                    @Override
                    public void OnDismiss(String value) {
                        // Appends the unit after a space; save relies on that space to cut the
                        // number back out, so "6.5" becomes "6.5 mmol/L" and is saved as "6.5".
                        mBS.setText(value + " mmol/L");
                    }

                    // Cancelling leaves the field text unchanged.
                    @Override
                    public void OnDismissCancel() {
                    }
                });
                break;
            case R.id.HbA1c:
                if(mHbAlcNumberPpw==null){
                    mHbAlcNumberPpw = new NumberPopupWindow(getWindow(), LayoutInflater.from(this).inflate(R.layout.ppw_numberpicker_float,null),
                            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
                    mHbAlcNumberPpw.setType("HbA1c");
                    mHbAlcNumberPpw.setTitle("糖化血红蛋白");
                    mHbAlcNumberPpw.setUnit("%");
                    mHbAlcNumberPpw.initView();
                } else if(mHbAlcNumberPpw.isShowing()){
                    break;
                }
                if(mHbA1c.getText().length()>0) {
                    mHbAlcNumberPpw.setValue(mHbA1c.getText().toString());
                } else {
                    mHbAlcNumberPpw.setValue("4.0%");
                }
                mHbAlcNumberPpw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                mHbAlcNumberPpw.setOnDismissListener(new NumberPopupWindow.OnDismissListener() {
                    @Override
                    public void OnDismiss(String value) {
                        mHbA1c.setText(value + " %");
                    }

                    @Override
                    public void OnDismissCancel() {
                    }
                });
                break;
            case R.id.TG:
                if(mTGNumberPpw==null){
                    mTGNumberPpw = new NumberPopupWindow(getWindow(), LayoutInflater.from(this).inflate(R.layout.ppw_numberpicker_float,null),
                            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
                    mTGNumberPpw.setType("TG");
                    mTGNumberPpw.setTitle("甘油三酯");
                    mTGNumberPpw.setUnit("mmol/L");
                    mTGNumberPpw.initView();
                } else if(mTGNumberPpw.isShowing()){
                    break;
                }
                if(mTG.getText().length()>0) {
                    mTGNumberPpw.setValue(mTG.getText().toString());
                } else {
                    mTGNumberPpw.setValue("1.05mmol/L");
                }
                mTGNumberPpw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                mTGNumberPpw.setOnDismissListener(new NumberPopupWindow.OnDismissListener() {
                    @Override
                    public void OnDismiss(String value) {
                        mTG.setText(value + " mmol/L");
                    }

                    @Override
                    public void OnDismissCancel() {
                    }
                });
                break;
            case R.id.TC:
                if(mTCNumberPpw==null){
                    mTCNumberPpw = new NumberPopupWindow(getWindow(), LayoutInflater.from(this).inflate(R.layout.ppw_numberpicker_float,null),
                            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
                    mTCNumberPpw.setType("TC");
                    mTCNumberPpw.setTitle("总胆固醇");
                    mTCNumberPpw.setUnit("mmol/L");
                    mTCNumberPpw.initView();
                } else if(mTCNumberPpw.isShowing()){
                    break;
                }
                if(mTC.getText().length()>0) {
                    mTCNumberPpw.setValue(mTC.getText().toString());
                } else {
                    mTCNumberPpw.setValue("1.05mmol/L");
                }
                mTCNumberPpw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                mTCNumberPpw.setOnDismissListener(new NumberPopupWindow.OnDismissListener() {
                    @Override
                    public void OnDismiss(String value) {
                        mTC.setText(value + " mmol/L");
                    }

                    @Override
                    public void OnDismissCancel() {
                    }
                });
                break;
            case R.id.LDL:
                if(mLDLNumberPpw==null){
                    mLDLNumberPpw = new NumberPopupWindow(getWindow(), LayoutInflater.from(this).inflate(R.layout.ppw_numberpicker_float,null),
                            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
                    mLDLNumberPpw.setType("LDL");
                    mLDLNumberPpw.setTitle("低密度脂蛋白");
                    mLDLNumberPpw.setUnit("mmol/L");
                    mLDLNumberPpw.initView();
                } else if(mLDLNumberPpw.isShowing()){
                    break;
                }
                if(mLDL.getText().length()>0) {
                    mLDLNumberPpw.setValue(mLDL.getText().toString());
                } else {
                    mLDLNumberPpw.setValue("1.05mmol/L");
                }
                mLDLNumberPpw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                mLDLNumberPpw.setOnDismissListener(new NumberPopupWindow.OnDismissListener() {
                    @Override
                    public void OnDismiss(String value) {
                        mLDL.setText(value + " mmol/L");
                    }

                    @Override
                    public void OnDismissCancel() {
                    }
                });
                break;
            case R.id.HDL:
                if(mHDLNumberPpw==null){
                    mHDLNumberPpw = new NumberPopupWindow(getWindow(), LayoutInflater.from(this).inflate(R.layout.ppw_numberpicker_float,null),
                            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
                    mHDLNumberPpw.setType("HDL");
                    mHDLNumberPpw.setTitle("高密度脂蛋白");
                    mHDLNumberPpw.setUnit("mmol/L");
                    mHDLNumberPpw.initView();
                } else if(mHDLNumberPpw.isShowing()){
                    break;
                }
                if(mHDL.getText().length()>0) {
                    mHDLNumberPpw.setValue(mHDL.getText().toString());
                } else {
                    mHDLNumberPpw.setValue("1.05mmol/L");
                }
                mHDLNumberPpw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                mHDLNumberPpw.setOnDismissListener(new NumberPopupWindow.OnDismissListener() {
                    @Override
                    public void OnDismiss(String value) {
                        mHDL.setText(value + " mmol/L");
                    }

                    @Override
                    public void OnDismissCancel() {
                    }
                });
                break;
            default:

                break;
        }
    }


    /**
     * Fields are read in a fixed order (HbA1c, TG, TC, HDL, LDL, glucose) and blank ones are
     * skipped, so only entered values are sent; with every field blank an empty list is still
     * posted.
     */
    @OnClick(R.id.tv_right_btn)
    public void save(){
        // Set before the request is queued and cleared in both callbacks, so another tap can only
        // start a save after the previous one has answered.
        if (!isSaveing){
            isSaveing = true;
            mSaveList.clear();
            if (!StringUtil.isBlank(mHbA1c.getText().toString())){
                // split(" ")[0] keeps the text before the first space: "7.2 %" gives "7.2".
                setFollowUpCheckUp("A1C", mHbA1c.getText().toString().split(" ")[0]);
            }
            if (!StringUtil.isBlank(mTG.getText().toString())){
                setFollowUpCheckUp("TG", mTG.getText().toString().split(" ")[0]);
            }
            if (!StringUtil.isBlank(mTC.getText().toString())){
                setFollowUpCheckUp("TC", mTC.getText().toString().split(" ")[0]);
            }
            if (!StringUtil.isBlank(mHDL.getText().toString())){
                setFollowUpCheckUp("HDL-C", mHDL.getText().toString().split(" ")[0]);
            }
            if (!StringUtil.isBlank(mLDL.getText().toString())){
                setFollowUpCheckUp("LDL-C", mLDL.getText().toString().split(" ")[0]);
            }
            if (!StringUtil.isBlank(mBS.getText().toString())){
                setFollowUpCheckUp("GLU", mBS.getText().toString().split(" ")[0]);
            }
            RequestApiFactory.getApi(true).updateFollowUpCheckUp(mSaveList, new RequestCalbackListener() {
                @Override
                public void onSuccess(ResponseEntity t, List data) {
                    // A response that is not a success leaves the screen open with no message, and
                    // the cleared flag lets the user try again.
                    if (t.isSuccess()){
                        back();
                    }
                    isSaveing = false;
                }

                @Override
                public void onFailure(VolleyError error) {
                    // Network or transport failures show a short toast and re-enable save.
                    ToastUtil.showShort("保存失败");
                    isSaveing = false;
                }
            });
        }
    }

    /**
     * Builds one record from a class code and the bare number: the display name comes from
     * SystemCode's "CHECK_UP_PROJECT" table, and the unit is "%" only for "A1C", otherwise
     * "mmol/L".
     */
    private void setFollowUpCheckUp(String classCode, String value){
        FollowUpCheckUp fucu = new FollowUpCheckUp();
        fucu.setClassCode(classCode);
        fucu.setClassName(SystemCode.getCodeText("CHECK_UP_PROJECT", classCode));
        fucu.setValue(value);
        if ("A1C".equals(classCode)){
            fucu.setUnit("%");
        } else {
            fucu.setUnit("mmol/L");
        }
        mSaveList.add(fucu);
    }


    /**
     * Both the back button and a successful save finish the activity through this slide-out
     * animation.
     */
    @Override
    @OnClick(R.id.iv_left_btn)
    public void back() {
        ActivityAnimationUtil.finishSlideFromRight(this);
    }

    /**
     * Routes the system back key through back() so it uses the same exit animation.
     */
    @Override
    public void onBackPressed() {
        back();
    }
}
