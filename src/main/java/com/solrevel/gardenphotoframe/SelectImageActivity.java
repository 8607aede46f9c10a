/*
 * Home screen that gets one image from the user, crops it and passes it on to frame selection,
 * while also showing a native ad and a rate prompt. Three pick routes all lead to startCrop: the
 * FishBun album result arrives under request code 27, and the picker library's gallery and camera
 * results arrive through onActivityResult into ImagePickCallback. The crop result comes back under
 * UCrop.REQUEST_CROP. handleCropResult stores the cropped URI in imageUri. Until AdManager calls
 * ProceedCallback, each crop goes through the ad step; after that, crops open SelectFrameActivity
 * directly. Back presses are tracked with firstBackPress, and a stored "isRate" choice decides
 * whether the rate dialog or an exit hint appears.
 */
package com.solrevel.gardenphotoframe;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.FishBunCreator;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

public class SelectImageActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView previewImage;
    /**
     * Stays false until ProceedCallback.onProceed sets it. Every crop before that goes through the
     * AdManager step, and every crop after it opens frame selection straight away.
     */
    boolean readyToOpenFrames = false;
    /**
     * True when the next back press should show the rate prompt or the exit hint instead of
     * finishing. Two of the rate dialog's buttons set it back to true.
     */
    private boolean firstBackPress = true;
    /**
     * Container that populateNativeAd adds the ad view into. It is assigned in onCreate before
     * loadNativeAd runs, so it is set by the time an ad arrives.
     */
    private FrameLayout adContainer;

    // Handles the result of the crop activity
    private void handleCropResult(Intent intent) {
        // getOutput reads the cropped file's URI from the result intent. When it returns null, the
        // toast below is shown and imageUri is left unchanged.
        final Uri resultUri = UCrop.getOutput(intent);
        if (null != resultUri) {
            imageUri = resultUri.toString();
            // On the first crop readyToOpenFrames is false, so the ad step runs and
            // ProceedCallback opens frames. After that, each crop opens frames directly.
            if (readyToOpenFrames) {
                openFrameSelection();
            } else {
                waitForAdThenProceed();
            }
        } else {
            Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }

    // Creates and opens a crop activity
    void startCrop(Uri source) {
        // The file name is fixed inside the cache dir, so each crop overwrites the previous
        // cropped image, and imageUri ends up pointing at this same file after every crop.
        String destinationFileName = "GardenCropImage" + ".jpg";

        final UCrop uCrop = UCrop.of(source, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        final UCrop.Options options = new UCrop.Options();

        // Lets the user resize the crop box freely instead of keeping a fixed aspect ratio.
        options.setFreeStyleCropEnabled(true);

        uCrop.withOptions(options);
        // The result comes back to onActivityResult under UCrop.REQUEST_CROP.
        uCrop.start(this);
    }

    // Initial Native Ad population
    private void populateNativeAd(UnifiedNativeAd nativeAd) {
        // The layout is inflated with no parent and the ad view is taken out of it. The view is
        // attached to the screen only by the addView call at the end.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.unifiednativeads, null, false).findViewById(R.id.ad_view);
        TextView txtplaceholderview = adView.findViewById(com.solrevel.gardenphotoframe.R.id.txtplaceholderview);

        // The placeholder text inside the ad layout is hidden because real ad content is about to
        // be filled in.
        txtplaceholderview.setVisibility(View.GONE);

        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        ((Button) adView.getCallToActionView()).setVisibility(View.VISIBLE);

        NativeAd.Image icon = nativeAd.getIcon();

        // For optional assets, a missing icon is set to GONE and frees its space. A missing rating
        // or advertiser is set to INVISIBLE and keeps its space in the layout.
        if (icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

        // Add the AdView to the view hierarchy of the Activity.
        adContainer.addView(adView);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. The six views registered in onCreate come here; an
        // id not listed falls through without doing anything.
        switch (v.getId()) {
            case R.id.iv_gallery:
                openGalleryPicker();
                break;
            case R.id.iv_camera:
                openCamera();
                break;
            case R.id.iv_myImages:
                openMyImages();
                break;

            case R.id.rateus:
                rateApp();
                break;
            case R.id.moreapps:
                // An ActivityNotFoundException means no installed app can handle the view intent;
                // it is reported with a toast instead of being thrown.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:Example+Publisher&c=apps")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), R.string.noappfound, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.imgshare:
                try {
                    // Sends a plain-text invitation that contains the app name and a store link
                    // built from the package name. Any app that handles ACTION_SEND with
                    // text/plain can receive it.
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_TEXT, "Hey guys look at this awesome app for " + this.getResources().getString(R.string.app_name) + ", Please download and review it.==>  https://play.google.com/store/apps/details?id=" + this.getPackageName());
                    i.setType("text/plain");
                    startActivity(i);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), R.string.noappfound, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, because those calls look
        // up views in it.
        setContentView(R.layout.select_image);

        ImageView iv_camera = (ImageView) findViewById(R.id.iv_camera);
        ImageView iv_myImages = (ImageView) findViewById(R.id.iv_myImages);
        ImageView iv_gallery = (ImageView) findViewById(R.id.iv_gallery);

        ImageView imgshare = (ImageView) findViewById(R.id.imgshare);
        ImageView moreapps = (ImageView) findViewById(R.id.moreapps);
        ImageView rateus = (ImageView) findViewById(R.id.rateus);

        previewImage = (ImageView) findViewById(R.id.imgprev);
        adContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);

        iv_gallery.setOnClickListener(this);
        iv_camera.setOnClickListener(this);
        iv_myImages.setOnClickListener(this);
        rateus.setOnClickListener(this);
        imgshare.setOnClickListener(this);
        moreapps.setOnClickListener(this);

        // The ad request starts last, after adContainer has been assigned, because
        // populateNativeAd adds into that container.
        loadNativeAd();
    }

    public void openMyImages(){
        startActivity(new Intent(this,GalleryActivity.class));
    }

    // Opens up Default Camera App
    public void openCamera() {
        // On API 16 and up, the picker library is asked to open the camera, and its result comes
        // back through onActivityResult and ImagePickCallback. On older APIs, or when that call
        // returns false, the toast is shown instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && pl.aprilapps.easyphotopicker.EasyImage.openCamera(this, 0)) {
        } else{
            Toast.makeText(getApplicationContext(), "Camera app not support into your mobile. Please use Gallery option", Toast.LENGTH_SHORT).show();
        }
    }

    // App specific permission checkup
    private boolean hasStoragePermission() {
        return pl.aprilapps.easyphotopicker.EasyImage.a(this);
    }

    /**
     * Path or URI string of the image being worked on. It is set first to the picked file, then
     * replaced by the cropped file's URI, and sent to SelectFrameActivity under the "imageUri"
     * extra.
     */
    String imageUri;

    // Opens the FishBun gallery picker
    private void openGalleryPicker() {
        FishBunCreator config;
        // Every path that does not return builds the same FishBun config.
        // The only early exit is when both the permission check and the call after it return true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            config = FishBun.with(this)
                    .setImageAdapter(new com.sangcomz.fishbun.adapter.image.impl.GlideAdapter());
        } else {
            if (hasStoragePermission()) {
                if (pl.aprilapps.easyphotopicker.EasyImage.openGallery(this, 1)) {
                    return;
                } else {
                    config = FishBun.with(this)
                            .setImageAdapter(new com.sangcomz.fishbun.adapter.image.impl.GlideAdapter());
                }
            } else {
                config = FishBun.with(this)
                        .setImageAdapter(new com.sangcomz.fishbun.adapter.image.impl.GlideAdapter());
            }
        }

        config.c(false);
        // A minimum and maximum of 1 make the user pick exactly one image, which matches case 27
        // below reading only the first returned URI.
        config.setMaxCount(1);
        config.setMinCount(1);
        config.setPickerSpanCount(4);
        config.setActionBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent),
                ContextCompat.getColor(getApplicationContext(),
                        R.color.colorAccent), false);
        config.setActionBarTitleColor(Color.WHITE);
        config.setAlbumSpanCount(2, 4);
        config.a(false);
        config.b(false);
        config.d(false);
        config.setAllViewTitle("All");
        config.setActionBarTitle("Image Library");
        config.textOnImagesSelectionLimitReached("Do not select more then one");
        config.textOnNothingSelected("Nothing Selected");
        config.startAlbum();
    }

    // Back button press management
    @Override
    public void onBackPressed() {
        if (firstBackPress) {
            SharedPreferences sp = getPreferences(MODE_PRIVATE);
            // The empty default means no choice was ever stored, so the dialog is shown. A stored
            // "Y" or "N" from an earlier dialog gives only the exit hint.
            String isRateAction = sp.getString("isRate", "");
            switch (isRateAction) {
                case "":
                    showRateDialog();
                    break;
                default:
                    Toast.makeText(getApplicationContext(), "Press again to exit.", Toast.LENGTH_SHORT).show();
                    break;
            }
            // Set in both branches so that the next press finishes, unless RATE NOW or REMIND ME
            // LATER set it back to true first. Example: press back, tap NO, THANKS, press back
            // again, and the activity finishes.
            firstBackPress = false;
        } else {
            finish();
        }
    }

    // Standard on-activity-result method
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Every result is passed to the picker library first. For its own gallery and camera
        // requests it calls ImagePickCallback, which stores the file and starts the crop.
        pl.aprilapps.easyphotopicker.EasyImage.handleActivityResult(requestCode, resultCode, imageReturnedIntent, this, new ImagePickCallback(this));
        switch (requestCode) {
            case 27:
                if (resultCode == RESULT_OK) {
                    // Only the first URI of the returned list is used. An empty list leaves
                    // imageUri unchanged and starts no crop.
                    ArrayList<Uri> path = imageReturnedIntent.getParcelableArrayListExtra("intent_path");
                    if (path.size() > 0) {
                        // imageUri is set to the uncropped source here, and handleCropResult
                        // replaces it with the cropped URI.
                        imageUri = path.get(0).toString();
                        startCrop(path.get(0));
                    }
                }
                break;
            // The crop result. A cancelled crop or any other non-OK result is ignored
            // without a message.
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    handleCropResult(imageReturnedIntent);
                }
                break;
        }
    }

    // Proceeds to frame selection once the ad helper calls back
    private void waitForAdThenProceed() {
        // A new ProceedCallback is passed each time; frame selection opens only when AdManager
        // calls its onProceed.
        AdManager.getInstance().show(new ProceedCallback(this));
    }

    // Method to open Frame Selection window
    final void openFrameSelection() {
        Intent myIntent = new Intent(getApplicationContext(), SelectFrameActivity.class);
        // SelectFrameActivity reads the image from this extra. When called after a crop, imageUri
        // holds the cropped file's URI string.
        myIntent.putExtra("imageUri", imageUri);
        startActivity(myIntent);
    }

    // Loads the Native Ad
    private void loadNativeAd() {
        AdLoader.Builder builder;
        NativeAdOptions adOptions;
        VideoOptions videoOptions;
        NativeAdOptions.Builder nativeAdOptions = new NativeAdOptions.Builder();

        VideoOptions.Builder configBuilder = new VideoOptions.Builder();
        // Video ads start with the sound on.
        configBuilder.setStartMuted(false);
        videoOptions = configBuilder.build();
        nativeAdOptions.setVideoOptions(videoOptions);
        adOptions = nativeAdOptions.build();

        // The ad unit id is read from the string resources.
        String nativeAdUnitId = getResources().getString(R.string.native_ad_unit_id);

        builder = new AdLoader.Builder(getApplicationContext(), nativeAdUnitId);
        // On success the ad is filled into adContainer. On failure AdLoadFailureListener does
        // nothing, so the container keeps its laid-out content.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Show the ad.
                populateNativeAd(unifiedNativeAd);
            }
        });
        builder.withAdListener(new AdLoadFailureListener(this));
        builder.withNativeAdOptions(adOptions);
        // A plain request with no targeting; the loader reports back through the listeners above.
        builder.build().loadAd(new AdRequest.Builder().build());
    }


    // Rate dialog methods

    private void showRateDialog() {
        // The choice is stored in this activity's private preferences under "isRate", the same key
        // that onBackPressed reads.
        SharedPreferences sp = getPreferences(MODE_PRIVATE);
        final SharedPreferences.Editor spe = sp.edit();

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Rate This app");
        alertDialog.setMessage("Hii, take a minutes to rate this app and help support to improve more features. ;)");
        // RATE NOW stores "Y", opens the store page and resets firstBackPress, so the next back
        // press shows the exit hint instead of finishing.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "RATE NOW",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int which) {
                        spe.putString("isRate", "Y");
                        spe.commit();
                        spe.apply();
                        rateApp();
                        firstBackPress = true;
                        dialog.dismiss();
                    }

                });
        // NO, THANKS stores "N" and leaves firstBackPress false, so the next back press finishes.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO, THANKS",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        spe.putString("isRate", "N");
                        spe.commit();
                        spe.apply();
                        dialog.dismiss();
                    }

                });
        // REMIND ME LATER stores nothing and resets firstBackPress, so the next back press shows
        // this dialog again.
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "REMIND ME LATER", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                firstBackPress = true;
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Opens the store page for this package and is used by both the rate button and RATE NOW. When
     * no app can handle the intent, a toast is shown.
     */
    final void rateApp() {
        try {
            String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
        } catch (android.content.ActivityNotFoundException anfe) {
            Toast.makeText(getApplicationContext(), R.string.noappfound, Toast.LENGTH_LONG).show();
        }
    }
}
