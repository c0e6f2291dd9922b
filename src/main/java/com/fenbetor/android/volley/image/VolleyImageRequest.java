/*
 * Loads a Bitmap through Volley's ImageRequest while adding app headers and carrying session
 * state. getHeaders always sets User-Agent and a client-user header. For server requests it also
 * adds the session cookie and the stored Authorization value. parseNetworkResponse reads the
 * cookie and any Authorization header back into BaseApplication, so a later request sends what an
 * earlier response returned. Query parameters are appended to restUrl, which getUrl returns in
 * place of the constructor URL, so addParam and addAllParam must run before Volley reads the URL.
 */
package com.fenbetor.android.volley.image;

import android.graphics.Bitmap;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.ImageRequest;
import com.fenbetor.android.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class VolleyImageRequest extends ImageRequest {

    /** 请求超时时间*/
    private final static int SOCKET_TIMEOUT = 30 * 1000;

    /** 请求参数 */
    private Map<String, String> params;

    /** 请求头*/
    private Map<String, String> headers;

    /** 是否请求服务端，需附带会话及授权信息 */
    private Boolean reqServer = false;

    /**
     * Starts as the constructor URL and grows with each addParam or addAllParam call; getUrl
     * returns it.
     */
    private String restUrl;

    public VolleyImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight, Bitmap.Config decodeConfig, Response.ErrorListener errorListener, boolean reqServer) {
        super(url, listener, maxWidth, maxHeight, decodeConfig, errorListener);
        this.reqServer = reqServer;
        this.restUrl = url;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The header map is cached on the first call, so later calls reuse the same map with
        // everything already added. If addHeader or addAllHeader ran first, the superclass headers
        // are never fetched.
        if (headers == null) {
            headers = super.getHeaders();
        }

        // Volley's default headers are the immutable empty map, on which put would throw, so an
        // empty result is swapped for a writable HashMap.
        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }
        // Any User-Agent from the superclass or from addHeader is replaced by the system
        // http.agent value.
        headers.remove("User-Agent");
        headers.put("User-Agent", System.getProperty("http.agent"));
        headers.put(BaseApplication.appConfig.getSetClientUserKey(), BaseApplication.appConfig.getClientUser());

        // Requests not marked for the server return here, without cookie or Authorization headers.
        if (!reqServer) {
            return headers;
        }

        if (BaseApplication.appConfig.getCookieHold()){
            BaseApplication.addSessionCookie(headers);
        }
        if (BaseApplication.appConfig.getAuthorization()) {
            createAuthHeader();
        }
        return headers;
    }

    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        // Runs before the bitmap is decoded, so session state is updated from every response that
        // reaches parsing, whatever the decode result.
        if (BaseApplication.appConfig.getCookieHold()){
            BaseApplication.checkSessionCookie(response.headers);
        }
        // Only a present, non-null Authorization header overwrites the stored value; responses
        // without it keep the previous one.
        if (response.headers.containsKey("Authorization") && response.headers.get("Authorization")!= null){
            BaseApplication.authorization = response.headers.get("Authorization");
        }
        return super.parseNetworkResponse(response);
    }

    /**
     * Called from getHeaders after headers is assigned. It adds nothing while
     * BaseApplication.authorization is null.
     */
    public void createAuthHeader() throws AuthFailureError {
        if (BaseApplication.authorization != null) {
            Map<String, String> headerMap = new HashMap<String, String>();
            headerMap.put("Authorization", BaseApplication.authorization);
            headers.putAll(headerMap);
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Falls back to the superclass parameters when no map is set on this request.
        return params != null ? params : super.getParams();
    }

    @Override
    public String getUrl() {
        return restUrl;
    }

    public void addHeader(String key, String value) {
        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        headers.put(key, value);
    }

    /**
     * Prefixes "?", or "&" once the URL has a query. Example: key "a", value "b c" appends
     * "?a=b+c". UTF-8 is always supported, so the catch branch is not expected to run.
     */
    public void addParam(String key, String value) {
        StringBuffer paramUrl = new StringBuffer();
        paramUrl.append(restUrl.indexOf("?") == -1 ? "?" : "&");
        try {
            paramUrl.append(key).append("=").append(URLEncoder.encode(value.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        restUrl = restUrl + paramUrl;
    }

    public void addAllHeader(Map<String, String> value) {
        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        headers.putAll(value);
    }

    public void addAllParam(Map<String, String> value) {
        // Builds on the current restUrl, so repeated calls accumulate parameters.
        StringBuffer paramUrl = new StringBuffer(restUrl);
        int i = 0;
        for (String index : value.keySet()) {
            // paramUrl starts as the URL, so the first key gets "?" unless it has a query. Example:
            // {a=1, b=2} appends "?a=1&b=2", in map iteration order. A null value throws
            // NullPointerException.
            if (i == 0 && paramUrl.indexOf("?") == -1) {
                paramUrl.append("?");
            } else {
                paramUrl.append("&");
            }
            try {
                paramUrl.append(index).append("=").append(URLEncoder.encode(value.get(index).toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            i++;
        }
        restUrl = paramUrl.toString();
    }

    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        // The passed policy is ignored. Every call installs a 30 second initial timeout, zero
        // retries and Volley's default backoff multiplier.
        super.setRetryPolicy(new DefaultRetryPolicy(SOCKET_TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return this;
    }
}
