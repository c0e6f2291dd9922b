/*
 * Wraps a time picker in a popup that dims the host window while shown and reports the chosen time
 * as an HH:mm string. The constructor only stores the window and content view. initView must be
 * called next: it sets up touch handling and the animation, binds the picker and wires the cancel
 * and confirm buttons. A preset time given to setCurrentime is applied inside initView, so it has
 * to be set before that call. showAtLocation lowers the host window to 0.6 alpha, and dismiss
 * restores it unless setIsRevert(false) was called.
 */
package com.fenbetor.easydoctor.widget;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fenbetor.android.widget.picker.TimePicker;
import com.fenbetor.easydoctor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间选择对话框
 **/

public class TimePopupWindow extends PopupWindow {

    private TimePicker tp;

    private View contentView;
    private Window win;
    /**
     * When false, dismiss leaves the host window dimmed.
     */
    private Boolean isRevert = true;
    private String currentime;

    public TimePopupWindow(Window win, View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        this.contentView = contentView;
        this.win = win;
    }

    public void initView() {
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.PopupWin_Anim);

        this.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handle = false;
                // Only the first down event of the menu key is handled: it closes the popup if
                // open and consumes the key. All other keys pass through unhandled.
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (this != null && isShowing()) {
                        dismiss();
                    }

                    handle = true;
                }
                return handle;
            }
        });
        this.tp = (TimePicker) contentView.findViewById(R.id.tp_bp_time);
        // Blocking descendant focus keeps the picker's child fields from taking focus.
        tp.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        tp.setIs24HourView(true);

        if (currentime != null) {
            // The preset must match HH:mm, so "08:30" sets hour 8 and minute 30. If parsing fails,
            // the stack trace is printed and the picker keeps its own initial time.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");

            Date defalutTime = null;


            try {
                defalutTime = format.parse(currentime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (defalutTime != null) {
                tp.setCurrentHour(defalutTime.getHours());
                tp.setCurrentMinute(defalutTime.getMinutes());
            }
        }

        contentView.findViewById(R.id.btn_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        // The popup is closed before the listener learns of the cancel.
                        listener.OnDismissCancel();
                    }
                });

        contentView.findViewById(R.id.btn_confirm).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single-digit values get a leading zero, so hour 7 and minute 5 give
                        // "07:05", while 14 and 30 stay "14:30".
                        String hour = tp.getCurrentHour().toString().length() < 2 ?
                                "0" + tp.getCurrentHour() : tp.getCurrentHour().toString();
                        String min = tp.getCurrentMinute().toString().length() < 2 ?
                                "0" + tp.getCurrentMinute() : tp.getCurrentMinute().toString();
                        String time = hour + ":" + min;
                        dismiss();
                        listener.OnDismiss(time);
                    }
                });

    }

    public String getCurrentime() {
        return currentime;
    }

    public void setCurrentime(String currentime) {
        this.currentime = currentime;
    }

    /**
     * Receives the confirmed time or the cancel; both buttons call it after closing the popup.
     */
    private OnDismissListener listener;

    public void setOnDismissListener(OnDismissListener listener) {
        this.listener = listener;
    }

    public interface OnDismissListener {
        void OnDismiss(String time);

        void OnDismissCancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // With isRevert false the host window keeps the 0.6 alpha set when showing.
        if (isRevert) {
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.alpha = 1f;
            if (Build.VERSION.SDK_INT >= 11) {
                win.getDecorView().setAlpha(1.0f);
            }
            win.setAttributes(lp);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dimming happens only in this override, after super.showAtLocation; the other show
        // methods are not overridden here.
        super.showAtLocation(parent, gravity, x, y);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.alpha = 0.6f;
        if (Build.VERSION.SDK_INT >= 11) {
            win.getDecorView().setAlpha(0.6f);
        }
        win.setAttributes(lp);
    }

    public void setIsRevert(Boolean isRevert) {
        this.isRevert = isRevert;
    }
}
