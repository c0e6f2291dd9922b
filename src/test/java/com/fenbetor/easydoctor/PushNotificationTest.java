package com.fenbetor.easydoctor;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void pushWithBuilderOneIsPostedAsTheAppsOwnNotification_otherBuildersGetTheDefault() throws Exception {
        Context app = EasyDoctorApplication.getInstance();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        PushAgent.getInstance(app).getMessageHandler().handleMessage(app, new UMessage(new JSONObject(
                "{\"display_type\":\"notification\",\"body\":{\"title\":\"新患者\",\"text\":\"张伟关注了您\",\"builder_id\":1}}")));

        Notification n = shadowOf(nm).getAllNotifications().get(0);
        View v = n.contentView.apply(app, new FrameLayout(app));
        assertEquals(R.layout.notification_view, n.contentView.getLayoutId());
        assertEquals("新患者", ((TextView) v.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("张伟关注了您", ((TextView) v.findViewById(R.id.notification_text)).getText().toString());
        assertNotNull(((ImageView) v.findViewById(R.id.notification_small_icon)).getDrawable());
        assertNotNull(((ImageView) v.findViewById(R.id.notification_large_icon)).getDrawable());

        PushAgent.getInstance(app).getMessageHandler().handleMessage(app, new UMessage(new JSONObject(
                "{\"body\":{\"title\":\"随访提醒\",\"text\":\"明天随访\",\"builder_id\":0}}")));
        Notification plain = shadowOf(nm).getAllNotifications().get(1);
        assertNull(plain.contentView);
        assertEquals("随访提醒", shadowOf(plain).getContentTitle().toString());
    }
}
