/*
 * Keeps title, content, labels, type and cancel flag in fields and pushes them into the views
 * through refresh. Every text, button and type setter calls refresh, so setters work in any order
 * and take effect at once, even on a showing dialog. The view tree is built in the constructor but
 * attached to the window only in onCreate. onClick hands taps to the matching listener.
 */
package com.fenbetor.easydoctor.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenbetor.easydoctor.R;

/**
 * 提示对话框：标题、内容、取消/确定两个按钮，按类型显示不同的图标（警告、成功、错误）或进度圈。
 * 对话框显示中也可改变类型和文字。按钮没有设置监听器时，点击即关闭对话框。
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

    /**
     * PROGRESS_TYPE swaps both buttons for the spinner. NORMAL_TYPE, PROGRESS_TYPE and any
     * unlisted value show no icon.
     */
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int PROGRESS_TYPE = 5;

    /**
     * Receives the dialog itself, so the handler can close it or change its type and text.
     */
    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private int mAlertType;
    private String mTitleText;
    private String mContentText;
    private String mCancelText = "取消";
    private String mConfirmText = "确定";
    /**
     * False by default, so only the confirm button shows until showCancelButton(true) is called.
     */
    private boolean mShowCancel;
    private OnSweetClickListener mCancelClickListener;
    private OnSweetClickListener mConfirmClickListener;

    private View mDialogView;
    private TextView mTitleView, mContentView, mIconView;
    private ProgressBar mProgress;
    private Button mCancelButton, mConfirmButton;

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        // Must be requested before the content view is set, which happens later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        // The back key closes the dialog, but a tap outside it does not.
        setCanceledOnTouchOutside(false);
        mAlertType = alertType;
        // Inflated with no parent; the window becomes its parent when onCreate calls
        // setContentView.
        mDialogView = getLayoutInflater().inflate(R.layout.sweet_alert_dialog, null);
        mTitleView = (TextView) mDialogView.findViewById(R.id.sad_title);
        mContentView = (TextView) mDialogView.findViewById(R.id.sad_content);
        mIconView = (TextView) mDialogView.findViewById(R.id.sad_icon);
        mProgress = (ProgressBar) mDialogView.findViewById(R.id.sad_progress);
        mCancelButton = (Button) mDialogView.findViewById(R.id.sad_cancel);
        mConfirmButton = (Button) mDialogView.findViewById(R.id.sad_confirm);
        mCancelButton.setOnClickListener(this);
        mConfirmButton.setOnClickListener(this);
        // Applies the defaults at once, so the views match the fields before any setter runs.
        refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mDialogView);
        // A transparent window background means only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void refresh() {
        mTitleView.setText(mTitleText);
        // The title is hidden only when null; an empty string keeps it visible.
        mTitleView.setVisibility(mTitleText == null ? View.GONE : View.VISIBLE);
        mContentView.setText(mContentText);
        // Unlike the title, the content is hidden when it is null or empty.
        mContentView.setVisibility(mContentText == null || mContentText.length() == 0 ? View.GONE : View.VISIBLE);
        mCancelButton.setText(mCancelText);
        mConfirmButton.setText(mConfirmText);
        // The progress type hides both buttons, so the back key, allowed by setCancelable(true),
        // is then the only way a user can close it.
        mCancelButton.setVisibility(mShowCancel && mAlertType != PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        mConfirmButton.setVisibility(mAlertType == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        mProgress.setVisibility(mAlertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        // The icon is made visible first and hidden again in the default branch, so switching from
        // an icon type to normal or progress removes the icon.
        mIconView.setVisibility(View.VISIBLE);
        switch (mAlertType) {
            case ERROR_TYPE:
                mIconView.setText("✕");
                mIconView.setTextColor(Color.parseColor("#F27474"));
                break;
            case SUCCESS_TYPE:
                mIconView.setText("✓");
                mIconView.setTextColor(Color.parseColor("#A5DC86"));
                break;
            case WARNING_TYPE:
                mIconView.setText("!");
                mIconView.setTextColor(Color.parseColor("#F8BB86"));
                break;
            default:
                mIconView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Works on a dialog that is already showing, for example progress to success after a request,
     * because refresh updates the same views.
     */
    public void changeAlertType(int alertType) {
        mAlertType = alertType;
        refresh();
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitleText = text;
        refresh();
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        mContentText = text;
        refresh();
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        mCancelText = text;
        refresh();
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        mConfirmText = text;
        refresh();
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        mShowCancel = show;
        refresh();
        return this;
    }

    /**
     * Setting a listener doesn't call refresh, since nothing visible changes. Once set, that
     * button no longer closes the dialog by itself.
     */
    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public Button getCancelButton() {
        return mCancelButton;
    }

    public Button getConfirmButton() {
        return mConfirmButton;
    }

    /**
     * 淡出后关闭
     */
    public void dismissWithAnimation() {
        // The fade and the delayed dismiss both last 200 ms. setFillAfter keeps the view
        // transparent in the gap before dismiss runs.
        AlphaAnimation out = new AlphaAnimation(1f, 0f);
        out.setDuration(200);
        out.setFillAfter(true);
        mDialogView.startAnimation(out);
        // Posted to the main looper, so dismiss runs on the UI thread once the fade has ended.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 200);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity because this dialog is the click listener for both
        // buttons.
        if (v == mCancelButton) {
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(this);
            } else {
                dismissWithAnimation();
            }
        } else if (v == mConfirmButton) {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick(this);
            } else {
                dismissWithAnimation();
            }
        }
    }
}
