/*
 * Waits for a condition by idling the main looper in a loop, so that work posted from other
 * threads gets run.
 */
package com.solrevel.gardenphotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Glide, the HTTP reads and the ad stand-in post to the paused main looper from other threads. */
final class TestUtil {

    static void waitUntil(BooleanSupplier condition) {
        // Gives up with an AssertionError after 10 seconds of wall time.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives the background threads time to post before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
