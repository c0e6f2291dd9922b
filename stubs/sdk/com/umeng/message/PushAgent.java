// Stand-in for the Umeng push SDK: the push agent of the app, holding its
// message and notification-click handlers. There is no push service here; whoever delivers a push
// hands it to getMessageHandler().handleMessage(context, msg), as the SDK does.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** Registers the device for pushes; there is no push service to register with here. */
    public void enable() {
    }

    public void setDebugMode(boolean debug) {
    }

    /** Counts an app start for the push statistics; there are none here. */
    public void onAppStart() {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
