package com.solrevel.gardenphotoframe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void eachMessagePostsNotificationZeroOpeningSplash() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager manager = shadowOf(nm);
        for (String body : new String[]{"New frames", "Spring sale"}) {
            Bundle bundle = new Bundle();
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.body", body);
            service.onMessageReceived(new RemoteMessage(bundle));
            Notification n = manager.getNotification(0);
            assertEquals(1, manager.size());
            assertEquals("1", n.getChannelId());
            assertNotNull(nm.getNotificationChannel("1"));
            assertEquals(service.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(body, n.extras.getString(Notification.EXTRA_TEXT));
            assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
            assertEquals(Splash.class.getName(),
                    shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }
}
