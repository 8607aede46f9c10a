/*
 * Robolectric tests for saving from the editor and for working with saved images. Saves go into
 * the "GardenPhotoFrame" folder on external storage. The save screen, SaveActivity, shares a file,
 * deletes it or opens store pages. The gallery and slider list saved files through the shared
 * `GardenPhotoFrameApplication.photoFiles`, and the slider's deletes reach back to the gallery
 * through an activity result. Helpers write solid-colour PNGs, open each screen the way the app
 * does, and fire toolbar menu items and dialog buttons directly.
 */
package com.solrevel.gardenphotoframe;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.*;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import java.io.*;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class SaveAndMyImagesTest {
  private final android.app.Application app = RuntimeEnvironment.getApplication();
  private final File dir = new File(Environment.getExternalStorageDirectory(), "GardenPhotoFrame");
  private static final String STORE = "https://play.google.com/store/apps/details?id=";
  private static final int[] APPS = {R.id.ivWhats, R.id.ivfacebook, R.id.ivInsta};

  /**
   * Creates missing parent folders and writes a 60x60 solid-colour PNG. It returns the same file
   * so that calls can be nested.
   */
  private static File png(File f, int color) throws Exception {
    f.getParentFile().mkdirs();
    Bitmap b = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
    b.eraseColor(color);
    try (FileOutputStream out = new FileOutputStream(f)) {
      b.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return f;
  }

  private File[] photos() throws Exception {
    // The two files have .jpg names but PNG content; _1 is green and _2 is blue.
    return new File[]{png(new File(dir, "GardenPhotoFrame_1.jpg"), Color.GREEN), png(new File(dir, "GardenPhotoFrame_2.jpg"), Color.BLUE)};
  }

  private static View view(Activity a, int id) {
    return a.findViewById(id);
  }

  private static void menu(Activity a, int id) {
    // Calls onOptionsItemSelected with the toolbar's own item rather than clicking it.
    a.onOptionsItemSelected(((Toolbar) view(a, R.id.toolbar)).getMenu().findItem(id));
  }

  /**
   * Opens the dialog through a menu item, presses a button and runs posted work. It returns the
   * dialog so the caller can check it closed.
   */
  private static AlertDialog answer(Activity a, int item, int button) {
    menu(a, item);
    AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(d.isShowing());
    d.getButton(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return d;
  }

  private SaveActivity saveScreen(File f) {
    // The save screen reads the image path from "filepath123" and the source flag "isfrom_gallery"
    // set to "No". The helper waits until both the ad and the image are shown.
    Intent i = new Intent(app, SaveActivity.class).putExtra("filepath123", f.getPath()).putExtra("isfrom_gallery", "No");
    SaveActivity s = Robolectric.buildActivity(SaveActivity.class, i).setup().get();
    TestUtil.waitUntil(() -> ((FrameLayout) view(s, R.id.fl_adplaceholder)).getChildCount() > 0 && ((ImageView) view(s, R.id.ivImage)).getDrawable() != null);
    return s;
  }

  private static GalleryActivity gallery() {
    SelectImageActivity home = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
    view(home, R.id.iv_myImages).performClick();
    // The gallery is opened through home's My Images click, so the intent home sends is the one
    // used.
    return Robolectric.buildActivity(GalleryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
  }

  private static IntentForResult tap(GalleryActivity g, int item) {
    RecyclerView grid = (RecyclerView) view(g, R.id.mRecycleview);
    // Waits until the grid holds at least item + 1 children, and returns the for-result launch the
    // tap makes.
    TestUtil.waitUntil(() -> grid.getChildCount() > item);
    grid.getChildAt(item).performClick();
    return shadowOf(g).getNextStartedActivityForResult();
  }

  private MainActivity editor() throws Exception {
    AdManager.getInstance().init(app);
    File photo = png(new File(app.getCacheDir(), "photo.png"), Color.BLUE);
    Intent start = new Intent(app, MainActivity.class).putExtra("Drawable", AppUtils.getFrameUrls().get(0)).putExtra("imageUri", Uri.fromFile(photo).toString());
    MainActivity a = Robolectric.buildActivity(MainActivity.class, start).setup().get();
    TestUtil.waitUntil(() -> a.originalBitmap != null);
    return a;
  }

  @Test
  @Config(qualifiers = "h640dp")
  public void saveWritesFramedPngAndOpensSaveScreen() throws Exception {
    MainActivity a = editor();
    view(a, R.id.ivEffeccts).performClick();
    a.addStickerView(a.getDrawableId("sticker0"), null);
    // The saved image must keep the frame's own colour at (3,3), so the expected value is read
    // from the asset.
    int frameColor = BitmapFactory.decodeStream(app.getAssets().open("frames/frame1.png")).getPixel(3, 3);
    for (int n = 0; n < 2; n++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      assertEquals(n == 1, a.adShown);
      ShadowToast.reset();
      menu(a, R.id.save);
      TestUtil.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
      Intent next = shadowOf(a).getNextStartedActivity();
      assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
      File saved = new File(next.getStringExtra("filepath123"));
      assertEquals(dir, saved.getParentFile());
      assertTrue(saved.getName().matches("GardenPhotoFrame_\\d+\\.png"));
      BitmapFactory.Options o = new BitmapFactory.Options();
      Bitmap b = BitmapFactory.decodeStream(new FileInputStream(saved), null, o);
      assertEquals("image/png", o.outMimeType);
      assertEquals(frameColor, b.getPixel(3, 3));
      // photo left of the sticker's corner, where its delete handle is drawn in edit mode
      assertEquals(Color.BLUE, b.getPixel(72, 80));
      // After the save the effects panel is hidden, a media-scan broadcast names the file and a
      // toast confirms.
      assertEquals(View.GONE, view(a, R.id.scrollEffects).getVisibility());
      Intent scan = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(saved));
      assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(scan::filterEquals));
      assertEquals(app.getString(R.string.saveimage), ShadowToast.getTextOfLatestToast());
    }
    assertEquals(2, dir.list().length);
  }

  @Test
  public void saveFailureShowsErrorAndOpensNothing() throws Exception {
    dir.getParentFile().mkdirs();
    // With a file in place of the folder, the save fails: an error toast, no progress dialog, and
    // still no launch after 1 s.
    assertTrue(dir.createNewFile()); // a plain file where the app folder goes: nothing can be written
    MainActivity a = editor();
    ShadowToast.reset();
    menu(a, R.id.save);
    TestUtil.waitUntil(() -> ShadowToast.getLatestToast() != null);
    assertEquals(app.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    assertNull(a.progressDialog);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertNull(shadowOf(a).getNextStartedActivity());
  }

  /**
   * For each saved file, the three app buttons send ACTION_SEND to the package at the same index
   * with the file's Uri. The share button wraps a send in a chooser whose text is the store link
   * plus the app's package name. The seven "more" buttons on the last screen open store pages for
   * fixed package names.
   */
  @Test
  public void saveScreenSendsFileToAppsAndOpensStorePages() throws Exception {
    String[] pkgs = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
    SaveActivity s = null;
    for (File f : photos()) {
      s = saveScreen(f);
      UnifiedNativeAdView ad = (UnifiedNativeAdView) ((FrameLayout) view(s, R.id.fl_adplaceholder)).getChildAt(0);
      assertEquals("Test Ad", ((TextView) ad.getHeadlineView()).getText().toString());
      assertEquals(View.GONE, ad.getIconView().getVisibility());
      for (int i = 0; i < 3; i++) {
        view(s, APPS[i]).performClick();
        Intent sent = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(pkgs[i], sent.getPackage());
        assertEquals(Uri.fromFile(f), sent.getParcelableExtra(Intent.EXTRA_STREAM));
      }
      view(s, R.id.ivShare).performClick();
      Intent chooser = shadowOf(s).getNextStartedActivity();
      Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
      assertEquals(Uri.fromFile(f), send.getParcelableExtra(Intent.EXTRA_STREAM));
      assertEquals(STORE + app.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }
    int[] more = {R.id.more_wedding, R.id.more_birthday, R.id.more_nature, R.id.more_video, R.id.more_animal, R.id.more_waterfall, R.id.more_sunset};
    String[] stores = {"anniversaryphotoframe", "happybirthdayphotoframe", "naturephotoframe", "goodnightphotoframe",
        "wild.animal.photo.frame", "waterfallphotoframes", "sunsetphotoframe"};
    for (int i = 0; i < more.length; i++) {
      view(s, more[i]).performClick();
      Intent store = shadowOf(s).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, store.getAction());
      assertEquals(STORE + "com.example." + stores[i], store.getDataString());
    }
  }

  @Test
  public void saveScreenMissingAppShowsNoAppFound() throws Exception {
    // No handlers are registered, so with checkActivities(true) every share button starts nothing
    // and shows the no-app toast.
    shadowOf(app).checkActivities(true);
    SaveActivity s = saveScreen(photos()[0]);
    for (int id : APPS) {
      ShadowToast.reset();
      view(s, id).performClick();
      assertNull(shadowOf(s).getNextStartedActivity());
      assertEquals(app.getString(R.string.noappfound), ShadowToast.getTextOfLatestToast());
    }
  }

  @Test
  public void deleteConfirmedRemovesFileAndOpensHomeClearingTask() throws Exception {
    for (File f : photos()) {
      SaveActivity s = saveScreen(f);
      answer(s, R.id.delete, BUTTON_POSITIVE);
      assertFalse(f.exists());
      Intent home = shadowOf(s).getNextStartedActivity();
      assertEquals(SelectImageActivity.class.getName(), home.getComponent().getClassName());
      // The flags must be exactly NEW_TASK | CLEAR_TASK, so home opens as the only screen.
      assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }
  }

  @Test
  public void deleteNoOrFileAlreadyGoneDoesNothing() throws Exception {
    File f = photos()[0];
    SaveActivity s = saveScreen(f);
    // "No" closes the dialog and keeps the file. Once the file is gone, "Yes" starts nothing.
    assertFalse(answer(s, R.id.delete, BUTTON_NEGATIVE).isShowing());
    assertTrue(f.delete());
    answer(s, R.id.delete, BUTTON_POSITIVE);
    assertNull(shadowOf(s).getNextStartedActivity());
  }

  @Test
  public void myImagesShowsSavedPhotosNewestFirstAndTapOpensSliderThere() throws Exception {
    File[] p = photos();
    for (int item = 0; item < 2; item++) {
      GalleryActivity g = gallery();
      // Files are listed _2 before _1. Tapping item i opens the slider on page i, in both passes.
      assertEquals(Arrays.asList(p[1], p[0]), GardenPhotoFrameApplication.photoFiles);
      assertEquals(2, ((RecyclerView) view(g, R.id.mRecycleview)).getAdapter().getItemCount());
      assertEquals(View.GONE, view(g, R.id.txtnotavailable).getVisibility());
      Intent slide = tap(g, item).intent;
      assertEquals(ImageSliderView.class.getName(), slide.getComponent().getClassName());
      ImageSliderView v = Robolectric.buildActivity(ImageSliderView.class, slide).setup().get();
      assertEquals(item, ((ViewPager) view(v, R.id.pager)).getCurrentItem());
    }
  }

  @Test
  public void sliderSharesShownPhotoDeletesAllAndGalleryReloads() throws Exception {
    File[] p = photos();
    GalleryActivity g = gallery();
    IntentForResult r = tap(g, 1);
    ImageSliderView v = Robolectric.buildActivity(ImageSliderView.class, r.intent).setup().get();
    ((ViewPager) view(v, R.id.pager)).setCurrentItem(0);
    menu(v, R.id.menu_share);
    Intent chooser = shadowOf(v).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Uri.fromFile(p[1]), send.getParcelableExtra(Intent.EXTRA_STREAM));
    // Each delete removes the page shown: p[1] first, leaving [p[0]], then p[0], leaving none. The
    // empty text appears only when nothing is left.
    for (int left = 1; left >= 0; left--) {
      answer(v, R.id.nav_delete, BUTTON_POSITIVE);
      assertEquals(Arrays.asList(p).subList(0, left), GardenPhotoFrameApplication.photoFiles);
      assertEquals(left == 0 ? View.VISIBLE : View.GONE, view(v, R.id.txtnotavailable).getVisibility());
    }
    assertFalse(p[0].exists() || p[1].exists());
    v.onBackPressed();
    assertEquals(Activity.RESULT_OK, shadowOf(v).getResultCode());
    // Feeding the slider's RESULT_OK back to the gallery makes it reload, so it shows the empty
    // text and no items.
    shadowOf(g).receiveResult(r.intent, Activity.RESULT_OK, null);
    assertEquals(View.VISIBLE, view(g, R.id.txtnotavailable).getVisibility());
    assertEquals(0, ((RecyclerView) view(g, R.id.mRecycleview)).getAdapter().getItemCount());
  }
}
