/*
 * Checks connectivity and opens the wireless settings screen using the Context stored in
 * CommonUtility, so CommonUtility.setContext must have run first.
 */
package com.fenbetor.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * 网络状态工具，使用 CommonUtility 保存的应用 Context。
 */
public class NetWorkUtil {

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) CommonUtility.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both count as unavailable. A network that exists
        // but is still connecting also gives false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 打开系统网络设置。
     */
    public static void checkNetworkConfig() {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CommonUtility.getContext().startActivity(intent);
    }
}
