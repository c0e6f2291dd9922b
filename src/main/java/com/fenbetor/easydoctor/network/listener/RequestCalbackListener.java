/*
 * Adapts RequestCallback so that subclasses implement a two-argument onSuccess. The inherited
 * one-argument onSuccess forwards with a null list, and onFailure stays abstract.
 */
package com.fenbetor.easydoctor.network.listener;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.volley.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class RequestCalbackListener<T> extends RequestCallback {

    private ArrayList<T> mList = new ArrayList<>();

    @Override
    public void onSuccess(ResponseEntity response) {
        // The list argument is null on this path, so implementations must not rely on it being
        // present.
        onSuccess(response, null);
    }

    @Override
    public abstract void onFailure(VolleyError error);

    public abstract void onSuccess(ResponseEntity response, List<T> list);

}
