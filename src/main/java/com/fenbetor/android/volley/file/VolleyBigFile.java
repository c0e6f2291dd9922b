package com.fenbetor.android.volley.file;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenbetor.android.volley.cache.DiskCache;

/**
 * 创建并启动大文件请求队列，回调在主线程。
 */
public class VolleyBigFile {

    private static final int THREAD_POOL_SIZE = 2;

    public static FileRequestQueue newRequestQueue(Context context, DiskCache cache) {
        FileRequestQueue queue = new FileRequestQueue(cache, new BasicNetwork(new HurlStack()),
                THREAD_POOL_SIZE, new Delivery(new Handler(Looper.getMainLooper())));
        queue.start();
        return queue;
    }
}
