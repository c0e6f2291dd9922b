/*
 * Shows a small drop-down menu under an anchor view with two entries. When an entry is tapped, it
 * tells a registered listener which one and then closes. The constructor inflates the menu layout
 * and wires both entries. It also makes the window focusable, closable by an outside touch and
 * transparent behind the content. showPopupWindow works as a toggle: it opens the menu and dims
 * the host activity's window, or closes the menu if it is already showing. The overridden dismiss
 * restores the host window, so every way of closing undoes the dimming, an entry tap included.
 */
package com.fenbetor.easydoctor.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenbetor.easydoctor.R;

public class PatientDataMenuPopupWindow extends PopupWindow {
    private OnMenuItemClickListener menuItemClickListener;

    private Activity mActivity;
    private Window win;
    private View conentView;
    TextView attentionTextView;


    /**
     * Read only inside showPopupWindow, so it must be set before showing for the first entry's
     * label to match the current state.
     */
    public void setIsPatient(boolean isPatient) {
        this.isPatient = isPatient;
    }

    private boolean isPatient;

    public void setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;

    }


    public PatientDataMenuPopupWindow(final Activity context) {
        // The activity window is kept so showPopupWindow and dismiss can change its dim amount and
        // decor alpha.
        this.win = context.getWindow();
        this.mActivity = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.menu_patient_data, null);

        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupMenuStyle);

        final LinearLayout attention = (LinearLayout) conentView.findViewById(R.id.btn_attention);
        LinearLayout chat = (LinearLayout) conentView.findViewById(R.id.btn_chat);
        attentionTextView = (TextView) attention.findViewById(R.id.tv_attention);
        // 设置按钮监听
        attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Position 0 is the first entry and 1 the chat entry. With no listener the tap
                // only closes the menu.
                if (menuItemClickListener != null) {
                    menuItemClickListener.onMenuItenClick(0);
                }
                dismiss();
            }
        });

        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuItemClickListener != null) {
                    menuItemClickListener.onMenuItenClick(1);
                }
                dismiss();
            }
        });
    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            if (isPatient) {
                attentionTextView.setText("取消关注");
            } else {
                attentionTextView.setText("关注");
            }

            // 以下拉方式显示popupwindow
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // Measuring with UNSPECIFIED gives the menu's natural width before it is on screen.
            // The x offset then lines the menu's right edge up with the anchor's right edge: a
            // 300px menu under a 100px anchor is shifted by -200px.
            conentView.measure(unspecified, unspecified);
            this.showAsDropDown(parent, -(conentView.getMeasuredWidth() - parent.getWidth()), 0);

            WindowManager.LayoutParams lp = win.getAttributes();
            lp.dimAmount = 0.9f;
            // Decor alpha is only set on API 11 and later, where View.setAlpha exists.
            if (Build.VERSION.SDK_INT >= 11) {
                win.getDecorView().setAlpha(0.9f);
            }
            win.setAttributes(lp);
        } else {
            // A second call while open closes the menu, unless the activity is absent or already
            // finishing.
            if (mActivity != null && !mActivity.isFinishing()) {
                this.dismiss();
            }
        }
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first. Then the host window's dim amount and decor alpha go back to
        // 1.0, undoing the 0.9 that showPopupWindow set.
        super.dismiss();

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.dimAmount = 1.0f;
        if (Build.VERSION.SDK_INT >= 11) {
            win.getDecorView().setAlpha(1.0f);
        }
        win.setAttributes(lp);
    }

    /**
     * Receives 0 or 1 depending on which entry was tapped.
     */
    public interface OnMenuItemClickListener {
        void onMenuItenClick(int position);
    }
}
