/*
 * Robolectric tests that drive MainActivity, the photo editor, from its launch intent to what it
 * draws. Each test builds the activity with the first frame URL and the Uri of a generated PNG,
 * and waits until `originalBitmap` is set. It then acts through clicks, hand-built MotionEvents
 * and seek bar changes. Results are checked on rendered pixels, layout params and view transforms.
 * `idle` runs work posted to the main looper, and `TestUtil.waitUntil` covers results that arrive
 * after the call that caused them. The helpers `shown` and `box` read back the bitmap an ImageView
 * holds and the area of a view that one colour covers.
 */
package com.solrevel.gardenphotoframe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.content.pm.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.ImageView;
import com.solrevel.gardenphotoframe.sticker.StickerView;
import java.io.*;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * PDOWN ORs pointer index 1 into the ACTION_POINTER_INDEX bits, so the event reports the
     * second pointer going down rather than the first.
     */
    static final int RED = 0xffff0000, BLUE = 0xff0000ff, DOWN = MotionEvent.ACTION_DOWN, MOVE = MotionEvent.ACTION_MOVE,
            PDOWN = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

    /**
     * Writes a 100x80 PNG whose columns 0-49 are `left` and 50-99 are `right`, so a horizontal
     * flip is visible as swapped halves. Reusing a name overwrites the file. A write failure
     * becomes an AssertionError, so the test stops at the write itself.
     */
    static Uri photo(String name, int left, int right) {
        Bitmap b = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 100; x++) for (int y = 0; y < 80; y++) b.setPixel(x, y, x < 50 ? left : right);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return Uri.fromFile(f);
    }

    static MainActivity open(Uri uri) {
        // setup() takes the activity through create, start and resume. The extras carry the frame
        // under "Drawable" and the photo Uri as a string under "imageUri".
        return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("Drawable", AppUtils.getFrameUrls().get(0)).putExtra("imageUri", uri.toString())).setup().get();
    }

    static MainActivity openLoaded() {
        MainActivity a = open(photo("p.png", RED, BLUE));
        // The bitmap is set after setup() returns, so callers get the activity only once the photo
        // is in place.
        TestUtil.waitUntil(() -> a.originalBitmap != null);
        return a;
    }

    static Bitmap shown(ImageView v) {
        // Returns null for any drawable that is not a BitmapDrawable, including no drawable at
        // all.
        return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap() : null;
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static void click(View v) { v.performClick(); idle(); }

    /**
     * `xy` holds one x,y pair per pointer, and pointer ids run 0..n-1 in that order; touch(m,
     * PDOWN, 30,150, 70,150) gives id 0 at (30,150) and id 1 at (70,150). The event is dispatched
     * directly and the looper is not idled.
     */
    static void touch(View v, int action, float... xy) {
        int n = xy.length / 2, ids[] = new int[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = i;
            pc[i] = new MotionEvent.PointerCoords(); pc[i].x = xy[2 * i]; pc[i].y = xy[2 * i + 1];
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, ids, pc, 0, 1, 1, 0, 0, 0, 0));
    }

    // null when v draws no pixel of that colour
    static Rect box(View v, int colour) {
        // Renders the view into a bitmap of its own size and scans the pixels row by row, so index
        // i is x = i % w, y = i / w (with w = 100, i = 250 is (50,2)).
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        int w = b.getWidth(), px[] = new int[w * b.getHeight()];
        b.getPixels(px, 0, w, 0, 0, w, b.getHeight());
        Rect r = null;
        for (int i = 0; i < px.length; i++)
            if (px[i] == colour) { if (r == null) r = new Rect(i % w, i / w, i % w + 1, i / w + 1); else r.union(i % w, i / w); }
        return r;
    }

    // the red delete handle shows only in edit mode
    static boolean inEdit(View sticker) { return box(sticker, Color.RED) != null; }

    /**
     * Runs twice: portrait, where the square side is 320, then landscape, where it is 213. Each
     * pass checks the frame view and the main layout for that size, and checks that
     * `currentBitmap` and the photo view hold the very bitmap that was loaded.
     */
    @Test
    public void openLoadsFrameThenPhotoIntoSquareLayouts() {
        Uri uri = photo("p.png", RED, BLUE);
        for (int side : new int[]{320, 213}) {
            // The qualifier is added before open, so only the second activity is built in
            // landscape.
            if (side == 213) RuntimeEnvironment.setQualifiers("+land");
            MainActivity a = open(uri);
            TestUtil.waitUntil(() -> a.originalBitmap != null);
            Bitmap f = shown(a.findViewById(R.id.ivFrame)), b = a.originalBitmap;
            assertEquals(0xffbf4d4d, f.getPixel(5, f.getHeight() / 2));
            for (View v : new View[]{a.findViewById(R.id.ivFrame), a.mainLayout}) {
                assertEquals(side, v.getLayoutParams().width);
                assertEquals(side, v.getLayoutParams().height);
            }
            assertSame(b, a.currentBitmap);
            assertSame(b, shown(a.photoView));
            assertEquals(RED, b.getPixel(0, 40));
            // The last column is read through getWidth() - 1, so the check holds whatever width
            // the loaded bitmap has.
            assertEquals(BLUE, b.getPixel(b.getWidth() - 1, 40));
        }
    }

    /**
     * Adding a sticker makes it active and puts it in edit mode. A touch on the main layout leaves
     * edit mode and then moves and scales the photo view.
     */
    @Test
    public void photoFollowsDragAndPinchThroughFrame() {
        MainActivity a = openLoaded();
        a.addStickerView(R.drawable.sticker0, null);
        idle();
        StickerView s = a.activeSticker;
        assertTrue(inEdit(s));
        View m = a.mainLayout, p = a.photoView;
        touch(m, DOWN, 20, 20);
        assertFalse(inEdit(s));
        // The first drag moves by (+30,+40). The second gesture starts fresh at (60,80) and moves
        // by (-10,+20), so the translations add up to (20,60).
        touch(m, MOVE, 50, 60);
        touch(m, DOWN, 60, 80);
        touch(m, MOVE, 50, 100);
        assertEquals(20, p.getTranslationX(), 0.01);
        assertEquals(60, p.getTranslationY(), 0.01);
        // The pinch starts with pointers 40 px apart horizontally and ends 80 px apart vertically.
        // The distance doubles, giving scale 2, and the line between the pointers turns 90
        // degrees.
        touch(m, DOWN, 30, 150);
        touch(m, PDOWN, 30, 150, 70, 150);
        touch(m, MOVE, 30, 150, 30, 230);
        assertEquals(2, p.getScaleX(), 0.01);
        assertEquals(90, p.getRotation(), 0.01);
    }

    /**
     * The first tab click shows the strip of 24 frames and a second click hides it. Tapping child
     * i loads asset frame(i+1).png, and the test waits for it because the frame is not shown at
     * once.
     */
    @Test
    public void framesTabTogglesStripAndTapLoadsFrame() throws Exception {
        MainActivity a = openLoaded();
        RecyclerView strip = a.findViewById(R.id.mRecycleview);
        View tab = a.findViewById(R.id.ivFrameSelect);
        click(tab);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(24, strip.getAdapter().getItemCount());
        for (int i : new int[]{1, 3}) {
            int want = BitmapFactory.decodeStream(a.getAssets().open("frames/frame" + (i + 1) + ".png")).getPixel(5, 120);
            strip.getChildAt(i).performClick();
            TestUtil.waitUntil(() -> { Bitmap f = shown(a.findViewById(R.id.ivFrame)); return f != null && f.getPixel(5, 140) == want; });
        }
        tab.performClick();
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void flipMirrorsPhotoOnlyWithAPhoto() {
        MainActivity a = openLoaded();
        a.findViewById(R.id.ivFlip).performClick();
        // Flipping replaces all three bitmaps: shown, original and current. Red moves to column 0
        // and blue to column 319, so the flipped bitmap is at least 320 wide.
        for (Bitmap b : new Bitmap[]{shown(a.photoView), a.originalBitmap, a.currentBitmap}) {
            assertEquals(BLUE, b.getPixel(0, 100));
            assertEquals(RED, b.getPixel(319, 100));
        }
        // A file that does not exist leaves no photo. The test waits only for the frame, and flip
        // then leaves `originalBitmap` null and sets no background on its button.
        MainActivity none = open(Uri.fromFile(new File("/none.png")));
        TestUtil.waitUntil(() -> shown(none.findViewById(R.id.ivFrame)) != null);
        View flip = none.findViewById(R.id.ivFlip);
        flip.performClick();
        assertNull(none.originalBitmap);
        assertNull(flip.getBackground());
    }

    /**
     * Each progress value v brightens the shown bitmap so that pure red reads (255,v,v) and pure
     * blue (v,v,255); at 40 the left half reads rgb(255,40,40).
     */
    @Test
    public void brightnessBarShowsCurrentBitmapAtItsValue() {
        MainActivity a = openLoaded();
        a.findViewById(R.id.ivBraightness).performClick();
        assertEquals(View.VISIBLE, a.intensitySeekBar.getVisibility());
        for (int v : new int[]{40, 100}) {
            a.intensitySeekBar.setProgress(v);
            assertEquals(Color.rgb(255, v, v), shown(a.photoView).getPixel(0, 100));
            assertEquals(Color.rgb(v, v, 255), shown(a.photoView).getPixel(319, 100));
        }
    }

    /**
     * Pass 0 clicks the "none" effect, and the shown bitmap becomes `originalBitmap` itself. Pass
     * 1 sends an unrelated view to buttonClicked, and the shown bitmap stays the same object. Both
     * passes show a progress dialog that is still up at 999 ms and closed at 1000 ms.
     */
    @Test
    public void effectNoneRestoresOriginalAndProgressClosesAfterOneSecond() {
        MainActivity a = openLoaded();
        a.findViewById(R.id.ivEffeccts).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.scrollEffects).getVisibility());
        a.intensitySeekBar.setProgress(50);
        for (int i = 0; i < 2; i++) {
            Bitmap before = shown(a.photoView);
            if (i == 0) a.findViewById(R.id.effect_none).performClick(); else a.buttonClicked(new View(a));
            assertSame(i == 0 ? a.originalBitmap : before, shown(a.photoView));
            // The dialog is captured before the clock advances, so both checks look at the dialog
            // opened by this click.
            ProgressDialog d = a.progressDialog;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
            assertTrue(d.isShowing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertFalse(d.isShowing());
        }
    }

    /**
     * Maps the enum entries, in declaration order, to filter class names of the form "GPUImage" +
     * name + "Filter". The length check makes an added or removed type fail the test.
     */
    @Test
    public void filterToolsGivesEachTypeItsFilter() {
        String[] want = {"Lookup", "ColorBalance", "Contrast", "Emboss", "Exposure", "FalseColor", "Gamma", "Haze", "HighlightShadow",
                "Hue", "Kuwahara", "Monochrome", "Posterize", "Saturation", "SepiaTone", "Sharpen", "ToneCurve", "Vignette"};
        FilterTools.FilterType[] types = FilterTools.FilterType.values();
        assertEquals(want.length, types.length);
        for (int i = 0; i < want.length; i++)
            assertEquals("GPUImage" + want[i] + "Filter", FilterTools.createFilter(RuntimeEnvironment.getApplication(), types[i]).getClass().getSimpleName());
    }

    /**
     * Pass 0 runs with no storage permission and no pick handler. It expects request code 27 and a
     * result carried as an "intent_path" list. Pass 1 grants storage and registers a handler for
     * ACTION_PICK of images. It expects 7462 and a result carried in the Intent's data. Both
     * passes must reset the seek bar from 60 to 0 and show the new photo as both original and
     * current.
     */
    @Test
    public void galleryPickReplacesPhotoAndResetsBrightness() {
        MainActivity a = openLoaded();
        ShadowActivity sa = shadowOf(a);
        for (int i = 0; i < 2; i++) {
            if (i == 1) {
                shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                ResolveInfo info = new ResolveInfo();
                info.activityInfo = new ActivityInfo();
                info.activityInfo.packageName = "g";
                info.activityInfo.name = "g.Pick";
                shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK)
                        .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), info);
            }
            int c = i == 0 ? Color.GREEN : Color.YELLOW;
            // A single colour in both halves lets pixel (0,0) tell the new photo from the red and
            // blue one.
            Uri uri = photo("g" + i + ".png", c, c);
            a.intensitySeekBar.setProgress(60);
            a.findViewById(R.id.ivGallery).performClick();
            ShadowActivity.IntentForResult sent = sa.getNextStartedActivityForResult();
            assertEquals(i == 0 ? 27 : 7462, sent.requestCode);
            sa.receiveResult(sent.intent, Activity.RESULT_OK, i == 0
                    ? new Intent().putParcelableArrayListExtra("intent_path", new ArrayList<>(Arrays.asList(uri)))
                    : new Intent().setData(uri));
            assertEquals(0, a.intensitySeekBar.getProgress());
            TestUtil.waitUntil(() -> shown(a.photoView) != null && shown(a.photoView).getPixel(0, 0) == c);
            assertSame(a.originalBitmap, shown(a.photoView));
            assertSame(a.originalBitmap, a.currentBitmap);
        }
    }

    /**
     * With all four panels visible, each back press hides the next one in list order: bottom view,
     * seek bar, effects scroll, then strip. Only a fifth press finishes the activity.
     */
    @Test
    public void backClosesPanelsInOrderThenLeaves() {
        MainActivity a = openLoaded();
        int[] panels = {R.id.ll_bottomview, R.id.seekBar1, R.id.scrollEffects, R.id.mRecycleview};
        for (int id : panels) a.findViewById(id).setVisibility(View.VISIBLE);
        for (int i = 0; i < 4; i++) {
            a.onBackPressed();
            for (int j = 0; j < 4; j++) assertEquals(j <= i ? View.GONE : View.VISIBLE, a.findViewById(panels[j]).getVisibility());
        }
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
