/*
 * One of the worker threads sharing the network queue. Each takes the highest-priority request,
 * runs it through Network and lets the request parse the result. When a cache lifetime is set, it
 * stores the result in the disk cache, then posts it through Delivery. Any failure is delivered as
 * an error and the thread moves on to the next request.
 */
package com.fenbetor.android.volley.file;

import android.os.Process;

import com.android.volley.VolleyError;
import com.fenbetor.android.volley.cache.DiskCache;

import java.util.concurrent.BlockingQueue;

/**
 * Takes file requests from the network queue and runs them, caches the result (when a cache lifetime is set) and delivers it.
 */
class NetworkDispatcher extends Thread {

	private final BlockingQueue<FileRequest> mQueue;

	private final Network mNetwork;

	private final DiskCache mCache;

	private final Delivery mDelivery;

	NetworkDispatcher(BlockingQueue<FileRequest> queue, Network network, DiskCache cache, Delivery delivery) {
		mQueue = queue;
		mNetwork = network;
		mCache = cache;
		mDelivery = delivery;
	}

	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		while (true) {
			FileRequest<?> request;
			try {
				// Blocks until a request arrives; an interrupt ends the thread.
				request = mQueue.take();
			} catch (InterruptedException e) {
				return;
			}
			// A request cancelled while queued gets onCancel and onFinish without touching the
			// network.
			if (request.isCanceled()) {
				request.finish("network-discard-cancelled");
				mDelivery.postCancel(request);
				mDelivery.postFinish(request);
				continue;
			}
			try {
				FileResponse<?> response = request.parseNetworkResponse(mNetwork.performRequest(request));
				if (mCache != null && request.getCacheExpireTime() > 0 && response.cacheEntry != null) {
					// Expiry is absolute: with a lifetime of 60000 ms and current time T, ttl is T
					// + 60000. softTtl equals it, so the entry needs a refresh exactly when it
					// expires.
					response.cacheEntry.ttl = System.currentTimeMillis() + request.getCacheExpireTime();
					response.cacheEntry.softTtl = response.cacheEntry.ttl;
					mCache.putEntry(request.getCacheKey(), response.cacheEntry);
				}
				mDelivery.postResponse(request, response);
			} catch (VolleyError e) {
				mDelivery.postError(request, e);
			} catch (Exception e) {
				mDelivery.postError(request, new VolleyError(e));
			}
		}
	}
}
