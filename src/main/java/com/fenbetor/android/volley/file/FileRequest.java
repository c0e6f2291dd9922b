package com.fenbetor.android.volley.file;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.fenbetor.android.BaseApplication;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Base class for file requests, run by {@link FileRequestQueue}; {@link Delivery} reports results to the {@link Listener} on the main thread.
 */
public abstract class FileRequest<T> implements Comparable<FileRequest<?>> {

	/**
	 * Callbacks for the request's progress, all run on the main thread.
	 */
	public static abstract class Listener<T> {
		public void onPreExecute() {
		}

		public void onNetworking() {
		}

		public void onUsedCache() {
		}

		public void onProgressChange(long fileSize, long downloadedSize) {
		}

		public abstract void onSuccess(T result);

		public void onError(VolleyError error) {
		}

		public void onCancel() {
		}

		public void onFinish() {
		}
	}

	private final String mUrl;

	private final Listener<T> mListener;

	private final Map<String, String> mHeaders = new HashMap<String, String>();

	private RetryPolicy mRetryPolicy = new DefaultRetryPolicy();

	private Integer mSequence;

	private Object mTag;

	private volatile boolean mCanceled;

	/** Cache lifetime in milliseconds; 0 means no caching */
	private long mCacheExpireTime;

	public FileRequest(String url, Listener<T> listener) {
		mUrl = url;
		mListener = listener;
	}

	public String getUrl() {
		return mUrl;
	}

	public String getCacheKey() {
		return mUrl;
	}

	public Listener<T> getListener() {
		return mListener;
	}

	public void setTag(Object tag) {
		mTag = tag;
	}

	public boolean isCanceled() {
		return mCanceled;
	}

	void setSequence(int sequence) {
		mSequence = sequence;
	}

	/**
	 * Ends the request and logs the reason.
	 */
	void finish(String reason) {
		VolleyLog.d("%s finished: %s", mUrl, reason);
	}

	public Priority getPriority() {
		return Priority.NORMAL;
	}

	public void setRetryPolicy(RetryPolicy retryPolicy) {
		mRetryPolicy = retryPolicy;
	}

	public RetryPolicy getRetryPolicy() {
		return mRetryPolicy;
	}

	public void setCacheExpireTime(TimeUnit unit, int timeout) {
		mCacheExpireTime = unit.toMillis(timeout);
	}

	public long getCacheExpireTime() {
		return mCacheExpireTime;
	}

	/**
	 * Called before each network request is sent.
	 */
	public void prepare() {
	}

	public void addHeader(String key, String value) {
		mHeaders.put(key, value);
	}

	public Map<String, String> getHeaders() throws AuthFailureError {
		return mHeaders;
	}

	/**
	 * Adds the Authorization header once one has been obtained.
	 */
	public void createAuthHeader() {
		if (BaseApplication.authorization != null) {
			addHeader("Authorization", BaseApplication.authorization);
		}
	}

	/**
	 * Reads the response body; by default the whole body is read into memory.
	 */
	public byte[] handleResponse(HttpResponse response, Delivery delivery) throws IOException, ServerError {
		return EntityUtils.toByteArray(response.getEntity());
	}

	protected abstract FileResponse<T> parseNetworkResponse(NetworkResponse response);

	@Override
	public int compareTo(FileRequest<?> other) {
		int byPriority = other.getPriority().ordinal() - getPriority().ordinal();
		return byPriority != 0 ? byPriority : mSequence - other.mSequence;
	}
}
