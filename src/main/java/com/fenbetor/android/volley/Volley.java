/*
 * Builds and starts a Volley RequestQueue with a disk cache under the app's cache directory and a
 * BasicNetwork over the given HttpStack, which is HurlStack unless one is passed. With a
 * ResponseDelivery, the queue uses it and four network threads. Otherwise Volley's default
 * constructor chooses the pool size and delivery.
 */
package com.fenbetor.android.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.ResponseDelivery;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Creates and starts a request queue: HurlStack by default (http and https), with the disk cache in cacheDir/volley.
 */
public class Volley {

    private static final int THREAD_POOL_SIZE = 4;

    public static RequestQueue newRequestQueue(Context context) {
        return newRequestQueue(context, new HurlStack(), null);
    }

    public static RequestQueue newRequestQueue(Context context, ResponseDelivery delivery) {
        return newRequestQueue(context, new HurlStack(), delivery);
    }

    public static RequestQueue newRequestQueue(Context context, HttpStack stack) {
        return newRequestQueue(context, stack, null);
    }

    private static RequestQueue newRequestQueue(Context context, HttpStack stack, ResponseDelivery delivery) {
        DiskBasedCache cache = new DiskBasedCache(new File(context.getCacheDir(), "volley"));
        BasicNetwork network = new BasicNetwork(stack);
        RequestQueue queue = delivery == null ? new RequestQueue(cache, network)
                : new RequestQueue(cache, network, THREAD_POOL_SIZE, delivery);
        // start launches the cache and network dispatcher threads, so requests added after return
        // are processed at once.
        queue.start();
        return queue;
    }
}
