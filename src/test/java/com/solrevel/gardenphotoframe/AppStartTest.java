/*
 * Robolectric start-up check: with storage and camera permissions granted beforehand, the splash
 * must start nothing by 2.9 s, then start SelectImageActivity and finish itself by 3 s, and the
 * home screen built from that intent must show all six buttons.
 */
package com.solrevel.gardenphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensHomeWithItsSixButtonsAfterThreeSeconds() {
        // Permissions are granted before the activity is built, so the test runs as for a user who
        // has already allowed them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // idleFor moves the paused main looper's clock forward, so delayed messages run exactly
        // when their time comes; 2900 ms plus 100 ms brackets a 3000 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SelectImageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SelectImageActivity home = Robolectric.buildActivity(SelectImageActivity.class, next).setup().get();
        for (int id : new int[]{R.id.iv_gallery, R.id.iv_camera, R.id.iv_myImages, R.id.imgshare, R.id.rateus, R.id.moreapps}) {
            assertTrue(home.findViewById(id).isShown());
        }
    }
}
