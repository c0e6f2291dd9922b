package com.fenbetor.android.volley;

import android.os.Handler;
import android.os.Looper;

/**
 * 把响应投递到主线程的 Volley 分发器，供独立的异步请求队列使用。
 */
public class ExecutorDelivery extends com.android.volley.ExecutorDelivery {

    public ExecutorDelivery() {
        super(new Handler(Looper.getMainLooper()));
    }
}
