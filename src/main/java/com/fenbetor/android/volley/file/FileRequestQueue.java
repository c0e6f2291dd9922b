/*
 * Holds two priority queues shared with the dispatcher threads. add puts every request on the
 * cache queue; the cache dispatcher also receives the network queue, which threadPoolSize network
 * dispatchers serve. Requests wait in the queue until start has been called.
 */
package com.fenbetor.android.volley.file;

import com.fenbetor.android.volley.cache.DiskCache;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * File request queue: one cache dispatcher thread and several network dispatcher threads.
 */
public class FileRequestQueue {

	/**
	 * Gives each request an increasing sequence, so compareTo serves equal priorities first come,
	 * first served.
	 */
	private final AtomicInteger mSequenceGenerator = new AtomicInteger();

	private final PriorityBlockingQueue<FileRequest> mCacheQueue = new PriorityBlockingQueue<FileRequest>();

	private final PriorityBlockingQueue<FileRequest> mNetworkQueue = new PriorityBlockingQueue<FileRequest>();

	private final DiskCache mCache;

	private final Network mNetwork;

	private final Delivery mDelivery;

	private final int mThreadPoolSize;

	public FileRequestQueue(DiskCache cache, Network network, int threadPoolSize, Delivery delivery) {
		mCache = cache;
		mNetwork = network;
		mThreadPoolSize = threadPoolSize;
		mDelivery = delivery;
		// Network gets the delivery here, so its progress events post to the same Handler.
		network.setDelivery(delivery);
	}

	public void start() {
		new CacheDispatcher(mCacheQueue, mNetworkQueue, mCache, mDelivery).start();
		for (int i = 0; i < mThreadPoolSize; i++) {
			new NetworkDispatcher(mNetworkQueue, mNetwork, mCache, mDelivery).start();
		}
	}

	public <T> FileRequest<T> add(FileRequest<T> request) {
		// Set before enqueuing because compareTo unboxes the sequence.
		request.setSequence(mSequenceGenerator.incrementAndGet());
		mCacheQueue.add(request);
		return request;
	}
}
