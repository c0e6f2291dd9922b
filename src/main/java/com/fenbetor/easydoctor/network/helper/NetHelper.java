/*
 * Builds one GsonRequest per call and hands it to the application-wide request queue. Every public
 * overload forwards to request and fixes some of its inputs: the HTTP method, whether the dialog
 * is hidden, the content text and the queue choice. request wraps the listener in the request,
 * copies any params into it, and then picks one of four queue calls on EasyDoctorApplication. The
 * choice depends on only two inputs: whether content is null, and useAsyncQueue.
 */
package com.fenbetor.easydoctor.network.helper;

import com.android.volley.Request;
import com.fenbetor.android.volley.GsonRequest;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;

import java.util.Map;

public class NetHelper {

    /**
     * Builds one GsonRequest and queues it. When content is non-null, isDialogHide is ignored.
     * useAsyncQueue chooses the Async queue method.
     */
    public static void request(String url, int method, Object params, boolean isDialogHide, String content, boolean useAsyncQueue, RequestCalbackListener listener) {

        GsonRequest gsonRequest = new GsonRequest(method, url, listener);

        // A null params object leaves the request with no added parameters.
        if (params != null) {
            // A Map is passed through a cast to Map and any other object as a plain Object, so
            // each reaches the addAllParam variant that matches its static type.
            if (params instanceof Map) {
                gsonRequest.addAllParam((Map) params);
            } else {
                gsonRequest.addAllParam(params);

            }
        }

        // The content text takes over from the dialog flag. For example, content "loading" with
        // useAsyncQueue true ends in addToRequestQueueAsync(gsonRequest, "loading"), and
        // isDialogHide is never read.
        if (content == null && !useAsyncQueue) {
            EasyDoctorApplication.getInstance().addToRequestQueue(gsonRequest, isDialogHide);
        } else if (content == null && useAsyncQueue) {
            EasyDoctorApplication.getInstance().addToRequestQueueAsync(gsonRequest, isDialogHide);
        } else if (!useAsyncQueue) {
            EasyDoctorApplication.getInstance().addToRequestQueue(gsonRequest, content);
        } else {
            EasyDoctorApplication.getInstance().addToRequestQueueAsync(gsonRequest, content);
        }

    }

    public static void requestGet(String url, Object params, RequestCalbackListener listener) {

        // Defaults are isDialogHide true, no content and the plain queue.
        request(url, Request.Method.GET, params, true, null, false, listener);

    }

    public static void requestGet(String url, Object params, boolean isDialogHide, RequestCalbackListener listener) {

        request(url, Request.Method.GET, params, isDialogHide, null, false, listener);

    }

    public static void requestGet(String url, Object params, String content, RequestCalbackListener listener) {

        // The false passed for isDialogHide has no effect, because a non-null content routes to a
        // queue call that takes only the content. A null content here falls back to the
        // dialog-flag path with false.
        request(url, Request.Method.GET, params, false, content, false, listener);

    }

    public static void requestPost(String url, Object params, RequestCalbackListener listener) {

        request(url, Request.Method.POST, params, true, null, false, listener);

    }

    public static void requestPost(String url, Object params, boolean isDialogHide, RequestCalbackListener listener) {

        request(url, Request.Method.POST, params, isDialogHide, null, false, listener);

    }

    public static void requestPost(String url, Object params, String content, RequestCalbackListener listener) {

        request(url, Request.Method.POST, params, false, content, false, listener);

    }


    /**
     * Same as requestPost, except useAsyncQueue is true, so the request goes to
     * addToRequestQueueAsync.
     */
    public static void requestPostAsync(String url, Object params, RequestCalbackListener listener) {

        // The async overloads repeat the three POST forms, with useAsyncQueue set to true.
        request(url, Request.Method.POST, params, true, null, true, listener);

    }

    public static void requestPostAsync(String url, Object params, boolean isDialogHide, RequestCalbackListener listener) {

        request(url, Request.Method.POST, params, isDialogHide, null, true, listener);

    }

    public static void requestPostAsync(String url, Object params, String content, RequestCalbackListener listener) {

        request(url, Request.Method.POST, params, false, content, true, listener);

    }

}
