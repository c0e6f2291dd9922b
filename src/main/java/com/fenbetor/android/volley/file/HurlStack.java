/*
 * Opens an HttpURLConnection for the request URL with the request's headers and the retry policy's
 * current timeout. It then copies the status, headers and body stream into an Apache HttpResponse.
 * The body is not read here; the caller consumes the stream.
 */
package com.fenbetor.android.volley.file;

import com.android.volley.AuthFailureError;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * HttpURLConnection-based stack for file requests (GET); the response body is handed to the request as a stream.
 */
public class HurlStack implements HttpStack {

	@Override
	public HttpResponse performRequest(FileRequest<?> request) throws IOException, AuthFailureError {
		HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
		// DefaultRetryPolicy raises its current timeout after each retry, so each attempt gets the
		// updated value for both connect and read.
		int timeoutMs = request.getRetryPolicy().getCurrentTimeout();
		connection.setConnectTimeout(timeoutMs);
		connection.setReadTimeout(timeoutMs);
		connection.setUseCaches(false);
		connection.setDoInput(true);
		for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
			// Entries with a null value are skipped.
			if (header.getValue() != null) {
				connection.addRequestProperty(header.getKey(), header.getValue());
			}
		}
		int responseCode = connection.getResponseCode();
		// HttpURLConnection gives -1 when the response is not valid HTTP.
		if (responseCode == -1) {
			throw new IOException("Could not retrieve response code from HttpUrlConnection.");
		}
		BasicHttpResponse response = new BasicHttpResponse(new BasicStatusLine(
				new ProtocolVersion("HTTP", 1, 1), responseCode, connection.getResponseMessage()));
		BasicHttpEntity entity = new BasicHttpEntity();
		InputStream in;
		// getInputStream throws for error statuses such as 404, so the error stream is used
		// instead; that stream can be null when there is no body.
		try {
			in = connection.getInputStream();
		} catch (IOException e) {
			in = connection.getErrorStream();
		}
		entity.setContent(in);
		// -1 marks an unknown length, as with chunked responses.
		entity.setContentLength(connection.getHeaderFieldLong("Content-Length", -1));
		entity.setContentEncoding(connection.getContentEncoding());
		entity.setContentType(connection.getContentType());
		response.setEntity(entity);
		for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
			// The null key holds the status line, which is not a header. Only the first value of
			// each header is copied.
			if (header.getKey() != null) {
				response.addHeader(header.getKey(), header.getValue().get(0));
			}
		}
		return response;
	}
}
