package com.fenbetor.android.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenbetor.android.BaseApplication;
import com.fenbetor.android.model.ResponseEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class GsonRequestTest {

    private final List<String> calls = new ArrayList<>();
    private final RequestCallback<ResponseEntity> callback = new RequestCallback<ResponseEntity>() {
        @Override
        public void onSuccess(ResponseEntity e) {
            calls.add("success " + e.isSuccess() + " " + e.getErrorcode() + " " + e.getMessage());
        }

        @Override
        public void onFailure(VolleyError error) {
            calls.add(error instanceof ParseError ? "unreadable" : "failure " + error.getMessage());
        }
    };

    @Test
    public void answersAreReadAsResponseEntity_badOrEmptyBodiesBecomeFailures() {
        GsonRequest<ResponseEntity> r = new GsonRequest<>("/web/user/login", callback);
        deliver(r, "{\"success\":false,\"errorcode\":\"216\",\"message\":\"密码错误\",\"entity\":null}");
        deliver(r, "<html>502</html>");
        deliver(r, "");
        assertEquals("[success false 216 密码错误, unreadable, failure 登录会话过期失效,请重新登录]", calls.toString());
    }

    @Test
    public void onlyTheSessionCookieIsKeptAndItGoesFirstInTheCookieHeader() {
        Map<String, String> answer = new HashMap<>();
        answer.put("Set-Cookie", "lang=zh; Path=/");
        BaseApplication.checkSessionCookie(answer);
        Map<String, String> request = new HashMap<>();
        BaseApplication.addSessionCookie(request);
        assertFalse(request.containsKey("Cookie"));

        answer.put("Set-Cookie", "JSESSIONID=abc123; Path=/");
        BaseApplication.checkSessionCookie(answer);
        request.put("Cookie", "lang=en");
        BaseApplication.addSessionCookie(request);
        assertEquals("JSESSIONID=abc123; lang=en", request.get("Cookie"));
    }

    private void deliver(GsonRequest<ResponseEntity> r, String body) {
        Response<ResponseEntity> response = r.parseNetworkResponse(new NetworkResponse(200, body.getBytes(), new HashMap<String, String>(), false));
        if (response.isSuccess()) {
            r.deliverResponse(response.result);
        } else {
            r.deliverError(response.error);
        }
    }
}
