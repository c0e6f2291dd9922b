/*
 * Converts between dp and pixels using the display density, and reads the screen height in pixels.
 */
package com.fenbetor.android.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕尺寸与单位换算。
 */
public class ScreenUtil {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPxInt(Context context, float dp) {
        // Adds 0.5 before truncating so the result rounds: 1.7 dp at density 1.5 is 2.55, giving
        // 3.
        return (int) (dpToPx(context, dp) + 0.5f);
    }

    public static float pxToDp(Resources resources, int px) {
        return px / resources.getDisplayMetrics().density;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
