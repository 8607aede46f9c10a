/*
 * An editing screen that puts a user's photo behind a frame image, lets the user change it with
 * filters, a flip, stickers and text, and saves the composed result as a PNG. onCreate loads the
 * frame named by the "Drawable" extra and stores the "imageUri" extra for loadPhoto. Each toolbar
 * button passes through onClick, which hides the other panels and toggles its own. The shared
 * bitmaps originalBitmap and currentBitmap feed the effect and flip paths, and activeSticker marks
 * the one sticker in edit mode. Saving snapshots mainLayout's drawing cache, writes it in
 * SaveBitmapTask, and then either shows an ad or opens SaveActivity.
 */
package com.solrevel.gardenphotoframe;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.solrevel.gardenphotoframe.FilterTools.FilterType;
import com.solrevel.gardenphotoframe.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Acts as the single click listener for all seven toolbar buttons. Every toolbar case hides the
 * other panels before acting, so at most one of the intensity bar, effects strip, frame list and
 * sticker panel is opened at a time.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The container that saveImage snapshots through its drawing cache. Stickers are added to it,
     * and resizeLayouts makes it square.
     */
    RelativeLayout mainLayout;
    /**
     * Shows the user's photo. Filters and flips replace only the bitmap it displays.
     */
    CollageView photoView;
    /**
     * The photo's URI as a string. It comes from the launching intent or from the picker result,
     * and loadPhoto reads it.
     */
    String imageUri;
    private ImageView frameView, brightnessButton, effectsButton, textButton, galleryButton, flipButton, frameSelectButton, stickerButton;
    private RecyclerView frameRecycler;
    private LinearLayout bottomLayout;
    /**
     * The snapshot taken in saveImage and compressed by SaveBitmapTask. It comes from mainLayout's
     * drawing cache, which stays enabled until onPostExecute, after compression is done.
     */
    private Bitmap drawingCacheBitmap;
    private int screenWidth, screenHeight;
    /**
     * Null whenever no progress dialog is tracked. showProgress creates one only while this is
     * null, so the app never stacks two dialogs.
     */
    ProgressDialog progressDialog;
    /**
     * Chooses what happens after a successful save: while false the ad is shown, otherwise
     * SaveActivity opens directly.
     */
    boolean adShown = false;
    /**
     * Set only when a save succeeds, then handed to SaveActivity under the "filepath123" extra.
     */
    private String savedFilePath;
    /**
     * Replaced in onCreate by AppUtils.getFrameUrls(). The same list instance backs the frame
     * RecyclerView.
     */
    public ArrayList<String> frameImagePaths = new ArrayList<>();

    private HorizontalScrollView effectsScroll;
    /**
     * originalBitmap is what the "none" effect restores; currentBitmap is the input every filter
     * starts from. The flip case updates both so they keep the displayed orientation.
     */
    Bitmap originalBitmap, currentBitmap;
    /**
     * The only sticker in edit mode, or null before any sticker exists.
     */
    StickerView activeSticker;
    /**
     * Every sticker added through addStickerView. It is created at the end of onCreate, so
     * stickers can only be added after that.
     */
    ArrayList<View> stickerViews;
    /**
     * The intensity bar opened by the brightness button. Loading a new photo resets it to 0, and
     * choosing an effect hides it.
     */
    SeekBar intensitySeekBar;

    /**
     * flipType 1 scales y by -1, giving a vertical flip; 2 scales x by -1, giving a mirror image.
     * Any other value returns null without touching the bitmap. The result is a new bitmap of the
     * same size, and the final true asks for filtered sampling.
     */
    public static Bitmap flipBitmap(Bitmap bitmap, int flipType) {
        Matrix matrix = new Matrix();
        if (flipType == 1) {
            matrix.preScale(1, -1);
        } else if (flipType == 2) {
            matrix.preScale(-1, 1);
        } else {
            return null;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * A null bitmap makes the sticker use the drawable resId; otherwise resId is ignored, which is
     * why the text dialog passes 0. The sticker fills mainLayout, is recorded in stickerViews and
     * becomes the active one, which takes edit mode from the previous sticker.
     */
    void addStickerView(int resId, Bitmap bitmap) {
        StickerView stickerView = new StickerView(this);
        if (bitmap == null) {
            stickerView.setImageResource(resId);
        } else {
            stickerView.setBitmap(bitmap);
        }
        stickerView.setOperationListener(new StickerOperationListener(this, stickerView));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainLayout.addView(stickerView, layoutParams);
        stickerViews.add(stickerView);
        setActiveSticker(stickerView);
    }

    /**
     * Changes only what photoView displays. originalBitmap and currentBitmap stay as they were.
     */
    private void setPhotoBitmap(Bitmap bitmap) {
        photoView.setImageBitmap(bitmap);
    }

    /**
     * Only a visible view is animated and hidden, so the toolbar handlers can call this on every
     * panel without checking first.
     */
    private void hideView(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.startAnimation(createSlideOutAnimation());
            view.setVisibility(View.GONE);
        }
    }

    /**
     * A hidden view slides in and the method returns early. A visible view slides out and its
     * button view2 goes back to white, undoing the accent colour that highlightTab set just
     * before.
     */
    private void toggleView(View view, View view2) {
        if (view.getVisibility() != View.VISIBLE) {
            view.startAnimation(createSlideInAnimation());
            view.setVisibility(View.VISIBLE);
            return;
        }
        view.startAnimation(createSlideOutAnimation());
        view.setVisibility(View.GONE);
        view2.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Clears edit mode on the previously active sticker before giving it to the new one.
     * stickerView must not be null, because its setInEdit is called unconditionally.
     */
    void setActiveSticker(StickerView stickerView) {
        StickerView stickerView2 = this.activeSticker;
        if (stickerView2 != null) {
            stickerView2.setInEdit(false);
        }
        this.activeSticker = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Looks up a drawable by its resource name in this package. getIdentifier returns 0 when no
     * drawable has that name.
     */
    int getDrawableId(String str) {
        return getResources().getIdentifier(getPackageName() + ":drawable/" + str, null, null);
    }

    /**
     * Resets all seven toolbar buttons to white, then accents the given one. Passing null just
     * clears every highlight.
     */
    private void highlightTab(View view) {
        brightnessButton.setBackgroundColor(getResources().getColor(R.color.white));
        effectsButton.setBackgroundColor(getResources().getColor(R.color.white));
        stickerButton.setBackgroundColor(getResources().getColor(R.color.white));
        frameSelectButton.setBackgroundColor(getResources().getColor(R.color.white));
        galleryButton.setBackgroundColor(getResources().getColor(R.color.white));
        flipButton.setBackgroundColor(getResources().getColor(R.color.white));
        textButton.setBackgroundColor(getResources().getColor(R.color.white));
        if (view != null) {
            view.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * Does nothing while a dialog is already tracked, so a second caller's message is not shown.
     * For example, buttonClicked during a save keeps the save message on screen.
     */
    private void showProgress(String str) {
        if (progressDialog == null) {
            ProgressDialog progressDialog2 = new ProgressDialog(this);
            this.progressDialog = progressDialog2;
            progressDialog2.setMessage(str);
            this.progressDialog.show();
        }
    }

    /**
     * Reads savedFilePath, so it is meaningful only after SaveBitmapTask has stored a path.
     */
    final void openSaveActivity() {
        Intent intent = new Intent(this, SaveActivity.class);
        intent.putExtra("filepath123", this.savedFilePath);
        intent.putExtra("isfrom_gallery", "No");
        startActivity(intent);
    }

    /**
     * The background task starts only when the drawing cache produced a bitmap. On null nothing
     * further happens: no progress dialog and no message.
     */
    private void saveImage() {
        this.mainLayout.setDrawingCacheEnabled(true);
        Bitmap drawingCache = this.mainLayout.getDrawingCache();
        this.drawingCacheBitmap = drawingCache;
        if (drawingCache != null) {
            new SaveBitmapTask().execute(new Void[0]);
        }
    }

    /**
     * The frame and the container get the same square side. On a 1920×1080 landscape screen,
     * height 1080 is below width, so the side is 1080×2/3 = 720. On a 1080×1920 portrait screen it
     * is the full width, 1080.
     */
    final void resizeLayouts() {
        int height = this.screenHeight;
        int width = this.screenWidth;
        int size = height < width ? (height * 2) / 3 : width;
        this.frameView.getLayoutParams().height = size;
        this.frameView.getLayoutParams().width = size;
        this.frameView.requestLayout();
        this.mainLayout.getLayoutParams().height = size;
        this.mainLayout.getLayoutParams().width = size;
        this.mainLayout.requestLayout();
    }

    /**
     * Its result decides which picker openImagePicker uses.
     */
    private boolean hasStoragePermission() {
        return pl.aprilapps.easyphotopicker.EasyImage.a(this);
    }

    /**
     * The field is cleared only when the dialog is currently showing, and only then can
     * showProgress create a new one.
     */
    final void dismissProgress() {
        ProgressDialog progressDialog2 = this.progressDialog;
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    /**
     * The view starts one parent width to the right and slides
     * to its place over 500 ms.
     */
    private Animation createSlideInAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        translateAnimation.setDuration(500);
        // The slide starts slowly and speeds up towards its end.
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        return translateAnimation;
    }

    /**
     * The reverse of createSlideInAnimation: the view moves from its place to one parent width to
     * the right over 500 ms.
     */
    private Animation createSlideOutAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        return translateAnimation;
    }

    /**
     * The picker opens in every branch except one: when the API level is at least 16,
     * hasStoragePermission is true and EasyImage.openGallery(this, 1) also returns true, the method returns
     * without opening it.
     */
    private void openImagePicker() {
        com.sangcomz.fishbun.FishBun fishBun;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            fishBun = com.sangcomz.fishbun.FishBun.with(this);
        } else if (!hasStoragePermission()) {
            fishBun = com.sangcomz.fishbun.FishBun.with(this);
        } else if (pl.aprilapps.easyphotopicker.EasyImage.openGallery(this, 1)) {
            return;
        } else {
            fishBun = com.sangcomz.fishbun.FishBun.with(this);
        }
        // With max and min count both 1, exactly one image is picked. onActivityResult reads the
        // picked URI from the "intent_path" list.
        com.sangcomz.fishbun.FishBunCreator pickerBuilder = fishBun.setImageAdapter(new com.sangcomz.fishbun.adapter.image.impl.GlideAdapter());
        pickerBuilder.c(false);
        pickerBuilder.setMaxCount(1);
        pickerBuilder.setMinCount(1);
        pickerBuilder.setPickerSpanCount(4);
        pickerBuilder.setActionBarColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.colorAccent),
                android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), false);
        pickerBuilder.setActionBarTitleColor(Color.WHITE);
        pickerBuilder.setAlbumSpanCount(2, 4);
        pickerBuilder.a(false);
        pickerBuilder.b(false);
        pickerBuilder.d(false);
        pickerBuilder.setAllViewTitle("All");
        pickerBuilder.setActionBarTitle("Image Library");
        pickerBuilder.textOnImagesSelectionLimitReached("Do not select more then one");
        pickerBuilder.textOnNothingSelected("Nothing Selected");
        pickerBuilder.startAlbum();
    }


    /**
     * What happens when the ad closes is left to AdCloseListener.
     */
    private void showAd() {
        AdManager.getInstance().show(new AdCloseListener(this));
    }

    /**
     * The filter always runs on currentBitmap, not on the image on screen, so picking effects one
     * after another replaces the previous effect instead of stacking on it. The result is only
     * displayed and currentBitmap stays unchanged. A null currentBitmap makes this a no-op.
     */
    public void applyEffect(FilterType filterType) {
        if (this.currentBitmap != null) {
            jp.co.cyberagent.android.gpuimage.GPUImage gpuImage = new jp.co.cyberagent.android.gpuimage.GPUImage(this);
            gpuImage.setImage(this.currentBitmap);
            gpuImage.setFilter(FilterTools.createFilter(this, filterType));
            setPhotoBitmap(gpuImage.getBitmapWithFilterApplied());
        }
    }

    /**
     * Shows the progress dialog and hides the intensity bar first, then maps the tapped view's id
     * to a filter type. The "none" button restores originalBitmap instead. Every path, including
     * unknown ids, schedules the same dismissal.
     */
    public void buttonClicked(View view) {
        FilterType filterType;
        showProgress("Applying Effect");
        this.intensitySeekBar.setVisibility(View.GONE);
        if (view.getId() == R.id.effect_none) {
            setPhotoBitmap(this.originalBitmap);
        } else {
            if (view.getId() == R.id.e_amatorka) {
                filterType = FilterType.LOOKUP_AMATORKA;
            } else if (view.getId() == R.id.e_colorbalance) {
                filterType = FilterType.COLOR_BALANCE;
            } else if (view.getId() == R.id.e_contrast) {
                filterType = FilterType.CONTRAST;
            } else if (view.getId() == R.id.e_emboss) {
                filterType = FilterType.EMBOSS;
            } else if (view.getId() == R.id.e_exposure) {
                filterType = FilterType.EXPOSURE;
            } else if (view.getId() == R.id.e_falsecolor) {
                filterType = FilterType.FALSE_COLOR;
            } else if (view.getId() == R.id.e_gamma) {
                filterType = FilterType.GAMMA;
            } else if (view.getId() == R.id.e_haze) {
                filterType = FilterType.HAZE;
            } else if (view.getId() == R.id.e_hightlightshadow) {
                filterType = FilterType.HIGHLIGHT_SHADOW;
            } else if (view.getId() == R.id.e_hue) {
                filterType = FilterType.HUE;
            } else if (view.getId() == R.id.e_kuwahra) {
                filterType = FilterType.KUWAHARA;
            } else if (view.getId() == R.id.e_monochrome) {
                filterType = FilterType.MONOCHROME;
            } else if (view.getId() == R.id.e_posterize) {
                filterType = FilterType.POSTERIZE;
            } else if (view.getId() == R.id.e_saturation) {
                filterType = FilterType.SATURATION;
            } else if (view.getId() == R.id.e_sepia) {
                filterType = FilterType.SEPIA;
            } else if (view.getId() == R.id.e_sharpness) {
                filterType = FilterType.SHARPEN;
            } else if (view.getId() == R.id.e_tonecurve) {
                filterType = FilterType.TONE_CURVE;
            } else if (view.getId() == R.id.e_vintage) {
                filterType = FilterType.VIGNETTE;
            } else {
                filterType = null;
            }
            // unknown buttons apply nothing but still schedule the progress dismissal
            if (filterType != null) {
                applyEffect(filterType);
            }
        }
        // new Handler() binds to the calling thread's looper, the UI thread here, so
        // EffectDoneRunnable runs there one second later however long the filter took.
        new Handler().postDelayed(new EffectDoneRunnable(this), 1000);
    }

    /**
     * Disk caching is off and the memory cache is skipped, so a URI string the app has loaded
     * before is read again fresh. PhotoLoadListener receives the outcome. Exceptions thrown while
     * building the request are printed and swallowed.
     */
    public void loadPhoto() {
        try {
            com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(this).load(this.imageUri)
                    .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true));
            requestBuilder.listener(new PhotoLoadListener(this));
            requestBuilder.into(this.photoView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // EasyImage gets every result first, whichever picker produced it.
        super.onActivityResult(requestCode, resultCode, intent);
        pl.aprilapps.easyphotopicker.EasyImage.handleActivityResult(requestCode, resultCode, intent, this, new PickerCallback(this));
        // Only request code 27 with RESULT_OK goes on to read the picked image.
        if (requestCode != 27 || resultCode != RESULT_OK) {
            return;
        }
        // Only the first URI is used, and an empty list leaves the current photo as it is. The
        // intensity bar is reset to 0 before the new photo loads.
        ArrayList parcelableArrayListExtra = intent.getParcelableArrayListExtra("intent_path");
        if (parcelableArrayListExtra.size() > 0) {
            this.imageUri = ((Uri) parcelableArrayListExtra.get(0)).toString();
            if (this.imageUri != null) {
                this.intensitySeekBar.setProgress(0);
                loadPhoto();
            }
        }
    }

    /**
     * Hides only the first visible panel, in this order: sticker panel, intensity bar, effects
     * strip, frame list. For example, with both the effects strip and the frame list visible, one
     * back press hides only the effects. With none visible the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        View view;
        if (this.bottomLayout.getVisibility() == View.VISIBLE) {
            view = this.bottomLayout;
        } else if (this.intensitySeekBar.getVisibility() == View.VISIBLE) {
            view = this.intensitySeekBar;
        } else if (this.effectsScroll.getVisibility() == View.VISIBLE) {
            view = this.effectsScroll;
        } else {
            if (this.frameRecycler.getVisibility() != View.VISIBLE) {
                super.onBackPressed();
                return;
            }
            view = this.frameRecycler;
        }
        hideView(view);
    }

    /**
     * The brightness, effects and frame cases fall through to the final toggleView with their
     * panel and button. Flip, gallery, sticker and text return early with their own handling.
     */
    @Override
    public void onClick(View view) {
        ImageView imageView;
        View view2;
        switch (view.getId()) {
            case R.id.ivBraightness:
                StickerView stickerView = this.activeSticker;
                if (stickerView != null) {
                    stickerView.setInEdit(false);
                }
                highlightTab(this.brightnessButton);
                hideView(this.frameRecycler);
                hideView(this.bottomLayout);
                hideView(this.effectsScroll);
                view2 = this.intensitySeekBar;
                imageView = this.brightnessButton;
                break;
            case R.id.ivEffeccts:
                StickerView stickerView2 = this.activeSticker;
                if (stickerView2 != null) {
                    stickerView2.setInEdit(false);
                }
                highlightTab(this.effectsButton);
                hideView(this.frameRecycler);
                hideView(this.bottomLayout);
                hideView(this.intensitySeekBar);
                view2 = this.effectsScroll;
                imageView = this.effectsButton;
                break;
            case R.id.ivFlip:
                // Flip needs a loaded photo and does nothing otherwise. The cast below also
                // requires the drawable to be a BitmapDrawable.
                if (this.photoView != null && this.photoView.getDrawable() != null) {
                    StickerView stickerView3 = this.activeSticker;
                    if (stickerView3 != null) {
                        stickerView3.setInEdit(false);
                    }
                    hideView(this.effectsScroll);
                    hideView(this.bottomLayout);
                    hideView(this.intensitySeekBar);
                    hideView(this.frameRecycler);
                    highlightTab(this.flipButton);
                    // Flips a copy of the displayed bitmap and flips originalBitmap too, so "none"
                    // later restores the photo in the same orientation. currentBitmap is then
                    // copied from the new display, so later filters start from the flipped image.
                    Bitmap copy = Bitmap.createBitmap(((BitmapDrawable) this.photoView.getDrawable()).getBitmap());
                    this.originalBitmap = flipBitmap(this.originalBitmap, 2);
                    this.photoView.setImageBitmap(flipBitmap(copy, 2));
                    this.currentBitmap = Bitmap.createBitmap(((BitmapDrawable) this.photoView.getDrawable()).getBitmap());
                    return;
                }
                return;
            case R.id.ivFrameSelect:
                StickerView stickerView4 = this.activeSticker;
                if (stickerView4 != null) {
                    stickerView4.setInEdit(false);
                }
                highlightTab(this.frameSelectButton);
                hideView(this.effectsScroll);
                hideView(this.bottomLayout);
                hideView(this.intensitySeekBar);
                view2 = this.frameRecycler;
                imageView = this.frameSelectButton;
                break;
            case R.id.ivGallery:
                StickerView stickerView5 = this.activeSticker;
                if (stickerView5 != null) {
                    stickerView5.setInEdit(false);
                }
                highlightTab(this.galleryButton);
                hideView(this.frameRecycler);
                hideView(this.bottomLayout);
                hideView(this.effectsScroll);
                hideView(this.intensitySeekBar);
                // The gallery case opens the picker instead of a panel, so it never reaches
                // toggleView.
                openImagePicker();
                return;
            case R.id.ivSticker:
                highlightTab(this.stickerButton);
                hideView(this.frameRecycler);
                hideView(this.effectsScroll);
                hideView(this.intensitySeekBar);
                // highlightTab runs before this toggle, so closing the panel leaves the sticker
                // button white again.
                toggleView(this.bottomLayout, this.stickerButton);
                StickerView stickerView6 = this.activeSticker;
                if (stickerView6 != null) {
                    stickerView6.setInEdit(false);
                    return;
                }
                return;
            case R.id.ivText:
                StickerView stickerView7 = this.activeSticker;
                if (stickerView7 != null) {
                    stickerView7.setInEdit(false);
                }
                highlightTab(this.textButton);
                hideView(this.frameRecycler);
                hideView(this.bottomLayout);
                hideView(this.intensitySeekBar);
                hideView(this.effectsScroll);
                // A non-cancelable dialog ignores back presses and outside touches, so only its OK
                // and Cancel buttons close it.
                TextDialog textDialog = new TextDialog(this);
                textDialog.setCancelable(false);
                textDialog.show();
                return;
            default:
                return;
        }
        toggleView(view2, imageView);
    }

    /**
     * Finds the views, loads the frame from the "Drawable" extra, builds both horizontal lists and
     * wires the listeners. stickerViews is created last, so stickers can be added only after
     * onCreate finishes.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setTitle("Edit Photo");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // resizeLayouts reads these metrics.
        this.screenHeight = displayMetrics.heightPixels;
        this.screenWidth = displayMetrics.widthPixels;
        this.mainLayout = (RelativeLayout) findViewById(R.id.rlMain);
        this.frameView = (ImageView) findViewById(R.id.ivFrame);
        this.photoView = (CollageView) findViewById(R.id.ivPhto);
        this.effectsButton = (ImageView) findViewById(R.id.ivEffeccts);
        this.brightnessButton = (ImageView) findViewById(R.id.ivBraightness);
        this.galleryButton = (ImageView) findViewById(R.id.ivGallery);
        this.flipButton = (ImageView) findViewById(R.id.ivFlip);
        this.frameSelectButton = (ImageView) findViewById(R.id.ivFrameSelect);
        this.textButton = (ImageView) findViewById(R.id.ivText);
        this.intensitySeekBar = (SeekBar) findViewById(R.id.seekBar1);
        this.bottomLayout = (LinearLayout) findViewById(R.id.ll_bottomview);
        // The sticker list. Its adapter resolves sticker names to drawables.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_sticker);
        this.stickerButton = (ImageView) findViewById(R.id.ivSticker);
        this.effectsScroll = (HorizontalScrollView) findViewById(R.id.scrollEffects);
        String stringExtra = getIntent().getStringExtra("Drawable");
        this.imageUri = getIntent().getStringExtra("imageUri");
        com.bumptech.glide.RequestBuilder<Drawable> load = com.bumptech.glide.Glide.with(this).load(stringExtra);
        load.listener(new DrawableLoadListener(this));
        load.into(this.frameView);
        this.photoView.setOnTouchListener(new b.d.a.a.b_2());
        this.frameRecycler = (RecyclerView) findViewById(R.id.mRecycleview);
        this.frameView.setOnTouchListener(new FrameTouchListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        this.frameRecycler.setLayoutManager(linearLayoutManager);
        // The adapter holds the same list instance that this field points to.
        this.frameImagePaths = AppUtils.getFrameUrls();
        this.frameRecycler.setAdapter(new ImageUriAdapter(this.frameImagePaths));
        // The frame list starts hidden, and the frame button toggles it.
        this.frameRecycler.setVisibility(View.GONE);
        recyclerView.setAdapter(new DrawableAdapter(StickerList.getStickerNames()));
        // Adds spacing between the sticker items, with the size taken from the R.dimen.two
        // dimension.
        recyclerView.addItemDecoration(new StickerSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.two)));
        ((AdView) findViewById(R.id.adView)).loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        Toast.makeText(this, "Processing...", Toast.LENGTH_SHORT).show();
        // The intensity bar's changes go to IntensityChangeListener.
        this.intensitySeekBar.setOnSeekBarChangeListener(new IntensityChangeListener(this));
        this.brightnessButton.setOnClickListener(this);
        this.effectsButton.setOnClickListener(this);
        this.textButton.setOnClickListener(this);
        this.stickerButton.setOnClickListener(this);
        this.frameSelectButton.setOnClickListener(this);
        this.galleryButton.setOnClickListener(this);
        this.flipButton.setOnClickListener(this);
        ((ImageView) findViewById(R.id.setImageText)).setOnTouchListener(new b.d.a.a.b_2());
        this.stickerViews = new ArrayList<>();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the save menu.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home acts like the back button, so it closes an open panel before leaving the screen.
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.save) {
            // Ends sticker editing and hides every panel at once, without animation, before the
            // layout is snapshotted.
            StickerView stickerView = this.activeSticker;
            if (stickerView != null) {
                stickerView.setInEdit(false);
            }
            this.frameRecycler.setVisibility(View.GONE);
            this.bottomLayout.setVisibility(View.GONE);
            this.effectsScroll.setVisibility(View.GONE);
            this.intensitySeekBar.setVisibility(View.GONE);
            saveImage();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Saves the snapshot in three steps: onPreExecute shows progress, doInBackground writes the
     * PNG off the UI thread, and onPostExecute reports on the UI thread. The outcome travels in
     * the savedPath field; doInBackground's return value is always null and onPostExecute does not
     * read it.
     */
    private class SaveBitmapTask extends AsyncTask<Void, Void, String> {
        String savedPath = "";

        SaveBitmapTask() {
        }

        @Override
        protected String doInBackground(Void... Params) {
            FileOutputStream fileOutputStream;
            // A folder named by AppUtils.appFolderName under external storage. mkdirs also
            // succeeds quietly when the folder already exists.
            File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + AppUtils.appFolderName);
            file.mkdirs();
            // The name is the prefix, the current time in milliseconds and ".png". A name that
            // already exists is deleted first, so the new image overwrites it.
            File file2 = new File(file, AppUtils.appFilePrefix + System.currentTimeMillis() + ".png");
            this.savedPath = file2.getAbsolutePath();
            if (file2.exists()) {
                file2.delete();
            }
            try {
                if (!file2.exists()) {
                    file2.createNewFile();
                }
                fileOutputStream = new FileOutputStream(file2);
                // PNG is lossless, so the quality argument 100 has no effect. The false result is
                // checked only after the stream is closed.
                boolean written = MainActivity.this.drawingCacheBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.close();
                if (!written) {
                    throw new IOException("could not write " + file2);
                }
                // Tells the media scanner about the new file so galleries can list it.
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(new File(this.savedPath)));
                MainActivity.this.sendBroadcast(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
                // A failed save leaves no partial file, and no path for onPostExecute to pass on.
                file2.delete();
                this.savedPath = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // If the activity is finishing, nothing is touched: the drawing cache stays enabled
            // and the dialog stays tracked.
            if (MainActivity.this.isFinishing()) {
                return;
            }
            // The snapshot is no longer needed, so the drawing cache can be released.
            MainActivity.this.mainLayout.setDrawingCacheEnabled(false);
            MainActivity.this.dismissProgress();
            if (this.savedPath == null) {
                Toast.makeText(MainActivity.this.getApplicationContext(), MainActivity.this.getString(R.string.save_failed), Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(MainActivity.this.getApplicationContext(), MainActivity.this.getString(R.string.saveimage), Toast.LENGTH_LONG).show();

            // The path is stored before either branch, because openSaveActivity reads it.
            MainActivity.this.savedFilePath = this.savedPath;
            if (MainActivity.this.adShown) {
                MainActivity.this.openSaveActivity();
            } else {
                MainActivity.this.showAd();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MainActivity.this.showProgress(MainActivity.this.getResources().getString(R.string.save_image_progress));
        }
    }

    /**
     * Binds drawable resource names to sticker thumbnails. Each name is resolved to an id at bind
     * time and loaded with fitCenter; a name with no drawable resolves to 0.
     */
    public class DrawableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<String> resourceNames;
        final MainActivity activity = MainActivity.this;

        private DrawableAdapter(ArrayList<String> arrayList) {
            this.resourceNames = arrayList;
        }

        @Override
        public int getItemCount() {
            return this.resourceNames.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // Only DrawableViewHolder is ever created, so this check always passes here.
            if (viewHolder instanceof DrawableViewHolder) {
                DrawableViewHolder drawableViewHolder = (DrawableViewHolder) viewHolder;
                int identifier = MainActivity.this.getResources().getIdentifier(MainActivity.this.getPackageName() + ":drawable/" + this.resourceNames.get(i), null, null);
                com.bumptech.glide.Glide.with(MainActivity.this).load(Integer.valueOf(identifier)).apply(new com.bumptech.glide.request.RequestOptions().fitCenter()).into(drawableViewHolder.imageView);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new DrawableViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.displayview, viewGroup, false));
        }

/**
 * The click listener is attached once, when the holder is created. It gets both this holder and
 * the adapter.
 */
class DrawableViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            private DrawableViewHolder(View view) {
                super(view);
                this.imageView = (ImageView) view.findViewById(R.id.img_display);
                this.imageView.setOnClickListener(new DrawableClickListener(this, DrawableAdapter.this));
            }

        }
    }

    /**
     * Binds frame image URL strings to thumbnails. A tapped thumbnail loads its frame into
     * frameView.
     */
    public class ImageUriAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<String> imagePaths;
        final MainActivity activity = MainActivity.this;

        private ImageUriAdapter(ArrayList<String> arrayList) {
            this.imagePaths = arrayList;
        }

        @Override
        public int getItemCount() {
            return this.imagePaths.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // The cast holds because onCreateViewHolder only creates ImageUriViewHolder.
            ImageUriViewHolder imageUriViewHolder = (ImageUriViewHolder) viewHolder;
            String str = this.imagePaths.get(i);
            com.bumptech.glide.RequestBuilder<Drawable> load = com.bumptech.glide.Glide.with(MainActivity.this).load(str);
            load.listener(new FrameImageLoadListener(this));
            load.into(imageUriViewHolder.thumbnail);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ImageUriViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_item, viewGroup, false));
        }

/**
 * Serves as its own thumbnail's click listener, so each row needs only one listener object.
 */
public class ImageUriViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView thumbnail;
            final ImageUriAdapter adapter = ImageUriAdapter.this;

            private ImageUriViewHolder(View view) {
                super(view);
                this.thumbnail = (ImageView) view.findViewById(R.id.ivImage);
                this.thumbnail.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                com.bumptech.glide.RequestBuilder<Drawable> load;
                // The position is read at click time rather than at bind time, so the index
                // matches the list as it is when tapped.
                if (view.getId() == R.id.ivImage) {

                    // The tapped frame is loaded into frameView with skipMemoryCache(true), the same
                    // option loadPhoto uses.
                    load = com.bumptech.glide.Glide.with(MainActivity.this).load(Uri.parse(ImageUriAdapter.this.imagePaths.get(getAdapterPosition()))).apply(new com.bumptech.glide.request.RequestOptions().skipMemoryCache(true));
                    load.listener(new FrameBitmapLoadListener(this));
                    load.into(MainActivity.this.frameView);
                }


            }
        }
    }

    /**
     * Lets the user type text and set its font, style, alignment, size and colour. OK turns the
     * whole text layout into a bitmap and adds it as a sticker.
     */
    public class TextDialog extends Dialog implements View.OnClickListener {
        private ImageView alignCenterButton;
        private ImageView alignLeftButton;
        private ImageView alignRightButton;
        private ImageView boldButton;
        private ImageView boldItalicButton;
        private ImageView colorButton;
        private ImageView italicButton;
        TextView cancelButton;
        private Spinner fontSpinner;
        private ImageView normalButton;
        TextView okButton;
        private RelativeLayout textLayout;
        EditText textInput;
        Typeface typeface;

        TextDialog(Activity activity) {
            super(activity);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.acenter:
                    this.textInput.setGravity(Gravity.CENTER);
                    return;
                case R.id.aright:
                    this.textInput.setGravity(Gravity.RIGHT);
                    return;
                case R.id.alignleft:
                    this.textInput.setGravity(Gravity.LEFT);
                    return;
                case R.id.imgtextcolor:
                    showColorPicker();
                    return;
                case R.id.llcancelbutton:
                    dismiss();
                    MainActivity.this.textButton.setBackgroundColor(MainActivity.this.getResources().getColor(R.color.white));
                    return;
                case R.id.llokbutton:
                    // Empty text keeps the dialog open with a message. Otherwise the cursor is
                    // hidden first so it is not drawn into the rendered bitmap.
                    if (!this.textInput.getText().toString().equals("")) {
                        this.textInput.setCursorVisible(false);
                        // The bitmap is never null, so addStickerView ignores the resource id 0.
                        MainActivity.this.addStickerView(0, renderText(this.textInput.getText().toString(), this.textInput.getTextSize(), this.textInput.getCurrentTextColor(), this.textInput.getTypeface()));
                        dismiss();
                        MainActivity.this.textButton.setBackgroundColor(MainActivity.this.getResources().getColor(R.color.white));
                        return;
                    }
                    Toast.makeText(MainActivity.this.getApplicationContext(), "Please write text.", Toast.LENGTH_LONG).show();
                    return;
                case R.id.textstypebold:
                    // Each style applies on top of the typeface picked in the spinner.
                    this.textInput.setTypeface(this.typeface, Typeface.BOLD);
                    return;
                case R.id.textstypebolditalik:
                    this.textInput.setTypeface(this.typeface, Typeface.BOLD_ITALIC);
                    return;
                case R.id.textstypeitalik:
                    this.textInput.setTypeface(this.typeface, Typeface.ITALIC);
                    return;
                case R.id.textstypenormal:
                    this.textInput.setTypeface(this.typeface, Typeface.NORMAL);
                    return;
                default:
                    return;
            }
        }

        @Override
        protected void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            // The title bar has to be removed before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.popupdialogtext);
            // Font file names from the fontcategory array. The same list feeds the spinner adapter
            // and its selection listener.
            List asList = Arrays.asList(MainActivity.this.getResources().getStringArray(R.array.fontcategory));
            this.textLayout = (RelativeLayout) findViewById(R.id.imglayout);
            this.okButton = (TextView) findViewById(R.id.llokbutton);
            this.textInput = (EditText) findViewById(R.id.tatootext);
            this.colorButton = (ImageView) findViewById(R.id.imgtextcolor);
            this.cancelButton = (TextView) findViewById(R.id.llcancelbutton);
            this.boldButton = (ImageView) findViewById(R.id.textstypebold);
            this.italicButton = (ImageView) findViewById(R.id.textstypeitalik);
            this.boldItalicButton = (ImageView) findViewById(R.id.textstypebolditalik);
            this.normalButton = (ImageView) findViewById(R.id.textstypenormal);
            this.alignLeftButton = (ImageView) findViewById(R.id.alignleft);
            this.alignCenterButton = (ImageView) findViewById(R.id.acenter);
            this.alignRightButton = (ImageView) findViewById(R.id.aright);
            this.fontSpinner = (Spinner) findViewById(R.id.buttonchange);
            // The spinner uses the application context, and FontAdapter inflates its rows with it.
            this.fontSpinner.setAdapter(new FontAdapter(MainActivity.this.getApplicationContext(), asList));
            this.fontSpinner.setOnItemSelectedListener(new FontSelectListener(this, asList));
            this.alignRightButton.setOnClickListener(this);
            this.alignLeftButton.setOnClickListener(this);
            this.alignCenterButton.setOnClickListener(this);
            this.okButton.setOnClickListener(this);
            this.cancelButton.setOnClickListener(this);
            this.colorButton.setOnClickListener(this);
            this.boldButton.setOnClickListener(this);
            this.italicButton.setOnClickListener(this);
            this.boldItalicButton.setOnClickListener(this);
            this.normalButton.setOnClickListener(this);
            // The bar controlling the dialog's text size.
            DiscreteSeekBar discreteSeekBar = (DiscreteSeekBar) findViewById(R.id.seekbarbrightness);
            // Starting value for the dialog's text size bar; TextSizeChangeListener handles
            // later changes.
            discreteSeekBar.setProgress(25);
            discreteSeekBar.setOnProgressChangeListener(new TextSizeChangeListener(this));
        }

        /**
         * Draws textLayout exactly as it is on screen, so the bitmap includes the EditText's
         * current font, style, size, alignment and colour. The layout must already have a non-zero
         * size, because createBitmap rejects zero dimensions.
         */
        private Bitmap renderText(String str, float f, int i, Typeface typeface) {
            Bitmap createBitmap = Bitmap.createBitmap(this.textLayout.getWidth(), this.textLayout.getHeight(), Bitmap.Config.ARGB_8888);
            this.textLayout.draw(new Canvas(createBitmap));
            return createBitmap;
        }

        /**
         * Opens a colour wheel that starts at white, with a density of 12. The selection, OK and
         * Cancel events go to the three listener objects.
         */
        private void showColorPicker() {
            com.flask.colorpicker.builder.ColorPickerDialogBuilder colorPicker = com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(MainActivity.this);
            colorPicker.setTitle("Choose color");
            colorPicker.initialColor(Color.WHITE);
            colorPicker.wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER);
            colorPicker.density(12);
            colorPicker.setOnColorSelectedListener(new ColorPickerSelectListener(this));
            colorPicker.setPositiveButton("ok", new ColorPickerOkListener(this));
            colorPicker.setNegativeButton("cancel", new ColorPickerCancelListener(this));
            colorPicker.build().show();
        }

        /**
         * The colour is applied to the EditText, so the next renderText captures it.
         */
        final void setTextColor(int i) {
            this.textInput.setTextColor(i);
        }

        /**
         * Shows each font name in the spinner, drawn in its own font.
         */
        class FontAdapter extends BaseAdapter {
            Context context;
            List<String> fonts;

            FontAdapter(Context context2, List<String> list) {
                this.context = context2;
                this.fonts = list;
            }

            @Override
            public int getCount() {
                return this.fonts.size();
            }

            @Override
            public Object getItem(int i) {
                return this.fonts.get(i);
            }

            @Override
            public long getItemId(int i) {
                return (long) i;
            }

            /**
             * Reuses a recycled row and its tagged holder, so findViewById runs only once per row
             * view. The "layout_inflater" string is the value of Context.LAYOUT_INFLATER_SERVICE.
             */
            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                FontViewHolder fontViewHolder;
                if (view == null) {
                    fontViewHolder = new FontViewHolder();
                    view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.spinneritem, viewGroup, false);
                    fontViewHolder.label = (TextView) view.findViewById(R.id.txttype);
                    view.setTag(fontViewHolder);
                } else {
                    fontViewHolder = (FontViewHolder) view.getTag();
                }
                // The label drops the first character and the last four. For example, "_Abc.ttf"
                // is shown as "Abc".
                fontViewHolder.label.setText(this.fonts.get(i).substring(1, this.fonts.get(i).length() - 4));
                // The typeface is loaded from assets/fonts/ again on every bind.
                fontViewHolder.label.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/" + this.fonts.get(i)));
                return view;
            }

            /**
             * Holds the row's label so getView can fetch it from the tag instead of searching the
             * row again.
             */
            class FontViewHolder {
                TextView label;

                FontViewHolder() {
                }
            }
        }
    }
}
