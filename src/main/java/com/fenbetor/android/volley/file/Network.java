package com.fenbetor.android.volley.file;

import com.android.volley.VolleyError;

/**
 * Runs file requests. Failures are thrown as VolleyError instead of being returned.
 */
public interface Network {
	/**
	 * 执行请求
	 * @param request 请求对象
	 * @return 响应
	 * @throws com.android.volley.VolleyError
	 */
	public NetworkResponse performRequest(FileRequest<?> request) throws VolleyError;

	/**
	 * 设置分发者，处理请求结果
	 * @param delivery 结果处理类
	 */
	public void setDelivery(Delivery delivery);
}
