// Stand-in for the Umeng push SDK: handles an arrived push. A custom message goes to
// dealWithCustomMessage; a notification message is built by getNotification and posted, and a tap
// on it hands the push to the push agent's notification-click handler, as the SDK does.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;

public class UmengMessageHandler {
    private static final String ACTION_CLICK = "com.umeng.message.NOTIFICATION_CLICK";
    private static final Map<Integer, UMessage> posted = new HashMap<Integer, UMessage>();
    private static int notificationId;
    private static BroadcastReceiver clickReceiver;

    /** What the SDK calls when a push arrives. */
    public void handleMessage(Context context, UMessage msg) {
        if ("custom".equals(msg.display_type)) {
            dealWithCustomMessage(context, msg);
        } else {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = getNotification(context, msg);
            int id = ++notificationId;
            notification.contentIntent = clickIntent(context.getApplicationContext(), id, msg);
            manager.notify(id, notification);
        }
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /** The default notification: the app's icon, the push's title, text and ticker. */
    public Notification getNotification(Context context, UMessage msg) {
        return new NotificationCompat.Builder(context)
                .setSmallIcon(getSmallIconId(context, msg))
                .setLargeIcon(getLargeIcon(context, msg))
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(msg.ticker)
                .setAutoCancel(true)
                .build();
    }

    public int getSmallIconId(Context context, UMessage msg) {
        return context.getApplicationInfo().icon;
    }

    public Bitmap getLargeIcon(Context context, UMessage msg) {
        return BitmapFactory.decodeResource(context.getResources(), getSmallIconId(context, msg));
    }

    /** A broadcast that the tap sends; its receiver hands the push to the click handler. */
    private static synchronized PendingIntent clickIntent(Context app, int id, UMessage msg) {
        if (clickReceiver == null) {
            clickReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    UMessage tapped;
                    synchronized (UmengMessageHandler.class) {
                        tapped = posted.remove(intent.getIntExtra("id", 0));
                    }
                    if (tapped != null) {
                        PushAgent.getInstance(context).getNotificationClickHandler().handleMessage(context, tapped);
                    }
                }
            };
            app.registerReceiver(clickReceiver, new IntentFilter(ACTION_CLICK));
        }
        posted.put(id, msg);
        Intent tap = new Intent(ACTION_CLICK).setPackage(app.getPackageName()).putExtra("id", id);
        return PendingIntent.getBroadcast(app, id, tap, PendingIntent.FLAG_IMMUTABLE);
    }
}
