package com.fenbetor.android.volley;

import android.os.Handler;
import android.os.Looper;

/**
 * Volley delivery that posts responses to the main thread, for use by a separate asynchronous request queue.
 */
public class ExecutorDelivery extends com.android.volley.ExecutorDelivery {

    public ExecutorDelivery() {
        super(new Handler(Looper.getMainLooper()));
    }
}
