/*
 * Static helpers that read the status and headers of an HttpResponse.
 */
package com.fenbetor.android.volley.file;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * Response header checks.
 */
class HttpUtil {

	/** The server returned partial content for a Range request */
	static boolean isSupportRange(HttpResponse response) {
		// Either signal is enough: a 206 status or any Content-Range header.
		return response.getStatusLine().getStatusCode() == 206
				|| getHeader(response, "Content-Range") != null;
	}

	static String getHeader(HttpResponse response, String name) {
		Header header = response.getFirstHeader(name);
		// Only the first header with that name is read; returns null when it is absent.
		return header == null ? null : header.getValue();
	}

	static boolean isGzipContent(HttpResponse response) {
		String encoding = getHeader(response, "Content-Encoding");
		// Case-insensitive substring test, so "x-gzip" also counts.
		return encoding != null && encoding.toLowerCase().contains("gzip");
	}
}
