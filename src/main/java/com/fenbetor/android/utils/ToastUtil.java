/*
 * Shows short or long toasts from any thread, using the Context stored in CommonUtility.
 */
package com.fenbetor.android.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 提示，使用 CommonUtility 保存的应用 Context；非主线程调用时转到主线程显示。
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShort(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showLong(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static void show(final String message, final int duration) {
        // Toast.makeText needs a Looper on the calling thread. On the main thread the toast is
        // shown directly; other threads post it to the main Handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(CommonUtility.getContext(), message, duration).show();
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CommonUtility.getContext(), message, duration).show();
            }
        });
    }
}
