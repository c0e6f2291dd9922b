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
 * REST request to the server; the response body is parsed as {@link ResponseEntity}.
 * <ul>
 * <li>The URL is made absolute by BaseApplication.getAbsoluteUrl (already carrying ?v=..&amp;s=..);</li>
 * <li>addAllParam(Map): appended to the query string for GET, sent as a form body for other methods (application/x-www-form-urlencoded, UTF-8);</li>
 * <li>addAllParam(Object): an object or list is sent as a JSON body (application/json, UTF-8), with Dates as milliseconds;</li>
 * <li>Request headers carry ClientUser, the session cookie (with cookieHold) and Authorization (once obtained);
 * Set-Cookie (with cookieHold) and Authorization from the response headers are saved.</li>
 * </ul>
 * The listener must implement both Response.Listener and Response.ErrorListener (such as RequestCallback).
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
     * Defaults to POST.
     */
    public GsonRequest(String url, Object listener) {
        this(Method.POST, url, listener);
    }

    /**
     * Form parameters (appended to the query string for GET); null values are not sent, Dates are sent as milliseconds.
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
     * Serializes an object (bean or list) as the JSON request body.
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
