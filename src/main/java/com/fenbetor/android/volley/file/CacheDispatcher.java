package com.fenbetor.android.volley.file;

import android.os.Process;

import com.android.volley.VolleyLog;
import com.fenbetor.android.volley.cache.DiskCache;

import java.util.concurrent.BlockingQueue;

/**
 * Takes requests from the cache queue. Each one is answered from DiskCache or handed to the
 * network queue.
 */
public class CacheDispatcher extends Thread {

	private static final boolean DEBUG = VolleyLog.DEBUG;

	private final BlockingQueue<FileRequest> mCacheQueue;
	
	private final BlockingQueue<FileRequest> mNetworkQueue;

	private final DiskCache mCache;

	private final Delivery mDelivery;

	/**
	 * Volatile so a quit() from another thread is seen by the run loop.
	 */
	private volatile boolean mQuit = false;

	public CacheDispatcher(
			BlockingQueue<FileRequest> cacheQueue, BlockingQueue<FileRequest> networkQueue,
            DiskCache cache, Delivery delivery) {
		mCache = cache;
		mDelivery = delivery;
		mCacheQueue = cacheQueue;
		mNetworkQueue = networkQueue;
	}

	/**
	 * interrupt() wakes a blocking take(). Interrupts without mQuit set are swallowed and the loop
	 * keeps going.
	 */
	public void quit() {
		mQuit = true;
		interrupt();
	}

	@Override
	public void run() {
		if (DEBUG)
			VolleyLog.v("start new dispatcher");
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

		// Make a blocking call to initialize the cache.
		if(mCache != null)
            mCache.initialize();

		// With no cache, every request takes the miss path to the network.
		while (true) {
			try {
                // Get a request from the cache triage queue, blocking until
                // at least one is available.
                final FileRequest request = mCacheQueue.take();
                // Pre-execute is posted before the cancel check, so a canceled request still gets
                // pre-execute, then cancel, then finish.
                mDelivery.postPreExecute(request);
                
                // If the request has been canceled, don't bother dispatching it.
                if (request.isCanceled()) {
                    request.finish("cache-discard-canceled");
                    // 通知被取消事件
                    mDelivery.postCancel(request);
                    // 通知完成事件
                    mDelivery.postFinish(request);
                    continue;
                }

                // Attempt to retrieve this item from cache.
                DiskCache.Entry entry = mCache !=null ? mCache.getEntry(request.getCacheKey()) : null;
                // A miss or a hard expiry both go to the network. put() may block if the network
                // queue is bounded.
                if (entry == null) {
                    // Cache miss; send off to the network dispatcher.
                    mNetworkQueue.put(request);
                    mDelivery.postNetworking(request);
                    continue;
                }

                // If it is completely expired, just send it to the network.
                if (entry.isExpired()) {
                    mNetworkQueue.put(request);
                    mDelivery.postNetworking(request);
                    continue;
                }

                // We have a valid outer cache hit! 
                FileResponse<?> response = request.parseNetworkResponse(new NetworkResponse(entry.data, entry.charset));
                
                // 通知使用缓存事件
                mDelivery.postUsedCache(request);
                
				// If we have a valid non-refresh cache hit, then post the response back.
				if (!entry.refreshNeeded()) {
					mDelivery.postResponse(request, response);
				} else {
					// Soft-expired outer cache hit. We can deliver the cached
					// response, but we need to also send the request to the
					// network
					// for refresh.
					response.intermediate = true;

					// Soft-expired hit: the cached response is delivered as intermediate. The
					// Runnable queues the same request for refresh after delivery. If it is
					// interrupted, the refresh is dropped.
					mDelivery.postResponse(request, response, new Runnable() {
						@Override
						public void run() {
							try {
								// Queue the same request again for the network refresh
								mNetworkQueue.put(request);
							} catch (InterruptedException e) {
								// Ignored; the refresh is simply dropped
							}
						}
						
					});
				}
            } catch (InterruptedException e) {
                // We may have been interrupted because it was time to quit.
                if (mQuit)
                    return;
			}
		}
	}
}
