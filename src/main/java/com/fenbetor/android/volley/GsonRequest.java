package com.fenbetor.android.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenbetor.android.BaseApplication;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.volley.serializer.DateLongSerializer;
import com.fenbetor.android.volley.serializer.ListSerializer;
import com.fenbetor.android.volley.serializer.MapSerializer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务端 REST 请求，应答体按 {@link ResponseEntity} 解析。
 * <ul>
 * <li>URL 经 BaseApplication.getAbsoluteUrl 拼成绝对地址（已带 ?v=..&amp;s=..）；</li>
 * <li>addAllParam(Map)：GET 拼到查询串，其他方法作为表单体（application/x-www-form-urlencoded, UTF-8）；</li>
 * <li>addAllParam(Object)：对象或列表以 JSON 作为请求体（application/json, UTF-8），Date 为毫秒数；</li>
 * <li>请求头带 ClientUser、会话 cookie（cookieHold 时）与 Authorization（已取得时）；
 * 应答头的 Set-Cookie（cookieHold 时）与 Authorization 会被保存。</li>
 * </ul>
 * 监听器须同时实现 Response.Listener 与 Response.ErrorListener（如 RequestCallback）。
 */
public class GsonRequest<T> extends Request<T> {

    private static final int SOCKET_TIMEOUT = 30000;

    private final Response.Listener<T> mListener;

    private final Gson tGson;

    private String restUrl;

    private Map<String, String> params;

    private String jsonBody;

    public GsonRequest(int method, String url, Object listener) {
        super(method, BaseApplication.getAbsoluteUrl(url), (Response.ErrorListener) listener);
        mListener = (Response.Listener<T>) listener;
        tGson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateLongSerializer())
                .registerTypeAdapter(Map.class, new MapSerializer())
                .registerTypeAdapter(List.class, new ListSerializer())
                .create();
        restUrl = BaseApplication.getAbsoluteUrl(url);
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(SOCKET_TIMEOUT, 0, 1.f));
    }

    /**
     * 默认 POST。
     */
    public GsonRequest(String url, Object listener) {
        this(Method.POST, url, listener);
    }

    /**
     * 表单参数（GET 时拼到查询串）；null 值不发送，Date 发送毫秒数。
     */
    public void addAllParam(Map value) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        for (Object key : value.keySet()) {
            Object v = value.get(key);
            if (v == null) {
                continue;
            }
            String text = v instanceof Date ? String.valueOf(((Date) v).getTime()) : v.toString();
            params.put(key.toString(), text);
            if (getMethod() == Method.GET) {
                try {
                    restUrl += (restUrl.indexOf('?') < 0 ? "?" : "&") + URLEncoder.encode(key.toString(), "UTF-8")
                            + "=" + URLEncoder.encode(text, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * 对象（Bean 或列表）序列化为 JSON 请求体。
     */
    public void addAllParam(Object value) {
        jsonBody = tGson.toJson(value);
    }

    @Override
    public String getUrl() {
        return restUrl;
    }

    @Override
    public String getBodyContentType() {
        return jsonBody != null ? "application/json; charset=UTF-8" : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (jsonBody != null) {
            try {
                return jsonBody.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return super.getBody();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        String agent = System.getProperty("http.agent");
        if (agent != null) {
            headers.put("User-Agent", agent);
        }
        headers.put(BaseApplication.appConfig.getSetClientUserKey(), BaseApplication.appConfig.getClientUser());
        if (BaseApplication.appConfig.getCookieHold()) {
            BaseApplication.addSessionCookie(headers);
        }
        if (BaseApplication.appConfig.getAuthorization() && BaseApplication.authorization != null) {
            headers.put("Authorization", BaseApplication.authorization);
        }
        return headers;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        if (BaseApplication.appConfig.getCookieHold()) {
            BaseApplication.checkSessionCookie(response.headers);
        }
        if (response.headers.get("Authorization") != null) {
            BaseApplication.authorization = response.headers.get("Authorization");
        }
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            T entity = (T) tGson.fromJson(json, ResponseEntity.class);
            return Response.success(entity, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }
}
