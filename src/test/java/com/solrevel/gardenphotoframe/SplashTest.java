/*
 * Checks the app's start path: the Application object and its database, the runtime permission
 * request in Splash, and how each answer decides between finishing and enabling the app. It also
 * checks the launch timer across pause and resume, and the interstitial load that Splash begins.
 * Permission results are fed straight to onRequestPermissionsResult, and time is advanced on the
 * paused main looper.
 */
package com.solrevel.gardenphotoframe;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * PackageManager's result codes: 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED.
     */
    private static final int G = 0, D = -1;

    @Test
    public void applicationStartInstallsMultiDexAndTakesTheDatabase() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GardenPhotoFrameApplication);
        // MultiDex installation is seen only through its log lines.
        assertFalse(ShadowLog.getLogsForTag("MultiDex").isEmpty());
        assertNotNull(GardenPhotoFrameApplication.database);
    }

    @Test
    public void withoutPermissionsAsksAndTheAnswerDecides() {
        // Each row answers WRITE_EXTERNAL_STORAGE, CAMERA and READ_EXTERNAL_STORAGE in that order;
        // one denial is enough to finish, and only all three granted sets enabled.
        int[][] answers = {{D, G, G}, {G, D, G}, {G, G, G}};
        Splash splash = null;
        for (int i = 0; i < answers.length; i++) {
            // A new Splash is built for each answer, since a finishing one cannot be reused.
            splash = Robolectric.buildActivity(Splash.class).setup().get();
            PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
            assertEquals(1, request.requestCode);
            assertEquals(Arrays.asList(WRITE_EXTERNAL_STORAGE, CAMERA, READ_EXTERNAL_STORAGE),
                    Arrays.asList(request.requestedPermissions));
            assertFalse(GardenPhotoFrameApplication.enabled);
            splash.onRequestPermissionsResult(1, request.requestedPermissions, answers[i]);
            assertEquals(i < 2, splash.isFinishing());
            assertEquals(i == 2, GardenPhotoFrameApplication.enabled);
        }
        // An empty result must neither finish Splash nor clear the flag.
        splash.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertTrue(GardenPhotoFrameApplication.enabled && !splash.isFinishing());
    }

    @Test
    public void pauseCancelsTheTimerAndResumeStartsItAgain() {
        grantAll();
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        // 2000 ms pass, then a pause, then 5000 ms in which a still-running timer would have
        // fired. After resume, 2900 ms are not enough but 3000 are, so resume restarts the full
        // three-second wait rather than the remaining 1000 ms.
        idle(2000);
        controller.pause();
        idle(5000);
        controller.resume();
        idle(2900);
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());
        idle(100);
        assertEquals(SelectImageActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashStartsLoadingTheInterstitial() {
        grantAll();
        // Clears the AdManager singleton so that this Splash creates it and starts the load.
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
        Robolectric.buildActivity(Splash.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        boolean[] proceeded = {false};
        // The callback must not run synchronously; waitUntil then idles the looper until it does.
        AdManager.getInstance().show(() -> proceeded[0] = true);
        assertFalse(proceeded[0]);
        TestUtil.waitUntil(() -> proceeded[0]);
    }

    private static void grantAll() {
        Application app = RuntimeEnvironment.getApplication();
        // With all three permissions granted, Splash skips the request and starts its timer.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, CAMERA, READ_EXTERNAL_STORAGE);
    }

    private static void idle(long ms) {
        // Runs the main-looper tasks that fall due within ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
