/*
 * Keeps application-wide state: shared preferences, a weak reference to the activity on screen,
 * the static configuration, user and authorization values, and four lazily created Volley request
 * queues (plain, async-delivery, SSL and file download). onCreate loads preferences, gives
 * CommonUtility the application context and sets up the image loader from appConfig, so appConfig
 * must already be assigned. Each enqueued request is tagged with a random 8-character string
 * returned to the caller. Some enqueue paths also show the current BaseActivity's loading dialog,
 * and nothing in these methods hides it again. checkSessionCookie saves the session id from a
 * response and addSessionCookie writes it into later request headers.
 */
package com.fenbetor.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.fenbetor.android.model.LoginUser;
import com.fenbetor.android.utils.CommonUtility;
import com.fenbetor.android.utils.RandomUtil;
import com.fenbetor.android.volley.ExecutorDelivery;
import com.fenbetor.android.volley.Volley;
import com.fenbetor.android.volley.cache.DiskCache;
import com.fenbetor.android.volley.file.FileDownloadRequest;
import com.fenbetor.android.volley.file.FileRequestQueue;
import com.fenbetor.android.volley.file.VolleyBigFile;
import com.fenbetor.android.volley.image.VolleyImageLoader;
import com.fenbetor.android.volley.ssl.SSLHttpStack;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
* @ClassName: BaseApplication 
* @Description: Application 基类
*/
public class BaseApplication extends Application {

    /**
     * @Fields mRequestQueue: 请求队列
     */
    private RequestQueue mRequestQueue;

    /** 
    * @Fields SSLRequestQueue : SSL 加密请求队列
    */
    private RequestQueue SSLRequestQueue;

    /** 
    * @Fields fileRequestQueue : 文件请求队列
    */
    private FileRequestQueue fileRequestQueue;

    /**
     * @Fields mRequestQueueAsync: 请求队列
     */
    private RequestQueue mRequestQueueAsync;

    /** 
    * @Fields preferences : 共享变量
    */
    private static SharedPreferences preferences;

    /** 
    * @Fields currentActivity : 当前活动的 Activity
    */
    private static Reference<Activity> currentActivity;

    /** 
    * @Fields appConfig :  app 配置
    */
    public static BaseAppConfig appConfig = null;

    /** 
    * @Fields currentUser : 当前用户 
    */
    public static LoginUser currentUser = null;

    /** 
    * @Fields authorization : 用户认证
    */
    public static String authorization = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // preferences is static and assigned only here, so the static session-cookie methods and
        // getPreferences work only after this line has run.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        CommonUtility.setContext(getApplicationContext());
        // Reads image settings from appConfig, which must be assigned before this point.
        initVolleyImageLoader();
    }

    /** 
     * @Title: setCurrentActivity 
     * @Description: 设置当前活动的 Activity
     * @param activity 
     * @return void 返回类型
    */
    public static void setCurrentActivity(Activity activity) {
        // The old reference is cleared first, so passing null leaves getCurrentActivity returning
        // null. A WeakReference keeps this static field from holding a finished activity in
        // memory.
        if (currentActivity != null) {
            currentActivity.clear();
        }
        if (activity != null) {
            currentActivity = new WeakReference<Activity>(activity);
        }
    }

    /** 
     * @Title: getCurrentActivity 
     * @Description: 获取当前活动的 Activity
     * @return Activity 返回类型
    */
    public static Activity getCurrentActivity() {
        // An activity counts as gone when collected, when destroyed on API 18 and later
        // (isDestroyed exists from that level), or, on older versions, as soon as it is finishing.
        Activity a = null;
        if (currentActivity != null) {
            a = currentActivity.get();
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (a != null && a.isDestroyed()) {
                    a = null;
                }
            } else {
                if (a != null && a.isFinishing()) {
                    a = null;
                }
            }
        }
        return a;
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    /** 
     * @Title: getAbsoluteUrl 
     * @Description: 获取绝对路径
     * @return String 返回类型
    */
    public static String getAbsoluteUrl(String url) {
        // Example with the defaults: getAbsoluteUrl("login") returns the service URL followed by
        // "login?v=100&s=1.0.0".
        return appConfig.getServiceUrl() + url + "?v=" + appConfig.getVersionCode() +"&s=" + appConfig.getServiceCode();
    }

    /**
     * @Title: initVolleyImageLoader 
     * @Description: 初始化 Volley 图片加载器
     * @return void 返回类型
    */
    private void initVolleyImageLoader() {
        VolleyImageLoader.init(
                this,
                appConfig.getDiskImagecacheSize(),
                appConfig.getDiskImagecacheCompressFormat(),
                appConfig.getDiskImagecacheQuality(),
                VolleyImageLoader.CacheType.DISK,
                appConfig.getImageMaxWidth(),
                appConfig.getImageMaxHeight());
    }

    public RequestQueue getRequestQueue() {
        // Created on first use and then reused while the application object lives; cancelRequests
        // acts only on this queue.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public RequestQueue getRequestQueueAsync() {
        if (mRequestQueueAsync == null) {
            // Built like the main queue except for the ExecutorDelivery passed to
            // Volley.newRequestQueue.
            mRequestQueueAsync = Volley.newRequestQueue(getApplicationContext(), new ExecutorDelivery());
        }
        return mRequestQueueAsync;
    }

    /**
     * @Title: getSSLRequestQueue 
     * @Description: 获取 SSL 加密请求队列
     * @return RequestQueue 返回类型
    */
    public RequestQueue getSSLRequestQueue() {
        if (SSLRequestQueue == null) {
            SSLRequestQueue = Volley.newRequestQueue(this,
                    new SSLHttpStack(false, this));
        }
        return SSLRequestQueue;
    }

    /**
     * @Title: getFileRequestQueue 
     * @Description: 获取文件请求队列
     * @return FileRequestQueue 返回类型
    */
    public FileRequestQueue getFileRequestQueue() {
        if (fileRequestQueue == null) {
            File cacheDir = null;
            // Downloads are cached in the app's external files directory when external storage is
            // mounted and that directory is available, otherwise in internal files storage.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                    && getExternalFilesDir(null) != null) {
                cacheDir = getExternalFilesDir(null);
            } else {
                cacheDir = getFilesDir();
            }
            fileRequestQueue = VolleyBigFile.newRequestQueue(getApplicationContext(),
                    new DiskCache(cacheDir));
        }
        return fileRequestQueue;
    }

    public <T> String addToRequestQueue(Request<T> req) {
        return addToRequestQueue(req,false);
    }

    public <T> String addToRequestQueue(Request<T> req, Boolean isHide) {
        // The random 8-character tag is returned so the caller can cancel the request later
        // through cancelRequests.
        String tag = RandomUtil.getRandomNumbersAndLetters(8);
        req.setTag(tag);
        getRequestQueue().add(req);
        // isHide is a boxed Boolean, so a null value throws NullPointerException when unboxed
        // here; the one-argument overload passes false and so shows the loading dialog.
        if (isHide==false) {
            showLoading(null);
        }
        return tag;
    }

    public <T> String addToRequestQueue(Request<T> req, String title) {
        String tag = RandomUtil.getRandomNumbersAndLetters(8);
        req.setTag(tag);
        getRequestQueue().add(req);
        // This overload always shows the dialog; a null title leaves its current text.
        showLoading(title);
        return tag;
    }

    /**
     * @Title: addToSSLRequestQueue 
     * @Description: 将加密请求添加到队列中
     * @param req
    */
    public <T> String addToSSLRequestQueue(Request<T> req) {
        String tag = RandomUtil.getRandomNumbersAndLetters(8);
        req.setTag(tag);
        // SSL and file requests are queued without showing the loading dialog.
        getSSLRequestQueue().add(req);
        return tag;
    }

    /** 
     * @Title: addToFileRequestQueue 
     * @Description: 将文件下载请求添加到队列中
     * @param req 
    */
    public String addToFileRequestQueue(FileDownloadRequest req) {
        String tag = RandomUtil.getRandomNumbersAndLetters(8);
        req.setTag(tag);
        getFileRequestQueue().add(req);
        return tag;
    }

    public <T> String addToRequestQueueAsync(Request<T> req) {
        return addToRequestQueueAsync(req,false);
    }
    public <T> String addToRequestQueueAsync(Request<T> req, Boolean isHide) {
        String tag = RandomUtil.getRandomNumbersAndLetters(8);
        req.setTag(tag);
        getRequestQueueAsync().add(req);
        if (isHide==false) {
            showLoading(null);
        }
        return tag;
    }
    public <T> String addToRequestQueueAsync(Request<T> req, String title) {
        String tag = RandomUtil.getRandomNumbersAndLetters(8);
        req.setTag(tag);
        getRequestQueueAsync().add(req);
        showLoading(title);
        return tag;
    }

    public void cancelRequests(Object tag) {
        // Only the main queue is searched, so tags returned by the async, SSL and file methods are
        // not cancelled here.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * @Title: checkSessionCookie 
     * @Description: 从响应头中取出 Session cookie 并保存
     * @param headers
    */
    public static void checkSessionCookie(Map<String, String> headers) {
        // Trace: the Set-Cookie value "JSESSIONID=abc123; Path=/" starts with the session name.
        // Splitting on ';' gives "JSESSIONID=abc123", splitting that on '=' gives "abc123", and
        // that id is committed under the key JSESSIONID. Values that do not start with the session
        // name are ignored.
        if (headers.containsKey(appConfig.getSetCookieKey())
                && headers.get(appConfig.getSetCookieKey()).startsWith(
                        appConfig.getSessionCookie())) {
            String cookie = headers.get(appConfig.getSetCookieKey());
            if (cookie.length() > 0) {
                String[] splitCookie = cookie.split(";");
                // The -1 limit keeps trailing empty parts, so "JSESSIONID=" yields an empty id at
                // index 1 instead of a one-element array.
                String[] splitSessionId = splitCookie[0].split("=", -1);
                cookie = splitSessionId[1];
                SharedPreferences.Editor prefEditor = preferences.edit();
                prefEditor.putString(appConfig.getSessionCookie(), cookie);
                // commit writes synchronously, so the id is stored before the method returns.
                prefEditor.commit();
            }
        }
    }

    /**
     * @Title: addSessionCookie 
     * @Description: 将 session 加入到 cookie 中
     * @param headers
    */
    public static void addSessionCookie(Map<String, String> headers) {
        // Trace: with "abc123" stored and an existing Cookie header "lang=en", the header becomes
        // "JSESSIONID=abc123; lang=en". With no stored id the headers are left untouched.
        String sessionId = preferences.getString(appConfig.getSessionCookie(), "");
        if (sessionId.length() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(appConfig.getSessionCookie());
            builder.append("=");
            builder.append(sessionId);
            if (headers.containsKey(appConfig.getCookieKey())) {
                builder.append("; ");
                builder.append(headers.get(appConfig.getCookieKey()));
            }
            headers.put(appConfig.getCookieKey(), builder.toString());
        }
    }

    /**
     * @Title: onAuthorizationFailed 
     * @Description: 认证失败时回调
    */
    public void onAuthorizationFailed() {
        //Do Nothing
    }

    /** 
     * @Title: getCurrentActivityPath 
     * @Description: 获取当前栈顶 Activity 所属的包名
     * @return String 返回类型
    */
    public String getCurrentActivityPath() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) gives the most recent task, whose top activity supplies the package
        // name.
        ComponentName runningActivity = am.getRunningTasks(1).get(0).topActivity;

        return runningActivity.getPackageName();
    }

    /** 
     * @Title: getCurProcessName 
     * @Description: 获取当前进程
     * @param context
     * @return String 返回类型
    */
    public String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();

        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);

        // Returns the name of the running process whose pid matches this one, or null when none
        // matches.
        for(ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /** 
     * @Title: shouldInit 
     * @Description: 判断当前应用所在的进程是否为主进程，只有在主进程中执行初始化函数
     * @return boolean 返回类型
    */
    public boolean shouldInit() {
        ActivityManager manager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // The main process is the one named exactly like the package, so any other process of
            // this app gets false.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both static helpers cast the current activity to BaseActivity, so any activity registered
     * through setCurrentActivity must extend it or a ClassCastException follows.
     */
    public static void hideLoading() {
        if(getCurrentActivity() != null){
            ((BaseActivity)getCurrentActivity()).hideLoading();
        }
    }

    public static void showLoading(String msg) {
        if(getCurrentActivity() != null){
            ((BaseActivity)getCurrentActivity()).showLoading(msg);
        }
    }
}
