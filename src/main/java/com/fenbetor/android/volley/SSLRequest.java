/*
 * Sends a JSON request for any HTTP method, POST by default, parses the reply with Gson into
 * entityClass or ResponseEntity and hands it to a listener implementing both Volley listener
 * interfaces. Params are merged into the URL held in restUrl, and getHeaders adds User-Agent and
 * the app's client-user header to a map kept between calls. It does not itself read or add session
 * cookies or Authorization.
 */
package com.fenbetor.android.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenbetor.android.BaseApplication;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.volley.serializer.DateLongSerializer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Resful请求Request
 * 支持项目设置的服务端请求头定制
 */
public class SSLRequest<T> extends Request<T> {
    private static final int SOCKET_TIMEOUT = 30000;/* 超时时间 */
    private final Response.Listener<T> mListener;
    private final Response.ErrorListener mErrorListener;
    private final Gson tGson;
    private String restUrl;
    private Map<String, String> headers;
    private Map<String, String> params;
    private Class<T> entityClass = null;
    private Class<T> defaultClass = (Class<T>) ResponseEntity.class;

    /**
     * The listener must implement both Response.Listener and Response.ErrorListener or the casts
     * throw ClassCastException; the resolved absolute URL is also kept in restUrl.
     */
    public SSLRequest(int method, String url, Object listener) {
        super(method, BaseApplication.getAbsoluteUrl(url), (Response.ErrorListener) listener);

        mListener = (Response.Listener) listener;
        mErrorListener = (Response.ErrorListener) listener;
        tGson = new GsonBuilder().registerTypeAdapter(Date.class, new DateLongSerializer()).create();
        this.restUrl = BaseApplication.getAbsoluteUrl(url);
    }

    /**
     * Uses POST when no method is given.
     */
    public SSLRequest(String url, Object listener) {
        this(Method.POST, url, listener);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {

            // The charset comes from Content-Type; Volley falls back to ISO-8859-1 when none is
            // given.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // Without setEntityClass the body is read as ResponseEntity, whose unchecked cast only
            // holds if T is ResponseEntity or a supertype.
            if (entityClass == null) {
                T entity = tGson.fromJson(jsonString, defaultClass);
                result = Response.success(entity,
                        HttpHeaderParser.parseCacheHeaders(response));
            } else {
                result = Response.success(
                        tGson.fromJson(jsonString, entityClass),
                        HttpHeaderParser.parseCacheHeaders(response));

            }

        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }

    @Override
    public String getUrl() {
        // restUrl carries any params added by addParam or addAllParam.
        return this.restUrl != null ? this.restUrl : super.getUrl();
    }

    @Override
    public String getOriginUrl() {
        // Returns the URL with params; addParam uses super.getOriginUrl() to start again from the
        // base URL.
        return this.restUrl;
    }


    /**
     * The map is kept and reused, so entries from addHeader stay and each call sets User-Agent and
     * the client-user header again.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (headers == null) {
            headers = super.getHeaders();
        }

        // Volley's default is an immutable empty map, so it is swapped for a HashMap before any
        // put.
        if (headers == null
                || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }
        headers.remove("User-Agent");
        headers.put("User-Agent", System.getProperty("http.agent"));
        headers.put(BaseApplication.appConfig.getSetClientUserKey(), BaseApplication.appConfig.getClientUser());

        return headers;
    }

    /**
     * Volley's default getBody form-encodes this map, so for POST the params go in the body as
     * well as in the query string built by addParam.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params != null ? params : super.getParams();
    }

    public void addHeader(String key, String value) {
        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        headers.put(key, value);
    }

    public void addParam(String key, String value) {
        if (params == null
                || params.equals(Collections.emptyMap())) {
            params = new HashMap<String, String>();
        }
        params.put(key, value);
        /* 拼接参数到URL */
        StringBuffer paramUrl = new StringBuffer(super.getOriginUrl());
        int i = 0;
        for (String index : params.keySet()) {
            if (i == 0 && paramUrl.indexOf("?") == -1) {
                paramUrl.append("?");
            } else {
                paramUrl.append("&");
            }
            try {
                paramUrl.append(index).append("=").append(URLEncoder.encode(params.get(index).toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            i = i + 1;
        }
        restUrl = paramUrl.toString();
    }

    public void addAllHeader(Map<String, String> value) {
        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        headers.putAll(value);
    }

    /**
     * Merges the whole map, then rebuilds the URL the same way as addParam.
     */
    public void addAllParam(Map<String, String> value) {
        if (params == null
                || params.equals(Collections.emptyMap())) {
            params = new HashMap<String, String>();
        }
        params.putAll(value);
        /* 拼接参数到URL */
        StringBuffer paramUrl = new StringBuffer(super.getOriginUrl());
        int i = 0;
        for (String index : params.keySet()) {
            if (i == 0 && paramUrl.indexOf("?") == -1) {
                paramUrl.append("?");
            } else {
                paramUrl.append("&");
            }
            try {
                paramUrl.append(index).append("=").append(URLEncoder.encode(params.get(index).toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            i = i + 1;
        }
        restUrl = paramUrl.toString();
    }

    public Class<T> getEntityClass() {
        return entityClass;
    }

    public void setEntityClass(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    /**
     * Ignores the argument and installs a fixed policy: 30000 ms timeout, no retries, backoff
     * multiplier 1.
     */
    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        super.setRetryPolicy(new DefaultRetryPolicy(SOCKET_TIMEOUT, 0, 1.f));
        return this;
    }
}
