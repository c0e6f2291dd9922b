/*
 * Wraps the server calls for doctor accounts and profiles: login, number check, SMS code,
 * registration, password reset and change, avatar, certificate photos, and profile info. Each
 * method builds a GsonRequest, a MultiPartRequest or an image load on a fixed path, adds the
 * caller's parameters, and hands it to the application's queue. The queue method used differs per
 * call: plain, with a boolean, or async with a message or boolean. Results return through the
 * given listener; updateUserInfo also writes the sent DoctorInfo to the local database on success.
 */
package com.fenbetor.easydoctor.provider;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.volley.GsonRequest;
import com.fenbetor.android.volley.MultiPartRequest;
import com.fenbetor.android.volley.RequestCallback;
import com.fenbetor.android.volley.image.VolleyImageLoader;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.dao.DoctorInfoDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.model.DoctorInfo;
import com.fenbetor.easydoctor.model.EasyDoctorUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserProvider {

    //用户登录
    public static void userLogin(Map params, RequestCallback listener) {
       // Defaults isHide to false.
       UserProvider.userLogin(params, false, listener);
    }

    public static void userLogin(Map params, boolean isHide, RequestCallback listener) {
        GsonRequest request = new GsonRequest(Request.Method.POST, "/web/user/login", listener);
        request.addAllParam(params);

        EasyDoctorApplication.getInstance().addToRequestQueue(request, isHide);
    }

    /**
     * The number is the last path segment; RegisterFragment reads the reply's "isExists" entry to
     * decide whether to send a code.
     */
    public static void getPhoneStatus(String phoneNum, Object listener) {
        GsonRequest request = new GsonRequest("/web/user/check/" + phoneNum, listener);

        EasyDoctorApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * The caller chooses the code and puts it in the path with the number, so the caller can check
     * the typed code against its own copy.
     */
    public static void sendPhoneMessage(String phoneNum, String captcha, Object listener) {
        GsonRequest request = new GsonRequest(Request.Method.POST, "/mc/sms/registerCode/" + phoneNum + "/" + captcha, listener);

        EasyDoctorApplication.getInstance().addToRequestQueue(request);
    }

    public static void postRegister(EasyDoctorUser user, Object listener) {
        GsonRequest request = new GsonRequest(Request.Method.POST, "/web/user/register", listener);
        // The user object itself is passed as the request parameters.
        request.addAllParam(user);

        EasyDoctorApplication.getInstance().addToRequestQueue(request);
    }

    public static void postFindPassword(Map params, Object listener) {
        GsonRequest request = new GsonRequest(Request.Method.POST, "/web/user/forgotPassword", listener);
        request.addAllParam(params);

        EasyDoctorApplication.getInstance().addToRequestQueue(request);
    }

    public static void updatePwd(Map params, RequestCallback listener) {
        GsonRequest request = new GsonRequest(Request.Method.POST, "/web/user/changePassword", listener);
        request.addAllParam(params);

        EasyDoctorApplication.getInstance().addToRequestQueueAsync(request, "请求中..");
    }

    public static void getUserAvartar(VolleyImageLoader.ImageListener listener) {
        VolleyImageLoader.getInstance().loadImage("/doctor/photo/get", listener, false, true);
    }

    public static void uploadUserAvartar(List<HashMap<String, String>> files, RequestCallback listener) {
        MultiPartRequest request = new MultiPartRequest("/doctor/photo/upload", listener);
        request.addAllImageStringUpload(files);

        // Avatar upload is queued asynchronously with true, while the certificate upload passes a
        // progress message instead.
        EasyDoctorApplication.getInstance().addToRequestQueueAsync(request, true);
    }

    public static void updateUserInfo(final DoctorInfo doctorInfo, RequestCallback listener) {
        GsonRequest request = new GsonRequest(Request.Method.POST, "/doctor/info/update", listener);
        request.addAllParam(doctorInfo);
        // Attaches a second callback to the caller's listener for local bookkeeping. On a success
        // response, the same DoctorInfo that was sent is written over its row with the DAO's
        // update. A failure changes nothing locally.
        listener.setCallBackListener(new RequestCallback.CallbackListener() {
            @Override
            public void onSuccess(ResponseEntity response) {
                if (response.isSuccess()) {
                    DoctorInfoDao mDoctorInfoDao = DBHelper.getInstance().getDaoSession().getDoctorInfoDao();
                    mDoctorInfoDao.update(doctorInfo);
                }
            }

            @Override
            public void onFailure(VolleyError error) {

            }
        });

        EasyDoctorApplication.getInstance().addToRequestQueueAsync(request, false);

    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo(String url, RequestCallback listener) {
        // Posts to a fixed path with no parameters added.
        GsonRequest request = new GsonRequest(Request.Method.POST, "/doctor/info/get", listener);
        EasyDoctorApplication.getInstance().addToRequestQueue(request, true);
    }

    /**
     * 上传认证照片
     */
    public static void uploadAttestationPicture(List<HashMap<String, String>> files, RequestCallback listener) {
        MultiPartRequest request = new MultiPartRequest("/doctor/cert/upload", listener);
        request.addAllImageStringUpload(files);
        EasyDoctorApplication.getInstance().addToRequestQueueAsync(request, "提交中...");
    }

    /**
     * 获取服务认证信息
     */
    public static void getAttestation(RequestCallback listener) {
        // Built as a MultiPartRequest, but no files are added; it only fetches the certificate
        // info.
        MultiPartRequest request = new MultiPartRequest("/doctor/cert/get", listener);
        EasyDoctorApplication.getInstance().addToRequestQueue(request);
    }
}
