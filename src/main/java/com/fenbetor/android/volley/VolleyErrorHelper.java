/*
 * Turns a Volley failure, or a plain string, into a user-facing message and can show it as a short
 * toast. getMessage tests the error type in a fixed order. For server and auth failures it hands
 * off to handleServerError, which picks text by HTTP status code and, for 401, reads the server's
 * JSON body. showMessage calls getMessage and falls back to a default text when the result is
 * blank.
 */
package com.fenbetor.android.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbetor.android.utils.NetWorkUtil;
import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.android.utils.ToastUtil;

import java.util.Map;

public class VolleyErrorHelper {

	/**
	 * 根据错误返回错误信息
	 */
	public static String getMessage(Object error) {
		if (error instanceof TimeoutError) {
			return "请求超时";
		} else if (isServerProblem(error)) {
			return handleServerError(error);
		} else if (isConnectionProblem(error) && NetWorkUtil.isNetworkAvailable()) {
			return "无法连接至服务器,请稍后再试";
		} else if (isNetworkProblem(error)) {
			return "无网络连接";
		} else if (error instanceof String) {
			return error.toString();
		} else if (error instanceof VolleyError) {
			return ((VolleyError) error).getLocalizedMessage();
		}
		// Reached for null and for any other type.
		return "应用程序异常,请稍后再试";
	}

	/**
	 * 判断是否是网络问题
	 */
	private static boolean isNetworkProblem(Object error) {
		return (error instanceof NetworkError);
	}

	/**
	 * 判断是否是网络连接问题
	 */
	private static boolean isConnectionProblem(Object error) {
		return (error instanceof NoConnectionError);
	}

	/**
	 * 判断是否是服务器错误
	 */
	private static boolean isServerProblem(Object error) {
		return (error instanceof ServerError || error instanceof AuthFailureError);
	}

	/**
	 * Only called for ServerError or AuthFailureError, so the cast holds. A null networkResponse
	 * gives the busy message.
	 */
	private static String handleServerError(Object err) {
		VolleyError error = (VolleyError) err;
		String message = null;
		NetworkResponse response = error.networkResponse;
		if (response != null) {
			switch (response.statusCode) {
				case 400:
					message = "应用程序请求无效,请稍后再试";
					break;
				case 401:
					// The body is decoded with the platform default charset and parsed as a flat
					// JSON object of strings. The keys error, errorcode and message are tried in
					// that order, and the first non-blank one ends the switch. A parse failure, an
					// empty body or no such key falls through to the error's own message, then to
					// the busy text.
					try {
						// server might return error like this { "error":
						// "Some error occured" };
						// Use "Gson" to parse the result
						Map<String, String> result = new Gson().fromJson(
								new String(response.data),
								new TypeToken<Map<String, String>>() {
								}.getType());

						if (result != null && result.containsKey("error")&& !StringUtil.isBlank(result.get("error"))) {
							message = result.get("error");
							break;
						} else if (result != null && result.containsKey("errorcode")&& !StringUtil.isBlank(result.get("errorcode"))) {
							message = result.get("errorcode");
							break;
						} else if (result != null && result.containsKey("message")&& !StringUtil.isBlank(result.get("message"))) {
							message = result.get("message");
							break;
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					if(error.getMessage() == null || StringUtil.isBlank(error.getMessage())){
						message = "网络繁忙请稍后再试";
					}else{
						message = error.getMessage();
					}
					break;
				case 403:
					message = "无访问权限";
					break;
				case 404:
					message = "服务器无响应,请稍后再试";
					break;
				case 422:
					message = "应用程序请求对象错误,请稍后再试";
					break;
				case 500:
					message = "服务器内部错误,请稍后再试";
					break;
				case 501:
					message = "服务器不支持当前请求,请稍后再试";
					break;
				case 502:
					message = "网关错误,请稍后再试";
					break;
				case 503:
					message = "服务器不可用,请稍后再试";
					break;
				case 504:
					message = "网关超时,请稍后再试";
					break;
				default:
					message = "网络服务异常,请稍后再试";
					break;
			}
		} else {
			message = "网络繁忙请稍后再试";
		}

		return message;
	}
	public static void showMessage(Object error){
		String message = getMessage(error);
		if (!StringUtil.isBlank(message)) {
			ToastUtil.showShort (getMessage(error));
		} else {
			ToastUtil.showShort("网络繁忙请稍后再试");
		}
	}

}
