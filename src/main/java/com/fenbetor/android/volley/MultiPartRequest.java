/*
 * Sends a Volley POST whose body is a multipart form built from queued files, file paths,
 * compressed images and Gson-serialised objects, and parses the JSON reply into entityClass or
 * ResponseEntity. Callers queue parts and params first; Volley then calls getHeaders,
 * getBodyContentType and getBody, and the last two build the entity once and share it, so parts
 * queued after that are not sent. Params are not put in the body but appended to the URL held in
 * restUrl. Each response can update the session cookie and the Authorization value kept in
 * BaseApplication, which getHeaders sends back on later requests.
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
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenbetor.android.BaseApplication;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.BitmapUtil;
import com.fenbetor.android.utils.FileUtil;
import com.fenbetor.android.volley.serializer.DateLongSerializer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 文件上传Request 支持多文件上传
 */
public class MultiPartRequest<T> extends Request<T> {
    /**
     * Used only by setRetryPolicy, as 30000 ms per attempt.
     */
    private static final int SOCKET_TIMEOUT = 30000;/* 超时时间 */
    /**
     * Both listeners are the same object passed to the constructor, cast to each interface.
     */
    private final Response.Listener<T> mListener;
    private final Response.ErrorListener mErrorListener;
    private final Gson tGson;
    private String restUrl;
    private Map<String, String> headers;
    private Map<String, String> params;
    /**
     * Each map holds a single key and value; buildMultipartEntity reads only its first entry.
     */
    private List<HashMap<String, Object>> jsonParams = new ArrayList<HashMap<String, Object>>();
    private Class<T> entityClass = null;
    /**
     * Used when entityClass is null; the unchecked cast only holds if T is ResponseEntity or a
     * supertype of it.
     */
    private Class<T> defaultClass = (Class<T>) ResponseEntity.class;
    /**
     * Built lazily and reused, so the boundary in the content type matches the one in the body.
     */
    private HttpEntity mHttpEntity;
    /**
     * Files sent as they are, with a MIME type taken from the file name.
     */
    private List<HashMap<String, File>> fileUploads = new ArrayList<HashMap<String, File>>();
    /**
     * Same handling as fileUploads, but each value is a path string turned into a File at build
     * time.
     */
    private List<HashMap<String, String>> stringUploads = new ArrayList<HashMap<String, String>>();
    /**
     * Paths of images that are compressed by BitmapUtil before upload.
     */
    private List<HashMap<String, String>> imageStringUploads = new ArrayList<HashMap<String, String>>();
    /**
     * Image files that are compressed by BitmapUtil before upload.
     */
    private List<HashMap<String, File>> imageFileUploads = new ArrayList<HashMap<String, File>>();
    /**
     * Defaults handed to BitmapUtil.compressImage for every image part. Width and height have
     * setters, and the sized upload overloads set all three.
     */
    private float imgDestWidth = 480;
    private float imgDestHeight = 800;
    private int compressSize = 60;

    /**
     * The listener must implement both Response.Listener and Response.ErrorListener, as
     * RequestCallback does, or the casts throw ClassCastException. The relative url is resolved by
     * BaseApplication.getAbsoluteUrl and kept in restUrl, which getUrl returns.
     */
    public MultiPartRequest(String url, Object listener) {
        super(Method.POST, BaseApplication.getAbsoluteUrl(url), (Response.ErrorListener) listener);

        mListener = (Response.Listener) listener;
        mErrorListener = (Response.ErrorListener) listener;
        // Date values are handled by DateLongSerializer, both when reading responses and when
        // writing JSON parts.
        tGson = new GsonBuilder().registerTypeAdapter(Date.class, new DateLongSerializer()).create();
        this.restUrl = BaseApplication.getAbsoluteUrl(url);
    }

    /**
     * Takes effect only if called before the entity is built, since compression happens inside
     * buildMultipartEntity.
     */
    public void setImgDestWidth(float imgDestWidth) {
        this.imgDestWidth = imgDestWidth;
    }

    public void setImgDestHeight(float imgDestHeight) {
        this.imgDestHeight = imgDestHeight;
    }

    /**
     * Adds parts in a fixed order: plain files, files by path, image files, image paths, then JSON
     * values. An entry whose file does not exist is skipped without error. The result is stored in
     * mHttpEntity as well as returned.
     */
    private HttpEntity buildMultipartEntity() {
        MultipartEntityBuilder builder = MultipartEntityBuilder
                .create();

        for (HashMap<String, File> item : fileUploads) {
            // With more than one entry in the map, which one comes first depends on HashMap order.
            File file = (File) item.values().toArray()[0];

            if (file.exists()) {
                String fileName = file.getName();
                // The MIME type comes from FileUtil using the file name, so the extension decides
                // the part's content type.
                builder.addPart(item.keySet().toArray()[0].toString(), new FileBody(file, ContentType.create(FileUtil.getMimeType(fileName)), fileName));
            }
        }


        for (HashMap<String, String> item : stringUploads) {
            File file = new File(item.values().toArray()[0].toString());

            if (file.exists()) {
                String fileName = file.getName();
                builder.addPart(item.keySet().toArray()[0].toString(), new FileBody(file, ContentType.create(FileUtil.getMimeType(fileName)), fileName));
            }
        }

        for (HashMap<String, File> item : imageFileUploads) {
            File beans = (File) item.values().toArray()[0];
            if (beans.exists()) {
                ContentBody fileBody;
                // Compression uses the width, height and quality current at build time, so the
                // last sized overload called sets them for every image part, including ones queued
                // earlier.
                byte[] image = BitmapUtil.compressImage(beans.getPath(), this.imgDestWidth, this.imgDestHeight, this.compressSize);
                // A file that does not decode as an image is left out of the request.
                if (image == null) continue;
                // Sent as a byte-array part named after the original file, with the library's
                // default binary content type.
                fileBody = new ByteArrayBody(image, beans.getName().toString());

                builder.addPart(item.keySet().toArray()[0].toString(), fileBody);
            }
        }

        for (HashMap<String, String> item : imageStringUploads) {
            String beanPath = item.values().toArray()[0].toString();
            File beans = new File(beanPath);
            if (beans.exists()) {
                ContentBody fileBody;
                byte[] image = BitmapUtil.compressImage(beanPath, this.imgDestWidth, this.imgDestHeight, this.compressSize);
                // Skipped in the same way when compression gives no bytes.
                if (image == null) continue;
                fileBody = new ByteArrayBody(image, beans.getName().toString());
                builder.addPart(item.keySet().toArray()[0].toString(), fileBody);
            }
        }



        // Each value becomes a text/plain UTF-8 string part; for example addJsonParam("ids", a
        // list of 1 and 2) sends a part named ids whose body is [1,2].
        ContentType contentType = ContentType.create("text/plain", "UTF-8");
        for (HashMap<String, Object> item : jsonParams) {
            builder.addPart(item.keySet().toArray()[0].toString(),
                    new StringBody(tGson.toJson(item.values().toArray()[0]), contentType));
        }

        // Sets the charset the builder uses for part headers such as file names.
        builder.setCharset(Charset.forName("UTF-8"));

        mHttpEntity = builder.build();

        return mHttpEntity;
    }


    /**
     * Each call adds its own single-entry map, so the same field name can be repeated to send
     * several files.
     */
    public void addFileUpload(String param, File rawFileName) {
        HashMap<String, File> url = new HashMap<String, File>();
        url.put(param, rawFileName);
        fileUploads.add(url);
    }

    public void addStringUpload(String param, String rawStringName) {
        HashMap<String, String> url = new HashMap<String, String>();
        url.put(param, rawStringName);
        stringUploads.add(url);
    }

    /**
     * Maps are appended as given; only the first entry of each is read at build time.
     */
    public void addAllFileUpload(List<HashMap<String, File>> rawFileName) {
        fileUploads.addAll(rawFileName);
    }

    public void addAllStringUpload(List<HashMap<String, String>> rawStringName) {
        stringUploads.addAll(rawStringName);
    }

    public void addAllImageStringUpload(List<HashMap<String, String>> rawStringName) {
        imageStringUploads.addAll(rawStringName);
    }

    public void addAllImageFileUpload(List<HashMap<String, File>> rawFileName) {
        imageFileUploads.addAll(rawFileName);
    }

    /**
     * Overwrites the image sizes shared by the whole request, not only for these paths.
     */
    public void addAllImageStringUpload(List<HashMap<String, String>> rawStringName, float destWidth, float destHeight, int compressSize) {
        this.imgDestWidth = destWidth;
        this.imgDestHeight = destHeight;
        this.compressSize = compressSize;
        imageStringUploads.addAll(rawStringName);
    }

    public void addAllImageFileUpload(List<HashMap<String, File>> rawFileName, float destWidth, float destHeight, int compressSize) {
        this.imgDestWidth = destWidth;
        this.imgDestHeight = destHeight;
        this.compressSize = compressSize;
        imageFileUploads.addAll(rawFileName);
    }



    /**
     * Cookie and Authorization are taken from the headers before the body is decoded, so they are
     * saved whatever the body holds.
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {
            //保存SessionCookie
            if (BaseApplication.appConfig.getCookieHold()) {
                BaseApplication.checkSessionCookie(response.headers);
            }

            //保存Authorization
            if (response.headers.containsKey("Authorization")
                    && response.headers.get("Authorization") != null) {
                // Shared with every request: getHeaders sends it back when appConfig enables
                // authorization.
                BaseApplication.authorization = response.headers.get("Authorization");
            }

            // The charset comes from Content-Type; Volley falls back to ISO-8859-1 when none is
            // given.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // Without setEntityClass the body is read as ResponseEntity.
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
        // Returns the URL with params, while addParam reads super.getOriginUrl() to get the base
        // URL without them.
        return this.restUrl;
    }

    /**
     * Copies the Authorization value saved from an earlier response into headers; getHeaders makes
     * sure headers is set before calling this.
     */
    public void createAuthHeader() throws AuthFailureError {
        //添加Authorization Header
        if (BaseApplication.authorization != null) {
            this.headers.put("Authorization", BaseApplication.authorization);
        }
    }

    /**
     * The map is kept and reused, so entries from addHeader stay, and each call re-applies
     * User-Agent, the client-user header, the cookie and Authorization.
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
        // Replaces any User-Agent added earlier with the system http.agent property.
        headers.remove("User-Agent");
        headers.put("User-Agent", System.getProperty("http.agent"));
        headers.put(BaseApplication.appConfig.getSetClientUserKey(), BaseApplication.appConfig.getClientUser());

        if (BaseApplication.appConfig.getCookieHold()) {
            BaseApplication.addSessionCookie(headers);
        }

        if (BaseApplication.appConfig.getAuthorization()) {
            createAuthHeader();
        }

        return headers;
    }

    /**
     * getBody is overridden, so these params reach the server only through the URL, not the
     * multipart body.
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

    /**
     * The value is serialised with tGson only when the entity is built.
     */
    public void addJsonParam(String key, Object value) {
        HashMap<String, Object> url = new HashMap<String, Object>();
        url.put(key, value);
        jsonParams.add(url);
    }

    /**
     * Builds the entity if needed so the boundary in this header is the one getBody writes.
     */
    @Override
    public String getBodyContentType() {
        if (mHttpEntity == null){
            buildMultipartEntity();
        }
        return mHttpEntity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            if (mHttpEntity == null){
                buildMultipartEntity();
            }
            // Buffering holds the whole body in memory, including every compressed image.
            BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(mHttpEntity);
            bufferedHttpEntity.writeTo(bos);
        } catch (IOException e) {
            // On failure only a log line is written, and the bytes written so far are returned.
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
        }

        return bos.toByteArray();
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
