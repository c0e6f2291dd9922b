package com.fenbetor.android.volley.file;

import android.os.Handler;

import com.android.volley.VolleyError;

/**
 * 把文件请求的各阶段事件投递到 Handler 所在线程（主线程），回调请求的 Listener。
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class Delivery {

    private final Handler mHandler;

    public Delivery(Handler handler) {
        mHandler = handler;
    }

    public void postPreExecute(final FileRequest<?> request) {
        post(request, l -> l.onPreExecute());
    }

    public void postNetworking(final FileRequest<?> request) {
        post(request, l -> l.onNetworking());
    }

    public void postUsedCache(final FileRequest<?> request) {
        post(request, l -> l.onUsedCache());
    }

    public void postCancel(final FileRequest<?> request) {
        post(request, l -> l.onCancel());
    }

    public void postFinish(final FileRequest<?> request) {
        post(request, l -> l.onFinish());
    }

    public void postDownloadProgress(final FileRequest<?> request, final long fileSize, final long downloadedSize) {
        post(request, l -> l.onProgressChange(fileSize, downloadedSize));
    }

    public void postError(FileRequest<?> request, VolleyError error) {
        postResponse(request, FileResponse.error(error));
    }

    public void postResponse(FileRequest<?> request, FileResponse<?> response) {
        postResponse(request, response, null);
    }

    /**
     * 投递结果；非中间结果时结束请求并回调 onFinish，之后执行 runnable。
     */
    public void postResponse(final FileRequest<?> request, final FileResponse<?> response, final Runnable runnable) {
        mHandler.post(() -> {
            FileRequest.Listener listener = request.getListener();
            if (request.isCanceled()) {
                request.finish("canceled-at-delivery");
                if (listener != null) {
                    listener.onCancel();
                    listener.onFinish();
                }
                return;
            }
            if (listener != null) {
                if (response.isSuccess()) {
                    listener.onSuccess(response.result);
                } else {
                    listener.onError(response.error);
                }
            }
            if (!response.intermediate) {
                request.finish("done");
                if (listener != null) {
                    listener.onFinish();
                }
            }
            if (runnable != null) {
                runnable.run();
            }
        });
    }

    private interface Event {
        void on(FileRequest.Listener listener);
    }

    private void post(final FileRequest<?> request, final Event event) {
        if (request.getListener() != null) {
            mHandler.post(() -> event.on(request.getListener()));
        }
    }
}
