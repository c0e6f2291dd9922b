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
 * 文件请求基类，由 {@link FileRequestQueue} 执行，结果经 {@link Delivery} 在主线程回调 {@link Listener}。
 */
public abstract class FileRequest<T> implements Comparable<FileRequest<?>> {

    /**
     * 请求过程回调，均在主线程执行。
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

    /** 缓存有效期（毫秒），0 表示不缓存 */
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

    public Object getTag() {
        return mTag;
    }

    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    void setSequence(int sequence) {
        mSequence = sequence;
    }

    /**
     * 请求结束，记录原因。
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
     * 每次发起网络请求前调用。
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
     * 添加已取得的 Authorization 请求头。
     */
    public void createAuthHeader() {
        if (BaseApplication.authorization != null) {
            addHeader("Authorization", BaseApplication.authorization);
        }
    }

    /**
     * 读取响应体，默认整体读入内存。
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
