/*
 * Sends a file request through the HTTP stack in a loop until it produces a NetworkResponse or a
 * VolleyError ends it. Each pass calls prepare, sends the request and rejects any status other
 * than 200 or 206. The request then reads the body, using the Delivery given by setDelivery for
 * progress. Timeouts and broken transfers go to the request's RetryPolicy, which either allows
 * another pass or throws.
 */
package com.fenbetor.android.volley.file;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Collections;

import org.apache.http.HttpResponse;

/**
 * Runs file requests; on a timeout or broken transfer it retries per the request's RetryPolicy (downloads resume from the bytes already saved).
 */
public class BasicNetwork implements Network {

	private final HttpStack mHttpStack;

	private Delivery mDelivery;

	public BasicNetwork(HttpStack httpStack) {
		mHttpStack = httpStack;
	}

	@Override
	public void setDelivery(Delivery delivery) {
		mDelivery = delivery;
	}

	@Override
	public NetworkResponse performRequest(FileRequest<?> request) throws VolleyError {
		// The loop ends only by a return or by an exception; RetryPolicy.retry throws once it
		// gives up.
		while (true) {
			HttpResponse httpResponse = null;
			try {
				request.prepare();
				httpResponse = mHttpStack.performRequest(request);
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				// 206 is the partial-content answer to a Range request. ServerError is not an
				// IOException, so it skips both retry handlers and leaves the loop.
				if (statusCode != 200 && statusCode != 206) {
					throw new ServerError(new com.android.volley.NetworkResponse(statusCode, null,
							Collections.<String, String>emptyMap(), false));
				}
				byte[] data = request.handleResponse(httpResponse, mDelivery);
				String contentType = HttpUtil.getHeader(httpResponse, "Content-Type");
				// A Content-Type without a charset parameter also falls back to UTF-8.
				String charset = contentType == null ? "UTF-8" : HttpHeaderParser.parseCharset(
						Collections.singletonMap("Content-Type", contentType), "UTF-8");
				return new NetworkResponse(statusCode, data, charset);
			} catch (SocketTimeoutException e) {
				request.getRetryPolicy().retry(new TimeoutError());
			} catch (IOException e) {
				// No response object means the connection itself failed, so this is reported at
				// once without a retry.
				if (httpResponse == null) {
					throw new NoConnectionError(e);
				}
				request.getRetryPolicy().retry(new NetworkError(e));
			}
		}
	}
}
