/*
 * Keeps a process-wide Context in a static field, which NetWorkUtil and ToastUtil read back
 * through getContext, so setContext must run before they are used. Also tracks click timing.
 */
package com.fenbetor.android.utils;

import android.content.Context;

/**
 * 通用工具：保存应用 Context，判空，防重复点击。
 */
public class CommonUtility {

    /** 两次点击的最小间隔（毫秒） */
    private static final long CLICK_INTERVAL = 800;

    private static Context context;

    private static long lastClickTime;

    public static void setContext(Context context) {
        CommonUtility.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * 距上次点击不足 CLICK_INTERVAL 时返回 true。
     */
    public static synchronized boolean isRepeatedClick() {
        long now = System.currentTimeMillis();
        boolean repeated = now - lastClickTime < CLICK_INTERVAL;
        // Every call resets the timestamp, repeated or not, so taps 500 ms apart keep returning
        // true.
        lastClickTime = now;
        return repeated;
    }
}
