/*
 * Delivers two push messages as RECEIVE broadcasts to MyFirebaseMessagingService and checks the
 * notification each one posts. Both messages use id 0, so the second replaces the first and the
 * manager always holds one. Each notification must sit in channel "1" and carry the app name as
 * title and the message body as text. It must also cancel itself when tapped and open Splash.
 */
package com.solrevel.gardenphotoframe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /** Each push arrives as Play services delivers it: the RECEIVE broadcast, which binds the messaging service. */
    @Test
    public void eachMessagePostsNotificationZeroOpeningSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast path is only accepted with this permission granted to the app.
        shadowOf(app).grantPermissions("com.google.android.c2dm.permission.SEND");
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class, event).create().get();
        // A bind for the event intent returns this service instance's binder, so the broadcast
        // reaches the service built above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(event,
                new ComponentName(app, MyFirebaseMessagingService.class), service.onBind(event));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager manager = shadowOf(nm);
        for (String body : new String[]{"New frames", "Spring sale"}) {
            app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                    .putExtra("gcm.n.e", "1").putExtra("gcm.n.body", body));
            // Delivery finishes after sendBroadcast returns. The test therefore waits until
            // notification 0 carries this message's body, not just any notification.
            TestUtil.waitUntil(() -> manager.getNotification(0) != null
                    && body.equals(manager.getNotification(0).extras.getString(Notification.EXTRA_TEXT)));
            Notification n = manager.getNotification(0);
            assertEquals(1, manager.size());
            assertEquals("1", n.getChannelId());
            assertNotNull(nm.getNotificationChannel("1"));
            assertEquals(app.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
            assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
            assertEquals(Splash.class.getName(),
                    shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }
}
