package com.fenbetor.android.volley.file;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenbetor.android.volley.cache.DiskCache;

/**
 * Creates and starts the large-file request queue; callbacks run on the main thread.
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
