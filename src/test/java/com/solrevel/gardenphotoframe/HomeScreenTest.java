/*
 * Robolectric tests for the home screen, SelectImageActivity, which turns a picked or captured
 * photo into a cropped file and opens the frame chooser with it. A picker or system pick returns
 * its result through receiveResult. Home then starts the uCrop activity, and the crop result makes
 * home start SelectFrameActivity with the output Uri. `@Before` initialises AdManager, points
 * `photo` at cache photo.png and builds a fresh home for each test. The nested Media provider
 * stands in for the "media" authority: it lists two image ids, and every one of them opens
 * `photo`.
 */
package com.solrevel.gardenphotoframe;

import static android.Manifest.permission.*;
import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.content.pm.*;
import android.database.*;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.widget.*;
import com.sangcomz.fishbun.PickerActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.TransformImageView;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private SelectImageActivity home;
    /**
     * Static because the static nested Media provider reads it in openFile; it is reassigned
     * before every test.
     */
    private static File photo;

    @Before
    public void openHome() {
        AdManager.getInstance().init(app);
        photo = new File(app.getCacheDir(), "photo.png");
        home = Robolectric.buildActivity(SelectImageActivity.class, new Intent(app, SelectImageActivity.class)).setup().get();
        // Runs the work posted while the activity was set up, so each test starts with it already
        // done.
        idle();
    }

    /**
     * Two passes over picker positions 0 and 1. Each runs the real crop activity and checks that
     * the green 400x300 source comes out green. On pass 0 the frame screen starts only after the
     * main looper idles. On pass 1 it has already started when the crop result is delivered.
     */
    @Test
    public void galleryPhotoIsCroppedAndFramedFirstAfterTheInterstitialThenAtOnce() throws IOException {
        grantStorage();
        Bitmap green = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        // Media.openFile serves this file for every image id, so both picks decode to this green
        // picture.
        try (OutputStream png = new FileOutputStream(photo)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        for (int i = 0; i < 2; i++) {
            click(R.id.iv_gallery);
            IntentForResult sent = next();
            assertEquals(27, sent.requestCode);
            PickerActivity picker = picker(sent);
            tap(picker, i);
            done(picker);
            result(sent.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            IntentForResult crop = next();
            assertEquals(69, crop.requestCode);
            assertEquals("com.yalantis.ucrop.UCropActivity", crop.intent.getComponent().getClassName());
            // The picker lists Media's ids 7 and 8, so position i becomes images/7+i.
            assertEquals(ContentUris.withAppendedId(images, 7 + i), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
            Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
            UCropActivity ucrop = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
            TransformImageView shown = ucrop.findViewById(com.yalantis.ucrop.R.id.image_view_crop);
            TestUtil.waitUntil(() -> shown.getViewBitmap() != null);
            shadowOf(ucrop).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
            TestUtil.waitUntil(ucrop::isFinishing);
            result(crop.intent, shadowOf(ucrop).getResultCode(), shadowOf(ucrop).getResultIntent());
            assertEquals(Color.GREEN, BitmapFactory.decodeFile(out.getPath()).getPixel(10, 10));
            if (i == 0) {
                assertNull(shadowOf(home).peekNextStartedActivity());
                idle();
            }
            Intent frames = shadowOf(home).getNextStartedActivity();
            assertEquals(SelectFrameActivity.class.getName(), frames.getComponent().getClassName());
            assertEquals(out.toString(), frames.getStringExtra("imageUri"));
        }
    }

    /**
     * "Done" with nothing selected shows a toast and keeps the picker open. A second tap past the
     * first shows another toast, and "Done" then returns only id 7.
     */
    @Test
    public void pickerToastsPastTheMaxAndOnDoneWithNone() {
        grantStorage();
        click(R.id.iv_gallery);
        PickerActivity picker = picker(next());
        done(picker);
        assertEquals("Nothing Selected", toast());
        assertFalse(picker.isFinishing());
        tap(picker, 0, 1);
        assertEquals("Do not select more then one", toast());
        done(picker);
        assertEquals(Arrays.asList(ContentUris.withAppendedId(images, 7)),
                shadowOf(picker).getResultIntent().getParcelableArrayListExtra("intent_path"));
    }

    /**
     * Storage is not granted here. An empty "intent_path" list starts nothing. A cancelled crop,
     * and an OK crop whose Intent has no output, both leave home where it is, and only one toast,
     * the cannot-retrieve message, appears.
     */
    @Test
    public void emptyPickCancelledCropAndNoCropOutputStayHome() {
        click(R.id.iv_gallery);
        Intent sent = next().intent;
        result(sent, RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", new ArrayList<Uri>()));
        assertNull(next());
        result(sent, RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", new ArrayList<>(Arrays.asList(images))));
        Intent crop = next().intent;
        result(crop, RESULT_CANCELED, null);
        result(crop, RESULT_OK, new Intent());
        idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(home.getString(R.string.toast_cannot_retrieve_cropped_image), toast());
    }

    /**
     * With write access only and a pick handler registered, the picked content is copied to a file
     * and that file becomes the crop input. The stream bodies "one" and "second image" give ids 3
     * and 12, so each pass has its own Uri. Comparing the file's bytes with the body proves the
     * copy.
     */
    @Test
    public void easyImageGalleryCropsACopyOfThePick() throws IOException {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        resolve(new Intent(Intent.ACTION_PICK).setDataAndType(images, "image/*"));
        for (String body : new String[]{"one", "second image"}) {
            Uri picked = ContentUris.withAppendedId(images, body.length());
            shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(body.getBytes()));
            click(R.id.iv_gallery);
            IntentForResult sent = next();
            result(sent.intent, RESULT_OK, new Intent().setData(picked));
            Uri input = next().intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
            assertEquals(body, new String(Files.readAllBytes(new File(input.getPath()).toPath())));
            assertEquals(input.getPath(), home.imageUri);
        }
    }

    /**
     * With no camera handler, a click only shows a toast. Once ACTION_IMAGE_CAPTURE resolves, the
     * capture intent's EXTRA_OUTPUT file already exists, and an OK result with null data sends
     * that same Uri to crop.
     */
    @Test
    public void cameraCropsItsNewFileOrToastsWithoutCameraApp() {
        Robolectric.setupContentProvider(Media.class, "media");
        click(R.id.iv_camera);
        assertEquals("Camera app not support into your mobile. Please use Gallery option", toast());
        assertNull(next());
        resolve(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        click(R.id.iv_camera);
        IntentForResult shot = next();
        Uri file = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(new File(file.getPath()).exists());
        result(shot.intent, RESULT_OK, null);
        assertEquals(file, next().intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
    }

    @Test
    public void myImagesOpensGallery() {
        click(R.id.iv_myImages);
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // Building the gallery from the started intent checks that it sets up without throwing.
        Robolectric.buildActivity(GalleryActivity.class, gallery).setup();
    }

    /**
     * checkActivities(true) makes unresolved intents fail to start. Each button first adds one
     * more no-app toast, so the count after button i is i + 1. After its intent is registered, the
     * same button starts an intent filterEquals to it (action, type and data). The share text ends
     * with the store link.
     */
    @Test
    public void shareRateMoreAppsOpenOrToastWithoutApp() {
        shadowOf(app).checkActivities(true);
        String store = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        int[] ids = {R.id.imgshare, R.id.rateus, R.id.moreapps};
        Intent[] intents = {new Intent(Intent.ACTION_SEND).setType("text/plain"), new Intent(Intent.ACTION_VIEW, Uri.parse(store)),
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:Example+Publisher&c=apps"))};
        for (int i = 0; i < 3; i++) {
            click(ids[i]);
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals(home.getString(R.string.noappfound), toast());
            resolve(intents[i]);
            click(ids[i]);
            Intent started = shadowOf(home).getNextStartedActivity();
            assertTrue(started.filterEquals(intents[i]));
            assertTrue(i > 0 || started.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
        }
    }

    @Test
    public void nativeAdFillsThePlaceholder() {
        // The filled ad view is the placeholder's first child. Its icon and text placeholder are
        // GONE, while stars and advertiser stay INVISIBLE.
        View ad = ((ViewGroup) home.findViewById(R.id.fl_adplaceholder)).getChildAt(0);
        assertEquals("Test Ad", ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
        Button action = ad.findViewById(R.id.ad_call_to_action);
        assertEquals("Open", action.getText().toString());
        assertEquals(View.VISIBLE, action.getVisibility());
        int[] ids = {R.id.ad_icon, R.id.ad_stars, R.id.ad_advertiser, R.id.txtplaceholderview};
        int[] seen = {View.GONE, View.INVISIBLE, View.INVISIBLE, View.GONE};
        for (int i = 0; i < 4; i++) assertEquals(seen[i], ad.findViewById(ids[i]).getVisibility());
    }

    /**
     * The positive answer stores "Y" under "isRate" in the activity's preferences and opens the
     * store page. After that, one press only toasts and the next finishes.
     */
    @Test
    public void backAsksRatingThenToastsThenFinishes() {
        home.onBackPressed();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Y", home.getPreferences(0).getString("isRate", null));
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()),
                shadowOf(home).getNextStartedActivity().getData());
        home.onBackPressed();
        assertEquals("Press again to exit.", toast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * "Remind later" stores nothing, so the next press asks again. "No thanks" stores "N", after
     * which a single press finishes with no toast step.
     */
    @Test
    public void remindLaterAsksAgainNoThanksLetsNextPressFinish() {
        home.onBackPressed();
        answer(AlertDialog.BUTTON_NEUTRAL);
        assertNull(home.getPreferences(0).getString("isRate", null));
        home.onBackPressed();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("N", home.getPreferences(0).getString("isRate", null));
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks the latest dialog is up, presses the button, runs posted work and checks the press
     * dismissed it.
     */
    private static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    private void grantStorage() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Media.class, "media");
    }

    private void result(Intent sent, int code, Intent data) {
        shadowOf(home).receiveResult(sent, code, data);
    }

    private void click(int id) {
        home.findViewById(id).performClick();
    }

    /**
     * Pops the next for-result launch from home, or returns null if there is none. It also clears
     * the application's list of started activities.
     */
    private IntentForResult next() {
        IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(app).clearNextStartedActivities();
        return started;
    }

    private void resolve(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        ActivityInfo a = info.activityInfo = new ActivityInfo();
        a.applicationInfo = new ApplicationInfo();
        // One name serves as package, application package and activity class, so the package
        // manager reports an app for the intent.
        a.packageName = a.applicationInfo.packageName = a.name = "x.y";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private static PickerActivity picker(IntentForResult sent) {
        return Robolectric.buildActivity(PickerActivity.class, sent.intent).setup().get();
    }

    private static ViewGroup root(PickerActivity picker) {
        // The first child of the content frame is the picker's own root layout. `tap` and `done`
        // depend on the order of its children.
        return (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void tap(PickerActivity picker, int... positions) {
        GridView grid = (GridView) root(picker).getChildAt(1);
        for (int position : positions) {
            // The position is passed both as the item position and as its id.
            grid.performItemClick(grid.getChildAt(position), position, position);
        }
    }

    private static void done(PickerActivity picker) {
        root(picker).getChildAt(0).performClick();
    }

    /** MediaStore: images 7 and 8 (both this green photo); a scan (of the camera's file) gives back the file's Uri. */
    private static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Returns ids 7 and 8 whatever the query asks for.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id"});
            c.addRow(new Object[]{7});
            c.addRow(new Object[]{8});
            return c;
        }
        public Bundle call(String m, String arg, Bundle b) {
            b = new Bundle();
            // Returns the file Uri of the path passed as `arg`, under EXTRA_STREAM.
            b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return b;
        }
        public ParcelFileDescriptor openFile(Uri u, String mode) throws FileNotFoundException {
            // Ignores the Uri, so every image id reads the same `photo` file.
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
