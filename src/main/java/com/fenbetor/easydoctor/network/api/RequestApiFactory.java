/*
 * Picks the request backend: NetApiImpl when the network is reported available, DbApiImpl
 * otherwise, so callers always receive an IRequestApi.
 */
package com.fenbetor.easydoctor.network.api;

import android.content.Context;

import com.fenbetor.android.utils.NetWorkUtil;

/**
 * 数据请求工厂
 * 
 */
public class RequestApiFactory {

    public static IRequestApi getApi(boolean isConnectionNetWork) {
        return isConnectionNetWork ? NetApiImpl.getInstance() : DbApiImpl.getInstance();
    }

    public static IRequestApi getApi(Context context) {
        boolean isConnectionNetWork = NetWorkUtil.isNetworkAvailable();
        return getApi(isConnectionNetWork);
    }
}
