/*
 * Holds process-wide state for the doctor app: the signed-in user, the app config, one shared IM
 * helper, and the patient and follow-up selection that screens pass to each other through static
 * fields. onCreate builds the user and config, reads the version code and the HTTP_SERVER manifest
 * meta-data, and configures the image loader. It then starts the IM helper, the push agent and the
 * speech utility before calling the base class. The login methods keep three stores in step: the
 * in-memory user, a DoctorInfo row keyed by webUserId, and SharedPreferences keys that autoLogin
 * reads back. AUTO_LOGIN is set true by loginUser and resumeUser and false by pauseUser and
 * logoutUser.
 */
package com.fenbetor.easydoctor;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.iflytek.cloud.SpeechUtility;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.fenbetor.android.BaseApplication;
import com.fenbetor.android.task.BackgroundWork;
import com.fenbetor.android.task.Completion;
import com.fenbetor.android.task.TinyTasks;
import com.fenbetor.android.utils.BeanUtil;
import com.fenbetor.easydoctor.chat.common.DoctorHXSDKHelper;
import com.fenbetor.easydoctor.config.AppConfig;
import com.fenbetor.easydoctor.constant.SystemCode;
import com.fenbetor.easydoctor.dao.DoctorInfoDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.model.DoctorInfo;
import com.fenbetor.easydoctor.model.EasyDoctorUser;
import com.fenbetor.easydoctor.model.PatientInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class EasyDoctorApplication extends BaseApplication {
    /**
     * One helper instance is shared across the app; onCreate initialises it, and resumeUser and
     * pauseUser drive it.
     */
    public static DoctorHXSDKHelper hxSDKHelper = new DoctorHXSDKHelper();

    /**
     * Static selection state that any screen can read or overwrite; it lives as long as the
     * process and is neither persisted nor synchronised.
     */
    private static PatientInfo mCurrentPatient;

    private static String mPatientId;

    private static String mFollowUpId;

    public static String getPatientId() {
        return mPatientId;
    }

    public static void setPatientId(String patientId) {
        mPatientId = patientId;
    }

    public static String getFollowUpId() {
        return mFollowUpId;
    }

    public static void setFollowUpId(String followUpId) {
        mFollowUpId = followUpId;
    }

    public static PatientInfo getCurrentPatient() {
        return mCurrentPatient;
    }

    public static void setCurrentPatient(PatientInfo mCurrentPatient) {
        EasyDoctorApplication.mCurrentPatient = mCurrentPatient;
    }

    /**
     * Set only in onCreate when shouldInit() passes, so getInstance returns null before that point
     * or when setup was skipped.
     */
    private static EasyDoctorApplication sInstance;

    public static synchronized EasyDoctorApplication getInstance() {
        return sInstance;
    }

    private String currentSelectDate;

    private PushAgent mPushAgent;

    @Override
    public void onCreate() {
        // When shouldInit() returns false, all setup is skipped, super.onCreate included, so
        // currentUser and appConfig are not created here.
        if (this.shouldInit()) {
            sInstance = this;
            this.currentUser = new EasyDoctorUser();
            this.appConfig = new AppConfig();
            // The version code is stored as a string, so 200160115 becomes "200160115". An
            // exception here stops the rest of this block, but setup below still runs.
            try {
                PackageInfo pi = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
                int currentVersion = pi.versionCode;
                this.appConfig.setVersionCode("" + currentVersion);
                ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(),
                        PackageManager.GET_META_DATA);
                // The server base URL comes from the HTTP_SERVER meta-data entry in the manifest,
                // not from code.
                String serverURL = appInfo.metaData.getString("HTTP_SERVER");
                this.appConfig.setServiceUrl(serverURL);
            } catch (Exception ex) {

            }
            // 创建默认的ImageLoader配置参数
            final DisplayImageOptions.Builder displayImageOptionsBuilder = new DisplayImageOptions.Builder();
            // By default, images are scaled to the exact target size, cached on disk but not in
            // memory, and show the launcher icon while loading.
            displayImageOptionsBuilder.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(false).cacheOnDisk(true)
                    .showImageOnLoading(R.drawable.ic_launcher);
            // Memory-cached bitmaps are capped at 480x800, with one size kept per image and a
            // weak-reference cache of 2097152 bytes (2 × 1024 × 1024, i.e. 2 MiB). Bitmaps saved
            // to disk use the same 480x800 bound.
            final ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                    .denyCacheImageMultipleSizesInMemory().memoryCacheExtraOptions(480, 800) // maxwidth
                    // maxheight
                    .diskCacheExtraOptions(480, 800, null).memoryCache(new WeakMemoryCache()).memoryCacheSize(2097152)
                    .defaultDisplayImageOptions(displayImageOptionsBuilder.build()).build();
            // ImageLoader is initialised once here; display calls made on it before init fail.
            ImageLoader.getInstance().init(configuration);
            hxSDKHelper.onInit(this);

            initPushAgent();
            SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");
            super.onCreate();
        }
    }

    public EasyDoctorUser getCurrentUser() {
        return (EasyDoctorUser) this.currentUser;
    }

    public void setCurrentUser(EasyDoctorUser currentUser) {
        this.currentUser = currentUser;
    }

    public String getCurrentSelectDate() {
        return currentSelectDate;
    }

    public void setCurrentSelectDate(String currentSelectDate) {
        this.currentSelectDate = currentSelectDate;
    }

    /**
     * Logged in means a current user exists and its webUserId is non-null.
     */
    public boolean checkLogin() {
        return this.currentUser == null ? false : ((EasyDoctorUser) currentUser).getWebUserId() != null;
    }

    /**
     * Copies the map into the current user, then looks up the DoctorInfo row with the same
     * webUserId, capped at one result by limit(1). With no row, it inserts a new one whose create
     * and update dates also go onto the user; otherwise it stamps the user's update date and
     * merges it into the existing row. Last, it saves the id, name, password and authorization to
     * preferences and sets AUTO_LOGIN so that autoLogin can restore the session.
     */
    public void loginUser(Map loginUser) {
        EasyDoctorUser user = (EasyDoctorUser) this.currentUser;
        BeanUtil.copyMapProperties(loginUser, user, false);
        // Set explicitly before the query below because the lookup is keyed on it. The map must
        // contain webUserId, or toString throws NullPointerException.
        user.setWebUserId(loginUser.get("webUserId").toString());
        DoctorInfoDao dao = DBHelper.getInstance().getDaoSession().getDoctorInfoDao();
        DoctorInfo doctor = null;

        List<DoctorInfo> alldoctor = dao.queryBuilder().where(DoctorInfoDao.Properties.WebUserId.eq(user.getWebUserId())).limit(1).list();
        if (alldoctor.size() == 0) {
            doctor = new DoctorInfo();
            doctor.setCreateDate(new Date());
            doctor.setUpdateDate(new Date());

            // The user and the new row share the same Date instances, so both carry identical
            // timestamps.
            user.setCreateDate(doctor.getCreateDate());
            user.setUpdateDate(doctor.getUpdateDate());

            BeanUtil.copyPropertiesIgnoreNull(user, doctor);
            dao.insert(doctor);
        } else {
            doctor = alldoctor.get(0);

            user.setWebUserId(doctor.getWebUserId());
            user.setUpdateDate(new Date());

            BeanUtil.copyPropertiesIgnoreNull(user, doctor);
            dao.update(doctor);
        }

        // These are the keys autoLogin reads. commit writes synchronously, so the values are
        // stored when this method returns.
        SharedPreferences.Editor prefEditor = getPreferences().edit();
        prefEditor.putBoolean("AUTO_LOGIN", true);

        prefEditor.putString("CURRENT_USER_ID", doctor.getWebUserId());
        prefEditor.putString("CURRENT_USER_NAME", user.getUsername());
        prefEditor.putString("CURRENT_USER_PWD", user.getPassword());
        prefEditor.putString("CURRENT_USER_AUTHORIZATION", authorization);

        prefEditor.commit();
    }

    /**
     * Re-saves the session from the in-memory user without touching the database and points the IM
     * helper at the username. Unlike loginUser, it takes the stored id from the user rather than
     * from a DoctorInfo row.
     */
    public void resumeUser() {
        EasyDoctorUser user = (EasyDoctorUser) this.currentUser;

        hxSDKHelper.setHXId(currentUser.getUsername());
        SharedPreferences.Editor prefEditor = getPreferences().edit();
        prefEditor.putBoolean("AUTO_LOGIN", true);

        prefEditor.putString("CURRENT_USER_ID", user.getWebUserId());
        prefEditor.putString("CURRENT_USER_NAME", user.getUsername());
        prefEditor.putString("CURRENT_USER_PWD", user.getPassword());
        prefEditor.putString("CURRENT_USER_AUTHORIZATION", authorization);

        prefEditor.commit();
    }

    /**
     * Turns auto-login off but leaves the saved id, name, password and authorization in place,
     * then logs out of IM with no callback.
     */
    public void pauseUser() {
        SharedPreferences.Editor prefEditor = getPreferences().edit();
        prefEditor.putBoolean("AUTO_LOGIN", false);
        prefEditor.commit();
        logoutIM(null);
    }

    public void logoutIM(EMCallBack emCallBack) {
        hxSDKHelper.logout(emCallBack);
    }

    /**
     * The IM logout is fired with callbacks that ignore every outcome, so the local reset below
     * runs at once, whether or not that logout succeeds.
     */
    public void logoutUser() {
        //退出环信登录，回调中不做处理
        EMChatManager.getInstance().logout(new EMCallBack() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });

        SharedPreferences.Editor prefEditor = getPreferences().edit();
        prefEditor.putBoolean("AUTO_LOGIN", false);
        prefEditor.commit();
        // Replacing the user object and clearing authorization drops the in-memory session; the
        // stored credentials stay in preferences, but AUTO_LOGIN is now false.
        this.currentUser = new EasyDoctorUser();
        authorization = null;
    }

    /**
     * Restores the session from preferences. It finds the DoctorInfo row for CURRENT_USER_ID,
     * restores the saved authorization, merges the row into the current user, then stamps and
     * saves the row. get(0) has no size check, so a row must exist for the saved id.
     */
    public void autoLogin() {
        EasyDoctorUser user = (EasyDoctorUser) this.currentUser;
        SharedPreferences settingPre = getPreferences();
        String userId = settingPre.getString("CURRENT_USER_ID", "");
        settingPre.getString("CURRENT_USER_NAME", "");
        settingPre.getString("CURRENT_USER_PWD", "");
        // This local shadows the inherited field, and the assignment below copies it across. A
        // missing key yields null.
        String authorization = settingPre.getString("CURRENT_USER_AUTHORIZATION", null);

        DoctorInfoDao dao = DBHelper.getInstance().getDaoSession().getDoctorInfoDao();
        List<DoctorInfo> alldoctor = dao.queryBuilder().where(DoctorInfoDao.Properties.WebUserId.eq(userId)).limit(1).list();

        DoctorInfo doctor = alldoctor.get(0);

        doctor.setUpdateDate(new Date());
        this.authorization = authorization;

        BeanUtil.copyPropertiesIgnoreNull(doctor, user);
        dao.update(doctor);
    }

    /**
     * Registers the message and click handlers on the push agent; a message's builder_id selects
     * its notification style.
     */
    public void initPushAgent() {
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();
        mPushAgent.setDebugMode(true);
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // Custom messages are posted to the main looper with an empty runnable, so they
                // have no visible effect.
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // builder_id 1 uses the app's notification_view layout, filled with the message
                // title, text and both icons. Any other id, including 0 or an unknown one, falls
                // back to the library's default notification.
                switch (msg.builder_id) {
                    case 1:
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),
                                R.layout.notification_view);
                        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                        myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
                        myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
                        builder.setContent(myNotificationView);
                        builder.setAutoCancel(true);
                        Notification mNotification = builder.build();
                        // The custom view is assigned to the built Notification's contentView as
                        // well as being passed to setContent on the builder.
                        mNotification.contentView = myNotificationView;
                        return mNotification;
                    default:
                        //默认为0，若填写的builder_id并不存在，也使用默认。
                        return super.getNotification(context, msg);
                }
            }
        };
        mPushAgent.setMessageHandler(messageHandler);

        // Custom click actions are received but do nothing.
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {

            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    /**
     * Runs SystemCode.initSystemCode as TinyTasks background work. The result is always null and
     * both completion callbacks are empty, so callers get no signal of success or failure.
     */
    public void initSystemCode() {
        TinyTasks.perform(new BackgroundWork<String>() {
                              @Override
                              public String doInBackground() throws Exception {
                                  SystemCode.initSystemCode();
                                  return null;
                              }
                          },
                new Completion<String>() {
                    @Override
                    public void onSuccess(String data) {
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
    }
}
