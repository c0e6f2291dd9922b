/*
 * Turns each lifecycle event of a file request into a Runnable posted to the Handler, so listener
 * calls run on the Handler's thread in the order they were posted. The simple stage events share
 * the private post helper, which skips requests that have no listener. Results go through
 * postResponse, which also checks for cancellation and finishes the request.
 */
package com.fenbetor.android.volley.file;

import android.os.Handler;

import com.android.volley.VolleyError;

/**
 * Posts each stage of a file request to the Handler's thread (the main thread) and calls the request's Listener.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class Delivery {

	private final Handler mHandler;

	public Delivery(Handler handler) {
		mHandler = handler;
	}

	public void postPreExecute(final FileRequest<?> request) {
		post(request, new Event() {
			public void on(FileRequest.Listener l) {
				l.onPreExecute();
			}
		});
	}

	public void postNetworking(final FileRequest<?> request) {
		post(request, new Event() {
			public void on(FileRequest.Listener l) {
				l.onNetworking();
			}
		});
	}

	public void postUsedCache(final FileRequest<?> request) {
		post(request, new Event() {
			public void on(FileRequest.Listener l) {
				l.onUsedCache();
			}
		});
	}

	public void postCancel(final FileRequest<?> request) {
		post(request, new Event() {
			public void on(FileRequest.Listener l) {
				l.onCancel();
			}
		});
	}

	public void postFinish(final FileRequest<?> request) {
		post(request, new Event() {
			public void on(FileRequest.Listener l) {
				l.onFinish();
			}
		});
	}

	public void postDownloadProgress(final FileRequest<?> request, final long fileSize, final long downloadedSize) {
		post(request, new Event() {
			public void on(FileRequest.Listener l) {
				l.onProgressChange(fileSize, downloadedSize);
			}
		});
	}

	// An error takes the same path as a result, wrapped by FileResponse.error.
	public void postError(FileRequest<?> request, VolleyError error) {
		postResponse(request, FileResponse.error(error));
	}

	public void postResponse(FileRequest<?> request, FileResponse<?> response) {
		postResponse(request, response, null);
	}

	/**
	 * Delivers the result; unless it is intermediate, finishes the request and calls onFinish, then runs runnable.
	 */
	public void postResponse(final FileRequest<?> request, final FileResponse<?> response, final Runnable runnable) {
		mHandler.post(new Runnable() {
			public void run() {
				FileRequest.Listener listener = request.getListener();
				// Cancellation is checked on the Handler thread at delivery time. A request
				// cancelled after its work finished gets onCancel and onFinish instead of the
				// result, and runnable is not run.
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
				// Intermediate responses report a result without ending the request, so onFinish
				// comes only with a later final response.
				if (!response.intermediate) {
					request.finish("done");
					if (listener != null) {
						listener.onFinish();
					}
				}
				if (runnable != null) {
					runnable.run();
				}
			}
		});
	}

	private interface Event {
		void on(FileRequest.Listener listener);
	}

	// The listener is checked here and read again when the Runnable runs.
	private void post(final FileRequest<?> request, final Event event) {
		if (request.getListener() != null) {
			mHandler.post(new Runnable() {
				public void run() {
					event.on(request.getListener());
				}
			});
		}
	}
}
