/*
 * Screen for editing one free-text profile value: the "type" extra sets the title and the input
 * mode, the "data" extra is the starting text, and the right title text returns the edited text as
 * the "result" extra with RESULT_OK. Leaving through the left button or back finishes without
 * setting a result, so the caller receives RESULT_CANCELED. Every way out hides the soft keyboard
 * first.
 */
package com.fenbetor.easydoctor.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenbetor.android.widget.edittext.ClearEditText;
import com.fenbetor.android.widget.titlebar.TitleBarView;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

public class DoctorInfoEditActivity extends BaseActivity {

    /**
     * Both view fields are assigned by DoctorInfoEditActivity$$ViewInjector during
     * ButterKnife.inject and stay null until onCreate calls it.
     */
    @InjectView(R.id.title_doctorinfo_edit)
    TitleBarView mTitleDoctorinfoEdit;
    @InjectView(R.id.editTxt_doctorinfo_edit)
    ClearEditText mEditTxtDoctorinfoEdit;
    private Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctorinfo_edit);
        ButterKnife.inject(this);
        bundle = getIntent().getExtras();
        // A missing "type" extra throws NullPointerException at toString; a type matching none of
        // the three checks keeps the layout's default title and input settings.
        String type = bundle.getString("type").toString();
        if (type.equals("name")) {
            // Names are capped at 10 characters and kept on one line.
            mEditTxtDoctorinfoEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            mEditTxtDoctorinfoEdit.setSingleLine(true);
            mTitleDoctorinfoEdit.setTitleText("姓名");
        }
        // Introduce and speciality get the same multi-line setup: at least 5 lines, text starting
        // at the top, and vertical scrolling.
        if (type.equals("introduce")) {
            mTitleDoctorinfoEdit.setTitleText("个人介绍");
            mEditTxtDoctorinfoEdit.setSingleLine(false);
            mEditTxtDoctorinfoEdit.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            mEditTxtDoctorinfoEdit.setMinLines(5);
            mEditTxtDoctorinfoEdit.setGravity(Gravity.TOP);
            mEditTxtDoctorinfoEdit.setSingleLine(false);
            mEditTxtDoctorinfoEdit.setVerticalScrollBarEnabled(true);
        }
        if (type.equals("speciality")) {
            mTitleDoctorinfoEdit.setTitleText("擅长");
            mEditTxtDoctorinfoEdit.setSingleLine(false);
            mEditTxtDoctorinfoEdit.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            mEditTxtDoctorinfoEdit.setMinLines(5);
            mEditTxtDoctorinfoEdit.setGravity(Gravity.TOP);
            mEditTxtDoctorinfoEdit.setSingleLine(false);
            mEditTxtDoctorinfoEdit.setVerticalScrollBarEnabled(true);
        }
        // The "data" extra is required as well, and the cursor is put after its last character:
        // for "abc" the selection is 3.
        mEditTxtDoctorinfoEdit.setText(bundle.getString("data").toString());
        mEditTxtDoctorinfoEdit.setSelection(bundle.getString("data").toString().length());

        mTitleDoctorinfoEdit.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DoctorInfoEditActivity.this, PersonalInformationActivity.class);
                intent.putExtra("result", mEditTxtDoctorinfoEdit.getText().toString());
                // RESULT_OK with the "result" extra is what the caller reads; the target class of
                // the intent does not route the result.
                setResult(Activity.RESULT_OK, intent);
                // The keyboard is hidden while the focused view still has its window, before
                // finish tears the screen down.
                hideKeyboard();
                DoctorInfoEditActivity.this.finish();
                // This exit uses its own transition, unlike the left button and back, which go
                // through ActivityAnimationUtil.
                DoctorInfoEditActivity.this.overridePendingTransition(R.anim.anim_not_change_out, R.anim.anim_right_out);
            }
        });
        // Cancels the edit: no setResult is called, so the caller gets RESULT_CANCELED and the
        // typed text is dropped.
        mTitleDoctorinfoEdit.getLeftBtnImgView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                ActivityAnimationUtil.finishSlideFromRight(DoctorInfoEditActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed(){
        hideKeyboard();
        ActivityAnimationUtil.finishSlideFromRight(DoctorInfoEditActivity.this);
    }

    /**
     * 隐藏软键盘
     */
    @Override
    public void hideKeyboard() {
        // Nothing is hidden when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN or
        // when no view has focus, because a focused view's window token is needed to hide the
        // keyboard.
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE));
        if (this.getWindow().getAttributes().softInputMode
                != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (this.getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
