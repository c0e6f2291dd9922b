/*
 * Extends Volley's network response with a charset and its own status code and body fields. The
 * two-argument constructor defaults the status to 200, and the body is passed to the superclass
 * too.
 */
package com.fenbetor.android.volley.file;

/*********************************************************************
 * 
 * 		网络请求响应
 *
 **********************************************************************/
public class NetworkResponse extends com.android.volley.NetworkResponse {
	/**响应状态码 */
	public final int statusCode;

	/** 响应体 */
	public final byte[] data;

	/** 字符集 */
	public final String charset;

	public NetworkResponse(int statusCode, byte[] data,String charset) {
		super(data);
		this.statusCode = statusCode;
		this.data = data;
		this.charset = charset;
	}

	public NetworkResponse(byte[] data,String charset) {
		this(200, data,charset);
	}
}
