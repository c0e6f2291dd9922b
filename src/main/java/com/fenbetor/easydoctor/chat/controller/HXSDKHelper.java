/*
 * Holds app-wide chat state in a singleton. onInit stores the context, loads saved preferences
 * through Model and copies them into the SDK's chat options, so it must run before the model, the
 * notifier or setHXId are used. A list of visible activities, filled by pushActivity and emptied
 * by popActivity, decides whether the app is in the foreground. Notifier posts a system
 * notification for a new message only when that list is empty and notifications are enabled.
 * logout clears that notification before signing out.
 */
package com.fenbetor.easydoctor.chat.controller;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 环信聊天帮助类：初始化时把保存的提醒设置交给聊天选项，保存聊天账号，登出，
 * 记录前台的 Activity（onResume 入栈，onStop 出栈），并在应用不在前台时用系统通知提示新消息。
 */
public class HXSDKHelper {
    private static HXSDKHelper instance;

    protected Context appContext;
    private Model model;
    private Notifier notifier;
    private final List<Activity> activityList = new ArrayList<Activity>();

    protected HXSDKHelper() {
        // Each construction replaces the shared instance, so getInstance returns the most recently
        // created helper, or null if none exists.
        instance = this;
    }

    public static HXSDKHelper getInstance() {
        return instance;
    }

    public synchronized void onInit(Context context) {
        appContext = context;
        model = new Model(context);
        notifier = new Notifier();
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        // Saved settings default to on, so a fresh install starts with notification, sound,
        // vibration and speaker enabled.
        options.setNotificationEnable(model.getSettingMsgNotification());
        options.setNoticeBySound(model.getSettingMsgSound());
        options.setNoticedByVibrate(model.getSettingMsgVibrate());
        options.setUseSpeaker(model.getSettingMsgSpeaker());
        EMChatManager.getInstance().setChatOptions(options);
    }

    public Model getModel() {
        return model;
    }

    /** Null until onInit. */
    public Notifier getNotifier() {
        return notifier;
    }

    public void setHXId(String hxId) {
        model.setHXId(hxId);
    }

    /** 退出聊天登录，清掉新消息通知；callback 可为 null */
    public void logout(EMCallBack callback) {
        if (notifier != null) {
            notifier.reset();
        }
        EMChatManager.getInstance().logout(callback);
    }

    public synchronized void pushActivity(Activity activity) {
        // Duplicates are ignored, so pushing the same activity on each resume keeps one entry; the
        // newest goes to the front.
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public synchronized void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    private synchronized boolean isAppInForeground() {
        // The app counts as foreground while any pushed activity has not yet been popped.
        return !activityList.isEmpty();
    }

    /**
     * 聊天设置（新消息通知、声音、震动、扬声器）和聊天账号，保存在 SharedPreferences。
     */
    public static class Model {
        private final SharedPreferences preferences;

        Model(Context context) {
            preferences = context.getSharedPreferences("hx_settings", Context.MODE_PRIVATE);
        }

        private void put(String key, boolean value) {
            // commit writes synchronously before returning.
            preferences.edit().putBoolean(key, value).commit();
        }

        public boolean getSettingMsgNotification() {
            return preferences.getBoolean("msg_notification", true);
        }

        public void setSettingMsgNotification(boolean on) {
            put("msg_notification", on);
        }

        public boolean getSettingMsgSound() {
            return preferences.getBoolean("msg_sound", true);
        }

        public void setSettingMsgSound(boolean on) {
            put("msg_sound", on);
        }

        public boolean getSettingMsgVibrate() {
            return preferences.getBoolean("msg_vibrate", true);
        }

        public void setSettingMsgVibrate(boolean on) {
            put("msg_vibrate", on);
        }

        public boolean getSettingMsgSpeaker() {
            return preferences.getBoolean("msg_speaker", true);
        }

        public void setSettingMsgSpeaker(boolean on) {
            put("msg_speaker", on);
        }

        public void setHXId(String hxId) {
            preferences.edit().putString("hx_id", hxId).commit();
        }
    }

    /**
     * 新消息通知：应用在后台且开启了通知时，发一条系统通知（按设置响铃、震动），点开回到应用；
     * reset 清掉通知和计数。
     */
    public class Notifier {
        /**
         * The same fixed id is used for notify and cancel, so each new message replaces the
         * previous notification instead of stacking another.
         */
        private static final int NOTIFY_ID = 341;
        /**
         * Counts messages since the last reset; only messages that arrive in the background with
         * notifications on increase it, so the text reads, for example, 3 after three such
         * messages.
         */
        private int newMsgCount;

        public synchronized void onNewMsg(EMMessage message) {
            EMChatOptions options = EMChatManager.getInstance().getChatOptions();
            // Nothing is counted or shown when notifications are off or any activity is in the
            // foreground.
            if (!options.getNotificationEnable() || isAppInForeground()) {
                return;
            }
            newMsgCount++;
            // Sound and vibration flags are OR-ed in from the SDK options, which onInit seeded
            // from the saved settings; with both off, no default effect is requested.
            int defaults = 0;
            if (options.getNoticedBySound()) {
                defaults |= Notification.DEFAULT_SOUND;
            }
            if (options.getNoticedByVibrate()) {
                defaults |= Notification.DEFAULT_VIBRATE;
            }
            // Tapping the notification opens the app's launcher activity, and auto-cancel removes
            // the notification; it does not open the sender's chat.
            Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
            Notification notification = new NotificationCompat.Builder(appContext)
                    .setSmallIcon(appContext.getApplicationInfo().icon)
                    .setContentTitle(appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()))
                    .setContentText("收到" + newMsgCount + "条新消息")
                    .setTicker(message.getFrom() + "发来一条消息")
                    .setDefaults(defaults)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, launch, PendingIntent.FLAG_IMMUTABLE))
                    .build();
            manager().notify(NOTIFY_ID, notification);
        }

        public synchronized void reset() {
            newMsgCount = 0;
            manager().cancel(NOTIFY_ID);
        }

        private NotificationManager manager() {
            return (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }
}
