/*
 * Presents a drop-down filter panel with three toggleable options and a confirm button. Each
 * option view stores its own on/off state in its view tag. A tick view beside each option is shown
 * or hidden on every tap to match that state. Confirm passes the three states to the
 * OnScreenListener with a true flag and closes the panel. The overridden dismiss then restores the
 * host window and reports all four flags as false, so confirming produces two listener calls. The
 * same views are reused for every opening, so selections remain as they were between openings.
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
import android.widget.PopupWindow;

import com.fenbetor.easydoctor.R;

/**
 * 血压筛选弹框
 **/
public class ScreenPopupWindow extends PopupWindow {
    private Window win;
    private View conentView;
    private Context context;
    private OnScreenListener listener;
    View pupLayout;
    View preMeal;
    View afterMeal;
    View bloodPressure;
    View sure;

    View preMealTick;
    View afterMealTick;
    View bloodPressureTick;

    public void setOnScreenListener(OnScreenListener listener) {
        this.listener = listener;
    }

    public ScreenPopupWindow(final Activity context) {
        this.win = context.getWindow();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.menu_screen, null);
        this.context = context;
        // 根据资源文件中的布局获取视图View
        pupLayout = LayoutInflater.from(context).inflate(R.layout.menu_screen,
                null);

        // 测量Poup View的大小，用于计算弹出位置
        pupLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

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

        preMeal = conentView.findViewById(R.id.pre_meal);
        afterMeal = conentView.findViewById(R.id.after_meal);
        bloodPressure = conentView.findViewById(R.id.blood_pressure);
        sure = conentView.findViewById(R.id.sure);
        preMealTick = conentView.findViewById(R.id.pre_meal_tick);
        afterMealTick = conentView.findViewById(R.id.after_meal_tick);
        bloodPressureTick = conentView.findViewById(R.id.blood_pressure_tick);

        // The tags must start as Boolean false, because the click handlers and confirm unbox
        // getTag() to boolean, which would throw on a null tag.
        preMeal.setTag(false);
        afterMeal.setTag(false);
        bloodPressure.setTag(false);

        preMeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each tap flips the tag and the tick visibility together, so the tick always
                // reflects the stored state. Tapping twice returns to false with the tick GONE.
                if (!(boolean) preMeal.getTag()) {
                    preMealTick.setVisibility(View.VISIBLE);
                    preMeal.setTag(true);
                } else {
                    preMealTick.setVisibility(View.GONE);
                    preMeal.setTag(false);
                }
            }
        });

        afterMeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(boolean) afterMeal.getTag()) {
                    afterMealTick.setVisibility(View.VISIBLE);
                    afterMeal.setTag(true);
                } else {
                    afterMealTick.setVisibility(View.GONE);
                    afterMeal.setTag(false);
                }
            }
        });


        bloodPressure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!(boolean) bloodPressure.getTag()) {
                    bloodPressureTick.setVisibility(View.VISIBLE);
                    bloodPressure.setTag(true);
                } else {
                    bloodPressureTick.setVisibility(View.GONE);
                    bloodPressure.setTag(false);
                }
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Sends the three current selections with sure set to true. The dismiss that
                // follows sends its own all-false callback.
                if (listener != null) {
                    listener.onScreen((boolean) preMeal.getTag(), (boolean) afterMeal.getTag(),
                            (boolean) bloodPressure.getTag(), true);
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
            // The x offset centers the panel under the anchor: a 400px panel under a 100px anchor
            // gives -200 + 50 = -150.
            this.showAsDropDown(parent, -pupLayout.getMeasuredWidth() / 2 + parent.getWidth() / 2, 0);

            WindowManager.LayoutParams lp = win.getAttributes();
            // Here the window's alpha is lowered, not its dimAmount, and the decor view is faded
            // too on API 11 and later.
            lp.alpha = 0.9f;
            if (Build.VERSION.SDK_INT >= 11) {
                win.getDecorView().setAlpha(0.9f);
            }
            win.setAttributes(lp);
        } else {
            // Calling again while the panel is open closes it, which makes the method a toggle.
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Every close ends here, whether by confirm or by a touch outside. Full opacity is
        // restored and then onScreen(false, false, false, false) is sent.
        super.dismiss();

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.alpha = 1f;
        if (Build.VERSION.SDK_INT >= 11) {
            win.getDecorView().setAlpha(1.0f);
        }
        win.setAttributes(lp);
        if (listener != null) {
            listener.onScreen(false, false, false, false);
        }
    }

    /**
     * sure is true only in the confirm button's call.
     */
    public interface OnScreenListener {
        void onScreen(boolean preMeal, boolean afterMeal, boolean bloodPressure, boolean sure);
    }
}
