/*
 * Drives SelectFrameActivity under Robolectric against a local HTTP server on port 8765. The
 * server serves the files under DATA, both the database JSON and the frame PNGs. Each test opens
 * the activity with a photo URI and checks one area: the built-in frame strip, the online grid and
 * its locked rows, the rewarded-video unlock, the error paths, or the Intent that the next menu
 * item sends to MainActivity. Images are told apart by one sampled pixel, and every wait on
 * background work goes through TestUtil.waitUntil, which keeps idling the main looper. The server
 * is rebuilt before each test and stopped after it, together with Glide.
 */
package com.solrevel.gardenphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectFrameTest {
    /**
     * DATA is a directory relative to the working directory, and request paths are appended to it,
     * so "/frames/online1.png" reads DATA + "/frames/online1.png".
     */
    private static final String DATA = "stubs/firebase-data", PHOTO = "content://media/photo/7";
    private HttpServer server;
    /** When set, the database's answer in place of the sample file. */
    private volatile String answer;

    @Before
    public void serve() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/", x -> {
            File f = new File(DATA + x.getRequestURI().getPath());
            // When answer is set, every .json request gets it instead of the file; otherwise a
            // missing file yields a 404.
            boolean db = answer != null && f.getName().endsWith(".json");
            byte[] b = db ? answer.getBytes() : f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
            // A length of -1 tells HttpServer that no body follows, which the empty 404 reply
            // needs; a found file gets 200 with its real length.
            x.sendResponseHeaders(db || f.isFile() ? 200 : 404, b.length > 0 ? b.length : -1);
            x.getResponseBody().write(b);
            x.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
        // Glide keeps process-wide state and caches, so tearing it down stops a thumbnail from one
        // test from serving the next.
        Glide.tearDown();
    }

    private static SelectFrameActivity open(String uri) {
        // The photo URI travels as the "imageUri" extra, which the activity must pass on unchanged
        // to MainActivity.
        Intent home = new Intent(RuntimeEnvironment.getApplication(), SelectFrameActivity.class).putExtra("imageUri", uri);
        // setup() runs create, start and resume, so the strip and the click handlers exist on
        // return.
        return Robolectric.buildActivity(SelectFrameActivity.class, home).setup().get();
    }

    private static int px(View v) {
        // Gives 0 while the view holds no BitmapDrawable, so waits built on it keep polling
        // instead of failing with a cast error.
        return ((ImageView) v).getDrawable() instanceof BitmapDrawable ? px(((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap()) : 0;
    }

    private static int px(Bitmap b) {
        // Samples the pixel at the horizontal middle, two rows from the top; every comparison in
        // this class uses this same spot.
        return b.getPixel(b.getWidth() / 2, 2);
    }

    private static int online(String name) throws IOException {
        // Decodes the very PNG the server sends for that name, so the expected pixel matches
        // whatever Glide shows from it.
        byte[] png = Files.readAllBytes(new File(DATA + "/frames/" + name + ".png").toPath());
        return px(BitmapFactory.decodeByteArray(png, 0, png.length));
    }

    private static Intent next(SelectFrameActivity a) {
        // Clicks the next menu item and returns the Intent it started, or null if none was
        // started.
        shadowOf(a).clickMenuItem(R.id.next);
        return shadowOf(a).getNextStartedActivity();
    }

    private static View row(RecyclerView grid, int pos, int id) {
        return grid.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    private static boolean locked(RecyclerView grid, int pos) {
        // A row counts as locked exactly when its view holder is an OnlineItemHolder; any other
        // holder counts as free.
        return grid.findViewHolderForAdapterPosition(pos) instanceof SelectFrameActivity.GifAdapter.OnlineItemHolder;
    }

    /** Opens the online panel and waits until all four rows have loaded their thumbnails. */
    private static RecyclerView openGrid(SelectFrameActivity a) {
        // The arrow opens the panel and starts the database read; rows arrive later from
        // background threads.
        a.findViewById(R.id.ivarrownew).performClick();
        RecyclerView grid = a.findViewById(R.id.onlinemRecycleview);
        TestUtil.waitUntil(() -> {
            for (int pos = 0; pos < 4; pos++) {
                // A row is ready only when its holder exists and its spinner is GONE; checking the
                // count last also rejects a grid with more than four rows.
                if (grid.findViewHolderForAdapterPosition(pos) == null || row(grid, pos, R.id.progressbar).getVisibility() != View.GONE) return false;
            }
            return grid.getAdapter().getItemCount() == 4;
        });
        return grid;
    }

    @Test
    public void builtInFrameShownInPreviewIsSentToMain() throws IOException {
        SelectFrameActivity a = open(PHOTO);
        RecyclerView strip = a.findViewById(R.id.mRecycleview);
        // Position n - 1 of the strip shows assets frames/frameN.png.
        assertEquals(24, strip.getAdapter().getItemCount());
        // The order 1, 3, 2 also checks switching back to an earlier frame; frame 1 is never
        // clicked because it must already be selected when the screen opens.
        for (int n : new int[]{1, 3, 2}) {
            View item = strip.findViewHolderForAdapterPosition(n - 1).itemView;
            if (n > 1) item.performClick();
            int want = px(BitmapFactory.decodeStream(a.getAssets().open("frames/frame" + n + ".png")));
            // Both the preview and the strip item must show the asset's pixel before the Intent is
            // read.
            TestUtil.waitUntil(() -> px(a.findViewById(R.id.ivFrame)) == want && px(item) == want);
            Intent main = next(a);
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals("file:///android_asset/frames/frame" + n + ".png", main.getStringExtra("Drawable"));
            assertEquals(PHOTO, main.getStringExtra("imageUri"));
        }
    }

    /** The sample's keys; integer keys (numeric order); the array Firebase answers for them, with nulls. */
    @Test
    public void onlineFramesFillTheGridNewestFirst() throws Exception {
        // Reads the sample database file once so its f1 to f4 entries can be reused in the other
        // answer shapes.
        JSONObject sample = new JSONObject(new String(Files.readAllBytes(new File(DATA, "GardenPhotoFrame.json").toPath())));
        Object[] f = {JSONObject.NULL, sample.get("f1"), sample.get("f2"), sample.get("f3"), sample.get("f4")};
        // The null body serves the sample file itself. The object uses keys 1, 2, 9, 10, which
        // sort as 1, 10, 2, 9 as strings but as 1, 2, 9, 10 as numbers. The array has nulls at
        // indexes 0 and 3, which must be skipped. All three bodies must give the same four rows.
        String[] answers = {null, new JSONObject().put("1", f[1]).put("2", f[2]).put("9", f[3]).put("10", f[4]).toString(),
                new JSONArray().put(f[0]).put(f[1]).put(f[2]).put(f[0]).put(f[3]).put(f[4]).toString()};
        for (String body : answers) {
            answer = body;
            SelectFrameActivity a = open(PHOTO);
            RecyclerView grid = openGrid(a);
            assertEquals(View.VISIBLE, a.findViewById(R.id.llnewframe).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.progressbarloaddata).getVisibility());
            // Newest first: position 0 shows the f4 entry's online4_thumb and position 3 shows
            // online1_thumb; string key order would misplace the "10" entry here.
            for (int pos = 0; pos < 4; pos++) {
                assertEquals(online("online" + (4 - pos) + "_thumb"), px(row(grid, pos, R.id.ivImage)));
                // Only the two newest rows, positions 0 and 1, are locked.
                assertEquals(pos < 2, locked(grid, pos));
            }
        }
    }

    @Test
    public void onlinePanelWithoutNetworkOnReadErrorAndClosing() throws IOException {
        SelectFrameActivity a = open(PHOTO);
        View panel = a.findViewById(R.id.llnewframe), arrow = a.findViewById(R.id.ivarrownew);
        // The current network info is saved so it can be put back after the offline check.
        ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // With no active network, the arrow must only toast and never show the panel.
        shadowOf(cm).setActiveNetworkInfo(null);
        arrow.performClick();
        assertEquals(a.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, panel.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(net);
        openGrid(a);
        a.findViewById(R.id.imgclodenewframe).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        // With the server stopped the database read fails: the panel shows while loading, then
        // hides with the dataloadfailed toast and no spinner left.
        server.stop(0);
        arrow.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        TestUtil.waitUntil(() -> a.getString(R.string.dataloadfailed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.progressbarloaddata).getVisibility());

        // serve() stores the new server in the field, so @After stops this one.
        serve();
        openGrid(a);
        // The first back press only closes the open panel; the second finishes the activity.
        a.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void freeOnlineFrameLoadsIntoThePreviewOrToastsWhenMissing() throws IOException {
        SelectFrameActivity a = open(PHOTO);
        RecyclerView grid = openGrid(a);
        // The server is stopped after the thumbnails loaded, so the full-size image for free row 2
        // cannot be fetched.
        server.stop(0);
        row(grid, 2, R.id.ivImage).performClick();
        TestUtil.waitUntil(() -> a.getString(R.string.image_not_found).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, row(grid, 2, R.id.progressbar).getVisibility());
        // A failed download leaves the panel open so that another frame can be picked.
        assertEquals(View.VISIBLE, a.findViewById(R.id.llnewframe).getVisibility());

        serve();
        for (int pos : new int[]{2, 3}) {
            // openGrid reopens the panel that the previous pick closed; the spinner is taken
            // before the click so its state can be checked during and after loading.
            View spinner = row(grid = openGrid(a), pos, R.id.progressbar);
            row(grid, pos, R.id.ivImage).performClick();
            // The row spinner shows at once on click, before the image arrives.
            assertEquals(View.VISIBLE, spinner.getVisibility());
            int want = online("online" + (4 - pos));
            TestUtil.waitUntil(() -> px(a.findViewById(R.id.ivFrame)) == want);
            assertEquals(View.GONE, spinner.getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.llnewframe).getVisibility());
            assertEquals("http://localhost:8765/frames/online" + (4 - pos) + ".png", next(a).getStringExtra("Drawable"));
        }
    }

    @Test
    public void lockedFramesUnlockThroughTheRewardedVideoForGood() {
        SelectFrameActivity a = open(PHOTO);
        RecyclerView grid = openGrid(a);
        // Positions 0 and 1 are the locked rows, and each is unlocked on its own.
        for (int pos : new int[]{0, 1}) {
            row(grid, pos, R.id.ivImage).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            // Cancel closes the dialog; idling one second afterwards shows that nothing unlocks
            // the row later.
            d.findViewById(R.id.txtcancel).performClick();
            assertFalse(d.isShowing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(locked(grid, pos));
            row(grid, pos, R.id.ivImage).performClick();
            // "Watch ads" starts the rewarded video, and the row becomes free once the reward is
            // handled.
            ShadowDialog.getLatestDialog().findViewById(R.id.txtwatchads).performClick();
            TestUtil.waitUntil(() -> !locked(grid, pos));
        }
        // The second video was loaded silently after the first closed, so only the first had to wait.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(a.getString(R.string.waiting_message), ShadowToast.getTextOfLatestToast());
        // A fresh activity still shows both rows free, so the unlock outlives the activity.
        RecyclerView restarted = openGrid(open(PHOTO));
        assertFalse(locked(restarted, 0) || locked(restarted, 1));
    }

    @Test
    public void videoFailureToastsAndDropsThePendingRequest() {
        SelectFrameActivity a = open(PHOTO);
        RecyclerView grid = openGrid(a);
        row(grid, 0, R.id.ivImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtwatchads).performClick();
        // Reports a load failure directly, as the ad callback would.
        a.onRewardedVideoAdFailedToLoad(3);
        assertEquals(a.getString(R.string.videoloadfailed), ShadowToast.getTextOfLatestToast());
        // After the failure no pending request may remain to unlock the row once a later video
        // loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(locked(grid, 0));
    }

    /**
     * Shadows AdView so that loadAd only records its request instead of loading an ad.
     */
    @Implements(AdView.class)
    public static class ShadowBanner extends org.robolectric.shadows.ShadowView {
        /**
         * Static so the test can read it; it is reset before use so that an earlier value cannot
         * pass the check.
         */
        static AdRequest requested;

        @Implementation
        protected void loadAd(AdRequest request) {
            requested = request;
        }
    }

    /**
     * instrumentedPackages lets the shadow take effect on AdView, since Robolectric applies
     * shadows only to instrumented classes.
     */
    @Test
    @Config(shadows = ShadowBanner.class, instrumentedPackages = "com.google.android.gms.ads")
    public void bannerIsAskedToLoad() {
        ShadowBanner.requested = null;
        open(PHOTO);
        assertTrue(ShadowBanner.requested != null);
    }
}
