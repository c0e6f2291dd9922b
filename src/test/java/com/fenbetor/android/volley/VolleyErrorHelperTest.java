package com.fenbetor.android.volley;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.fenbetor.easydoctor.EasyDoctorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VolleyErrorHelperTest {

    @Test
    public void connectionErrorsAreToldApartByTheDevicesNetwork() {
        assertEquals("请求超时", VolleyErrorHelper.getMessage(new TimeoutError()));
        assertEquals("无法连接至服务器,请稍后再试", VolleyErrorHelper.getMessage(new NoConnectionError()));
        ConnectivityManager cm = (ConnectivityManager) EasyDoctorApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals("无网络连接", VolleyErrorHelper.getMessage(new NoConnectionError()));
        assertEquals("应用程序异常,请稍后再试", VolleyErrorHelper.getMessage(null));
    }

    @Test
    public void serverErrorsAreToldApartByStatus_401TakesTheServersOwnText() {
        assertEquals("无访问权限", VolleyErrorHelper.getMessage(status(403, "")));
        assertEquals("服务器内部错误,请稍后再试", VolleyErrorHelper.getMessage(status(500, "")));
        assertEquals("网络服务异常,请稍后再试", VolleyErrorHelper.getMessage(status(418, "")));
        assertEquals("网络繁忙请稍后再试", VolleyErrorHelper.getMessage(new ServerError()));
        assertEquals("令牌过期", VolleyErrorHelper.getMessage(status(401, "{\"error\":\"\",\"errorcode\":\"令牌过期\"}")));
        assertEquals("网络繁忙请稍后再试", VolleyErrorHelper.getMessage(status(401, "not json")));
    }

    private static VolleyError status(int code, String body) {
        return new ServerError(new NetworkResponse(code, body.getBytes(), Collections.<String, String>emptyMap(), false));
    }
}
