/*
 * Lets the user edit one text passed in as the "info" extra and return it to the caller. onCreate
 * fills the edit text with the original value and keeps a copy in mInfoStr. The TextWatcher
 * callback then switches the button label between "取消" and "确定", depending on whether the text is
 * empty or unchanged. Tapping the button returns the trimmed text with result code 1 when it is
 * not blank. It then goes through onBackPressed, which hides the keyboard before finishing with a
 * slide-to-bottom animation.
 */
package com.fenbetor.easydoctor.followup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

public class FollowUpEditorActivity extends BaseActivity implements TextWatcher{
    @InjectView(R.id.et_info)
    EditText mInfo;
    @InjectView(R.id.tv_sure)
    TextView mSure;
    private Intent mIntent;
    private String mInfoStr;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_up_editor);
        ButterKnife.inject(this);
        mSure.setText("取消");
        mIntent=getIntent();
        // The original value is kept so onTextChanged can tell a real edit from the initial text.
        // The listener is added after setText, so filling the field does not fire it.
        mInfo.setText(mInfoStr= mIntent.getStringExtra("info"));
        mInfo.addTextChangedListener(this);

    }
    @Override
    protected void onResume() {
        super.onResume();
        mInfo.requestFocus();
    }

    @OnClick(R.id.tv_sure)
    public void sure(){
        // Whitespace-only input counts as empty here, so no result is set and the caller keeps its
        // old value.
        if(!"".equals(mInfo.getText().toString().trim())) {
            setResult(1, mIntent.putExtra("info", mInfo.getText().toString().trim()));
        }
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        closeKeyBord();
        ActivityAnimationUtil.finishSlideFromBottom(this);
    }

    /**
     * 关闭软键盘
     */
    private void closeKeyBord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(StringUtil.isEmpty(s)||s.toString().equals(mInfoStr)){
            mSure.setText("取消");
        }else{
            mSure.setText("确定");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
