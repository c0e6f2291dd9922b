package com.fenbetor.android.volley.file;

import com.android.volley.AuthFailureError;

import java.io.IOException;

import org.apache.http.HttpResponse;

/**
 * Transport for file requests. It returns the raw Apache HttpResponse, not a parsed
 * NetworkResponse.
 */
public interface HttpStack {

    /**
     * 执行httprequest请求.
     * @param request Volley请求
     * @return httpresponse对象
     * @throws IOException
     * @throws AuthFailureError
     */
    public HttpResponse performRequest(FileRequest<?> request) throws IOException, AuthFailureError;

}
