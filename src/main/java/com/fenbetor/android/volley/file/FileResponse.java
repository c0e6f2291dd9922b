/*
 * Carries the outcome of a file request: either a result plus a disk-cache entry built from the
 * network response's body and charset, or a Volley error. The static factories are the only way to
 * build one, and isSuccess only checks that no error was set. The intermediate flag stays mutable,
 * so it can be set after creation.
 */
package com.fenbetor.android.volley.file;

import com.android.volley.VolleyError;
import com.fenbetor.android.volley.cache.DiskCache;

/*********************************************************************
 * 
 * 		响应文件对象
 *
 **********************************************************************/
public class FileResponse<T> {
	/** 成功结果*/
	public final T result;

	/** 请求错误 */
	public final VolleyError error;

	/** 是否为可使用的中间结果*/
	public boolean intermediate = false;

	/** 文件缓存条目*/
	public final DiskCache.Entry cacheEntry;

	/** 请求成功 */
	public static <T> FileResponse<T> success(T result,NetworkResponse response) {
		return new FileResponse<T>(result,new DiskCache.Entry(response.data, response.charset));
	}

	/** 请求错误 */
	public static <T> FileResponse<T> error(VolleyError error) {
		return new FileResponse<T>(error);
	}

	private FileResponse(T result,DiskCache.Entry cacheEntry) {
		this.result = result;
		this.cacheEntry = cacheEntry;
		this.error = null;
	}

	private FileResponse(VolleyError error) {
		this.result = null;
		this.cacheEntry = null;
		this.error = error;
	}

	public boolean isSuccess() {
		return error == null;
	}
}
