/*
 * Bridges Volley's two listener callbacks to onSuccess and onFailure, hiding the app's loading
 * indicator first unless autoHideLoading is false. An optional CallbackListener is told before the
 * subclass, except for a 403, which goes to appConfig.onAuthorizationFailed and reaches only
 * onFailure when that returns false.
 */
package com.fenbetor.android.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenbetor.android.BaseApplication;
import com.fenbetor.android.model.ResponseEntity;

/**
 * Request请求Response，统一封装RequestCallBack
 */
public abstract class RequestCallback<T> implements Response.Listener<T>, Response.ErrorListener {
    /*
    * 回调接口，请求成功或失败时通知外部监听器
    * */
    public interface CallbackListener {
        //请求成功
        void onSuccess(ResponseEntity listEntity);

        //请求失败
        void onFailure(VolleyError error);

    }

    private CallbackListener callBackListener;
    private Boolean autoHideLoading = true;


    public RequestCallback() {

    }

    public RequestCallback(Boolean autoHideLoading) {
        this.autoHideLoading = autoHideLoading;
    }

    public abstract void onSuccess(ResponseEntity listEntity);

    public abstract void onFailure(VolleyError error);

    @Override
    public void onResponse(T response) {
        //自动隐藏Loading对话框
        if (autoHideLoading) {
            BaseApplication.hideLoading();
        }
        // T is cast to ResponseEntity, so it must be ResponseEntity or a subtype. A null response
        // goes to onFailure with a session-expired message, and the extra listener is not told.
        ResponseEntity res = (ResponseEntity)response;
        if(res == null){
            onFailure(new VolleyError("登录会话过期失效,请重新登录"));
        }else{

            if (callBackListener != null) {
                callBackListener.onSuccess((ResponseEntity)response);
            }
            onSuccess((ResponseEntity)response);
        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        //自动隐藏Loading对话框
        if (autoHideLoading) {
            BaseApplication.hideLoading();
        }
        // networkResponse is null when no HTTP reply was received, such as on a timeout.
        NetworkResponse res = error.networkResponse;
        if (res != null) {
            //403 Forbidden
            if (res.statusCode == 403) {
                // If the app config handles the 403, neither onFailure nor the extra listener is
                // called.
                boolean isHandled = BaseApplication.appConfig.onAuthorizationFailed(error);
                if (!isHandled) {
                    onFailure(error);
                }
            } else {
                if (callBackListener != null) {
                    callBackListener.onFailure(error);
                }
                onFailure(error);
            }
        } else {
            if (callBackListener != null) {
                callBackListener.onFailure(error);
            }
            onFailure(error);
        }
    }

    public void setCallBackListener(CallbackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public Boolean isAutoHideLoading() {
        return autoHideLoading;
    }

    public void setAutoHideLoading(Boolean autoHideLoading) {
        this.autoHideLoading = autoHideLoading;
    }
}
