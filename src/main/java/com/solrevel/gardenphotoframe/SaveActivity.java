/*
 * Shows a saved picture whose path arrives in the launching intent under filepath123, lets the
 * user send it to another app, delete it or open store pages, and fills a placeholder with a
 * native ad. onCreate reads the path into filePath, loads it into the preview through Glide, wires
 * the four share icons to onClick and starts the ad request. A share tap records a target name in
 * shareTarget, and shareToApp turns that name into an index and then into a SEND intent for the
 * file. Deletion runs from the toolbar menu through a confirmation dialog, and deleteFile returns
 * to SelectImageActivity as a fresh task once the file is gone.
 */
package com.solrevel.gardenphotoframe;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;

public class SaveActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Package-visible confirmation dialog, replaced by a newly built one on each tap of the delete
     * menu item.
     */
    AlertDialog deleteDialog;
    /**
     * Path of the image file, set once in onCreate from the intent and then read by the preview
     * load, by sharing and by deletion.
     */
    private String filePath;
    /**
     * Container that showNativeAd appends the inflated ad view to; it is looked up in onCreate
     * before loadAds runs.
     */
    private FrameLayout adContainer;
    /**
     * Name of the last chosen share destination; it starts empty, which shareToApp maps to index
     * -1 and so to no action.
     */
    private String shareTarget = "";

    /**
     * Builds a store details link by appending a fixed package id, chosen by the tapped view's id,
     * to the store URL prefix, then opens it with an ACTION_VIEW intent so the system picks the
     * handler. For example a view with id more_nature yields the prefix followed by
     * com.example.naturephotoframe.
     */
    public void buttonClicked(View view) {
        int id = view.getId();
        String url = "https://play.google.com/store/apps/details?id=";
        String weddingPackage = "com.example.anniversaryphotoframe";
        if (id == R.id.more_wedding) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(url);
            stringBuilder.append(weddingPackage);
            url = stringBuilder.toString();
        } else if (view.getId() == R.id.more_birthday) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(url);
            stringBuilder.append("com.example.happybirthdayphotoframe");
            url = stringBuilder.toString();
        } else if (view.getId() == R.id.more_nature) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(url);
            stringBuilder.append("com.example.naturephotoframe");
            url = stringBuilder.toString();
        } else if (view.getId() == R.id.more_video) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(url);
            stringBuilder.append("com.example.goodnightphotoframe");
            url = stringBuilder.toString();
        } else if (view.getId() == R.id.more_animal) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(url);
            stringBuilder.append("com.example.wild.animal.photo.frame");
            url = stringBuilder.toString();
        } else if (view.getId() == R.id.more_waterfall) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(url);
            stringBuilder.append("com.example.waterfallphotoframes");
            url = stringBuilder.toString();
        } else if (view.getId() == R.id.more_sunset) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(url);
            stringBuilder.append("com.example.sunsetphotoframe");
            url = stringBuilder.toString();
        }
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }


    /**
     * Leaves the screen only when the file existed and File.delete returned true; otherwise
     * nothing changes and no message is shown. NEW_TASK together with CLEAR_TASK discards the
     * current task's activities, so Back from SelectImageActivity cannot return to a preview of
     * the deleted file.
     */
    public void deleteFile() {
        File file = new File(this.filePath);
        if (file.exists() && file.delete()) {
            Intent intent = new Intent(this, SelectImageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // onCreate attaches this listener only to these four icons, so each click sets a target
        // before shareToApp reads it.
        switch (view.getId()) {
            case R.id.ivInsta:
                this.shareTarget = "instagram";
                break;

            case R.id.ivWhats:
                this.shareTarget = "WhatsApp";
                break;

            case R.id.ivShare:
                this.shareTarget = "share";
                break;

            case R.id.ivfacebook:
                this.shareTarget = "Facebook";
                break;
        }
        // shareToApp reads the field rather than a parameter, so the assignment in the switch
        // above must come first.
        shareToApp(this.filePath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.saveactivity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Add back button.
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setTitle("Share Photo");


        ImageView image = findViewById(R.id.ivImage);
        ImageView ivWhats = findViewById(R.id.ivWhats);
        ImageView ivShare = findViewById(R.id.ivShare);
        ImageView ivInsta = findViewById(R.id.ivInsta);
        ImageView ivFacebook = findViewById(R.id.ivfacebook);

        adContainer = findViewById(R.id.fl_adplaceholder);
        // The launching intent must carry the image path under the key filepath123.
        this.filePath = getIntent().getExtras().getString("filepath123");

        // Glide loads the file asynchronously; SaveImageLoadListener receives the success or
        // failure callback for this request.
        com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(this).load(this.filePath);
        requestBuilder.listener(new SaveImageLoadListener(this));
        requestBuilder.into(image);

        ivShare.setOnClickListener(this);
        ivWhats.setOnClickListener(this);
        ivInsta.setOnClickListener(this);
        ivFacebook.setOnClickListener(this);

        // Requested last, after adContainer is assigned, since showNativeAd adds the ad view into
        // that container.
        loadAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_delete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                this.finish();
                break;

            case R.id.delete:
                // The Yes and No handlers are separate listener classes constructed with this
                // activity; the built dialog is stored in deleteDialog and then shown.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Are you sure, You wanted to Delete this Image?");
                builder.setPositiveButton("Yes", new SaveDeleteClickListener(this));
                builder.setNegativeButton("No", new SaveDismissClickListener(this));
                deleteDialog = builder.create();
                deleteDialog.show();
                break;
        }
        // Both handled items still fall through to the superclass, so its result is returned
        // rather than a fixed true.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Works in two steps: the string in shareTarget is mapped to an index (0 to 3, or -1 when it
     * matches none), then the index picks the intent. Cases 0 to 2 send the file as a stream to
     * one fixed app package; if that app is not installed startActivity throws
     * ActivityNotFoundException, which is caught and shown as the noappfound toast. For example
     * tapping ivfacebook stores Facebook, which maps to 1 and uses that case's package.
     */
    private void shareToApp(String path) {
        Intent intent;
        Exception e;
        String target = this.shareTarget;
        // -1 stays when shareTarget is empty or unknown, and no case below handles it, so nothing
        // is sent.
        byte targetIndex = -1; // WhatsApp , Facebook, instagram, share
        switch (target) {
            case "Facebook":
                targetIndex = 1;
                break;
            case "WhatsApp":
                targetIndex = 0;
                break;
            case "share":
                targetIndex = 3;
                break;
            case "instagram":
                targetIndex = 2;
                break;
        }
        switch (targetIndex) {
            case 0: try {
                intent = new Intent("android.intent.action.SEND");
                intent.setType("image/gif");
                intent.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + path));
                intent.setPackage("com.whatsapp");
            } catch (Exception ex) {
                e = ex;
                Toast.makeText(this, R.string.noappfound, Toast.LENGTH_LONG).show();
                break;
            }
            try {
                this.startActivity(intent);
            } catch (Exception ex) {
                e = ex;
                Toast.makeText(this, R.string.noappfound, Toast.LENGTH_LONG).show();
            }
            break;

            case 1: try {
                intent = new Intent("android.intent.action.SEND");
                intent.setType("image/gif");
                intent.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + path));
                intent.setPackage("com.facebook.katana");
            } catch (Exception ex) {
                e = ex;
                Toast.makeText(this, R.string.noappfound, Toast.LENGTH_LONG).show();
                break;
            }
            try {
                this.startActivity(intent);
            } catch (Exception ex) {
                e = ex;
                Toast.makeText(this, R.string.noappfound, Toast.LENGTH_LONG).show();
            }
            break;
            case 2: try {
                intent = new Intent("android.intent.action.SEND");
                intent.setType("image/gif");
                intent.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + path));
                intent.setPackage("com.instagram.android");

            } catch (Exception ex) {
                e = ex;
                Toast.makeText(this, R.string.noappfound, Toast.LENGTH_LONG).show();
                break;
            }
            try {
                this.startActivity(intent);
            } catch (Exception ex) {
                e = ex;
                Toast.makeText(this, R.string.noappfound, Toast.LENGTH_LONG).show();
            }
            break;

            // No package is set here; a chooser lets the user pick any app that accepts the SEND
            // intent, and the text extra carries the store link built from this app's own package
            // name.
            case 3:
                try {
                    Intent intent3 = new Intent("android.intent.action.SEND");
                    intent3.setType("image/gif");
                    intent3.putExtra("android.intent.extra.SUBJECT", "GIF");
                    intent3.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + path));
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("https://play.google.com/store/apps/details?id=");
                    stringBuilder.append(getPackageName());
                    intent3.putExtra("android.intent.extra.TEXT", stringBuilder.toString());
                    this.startActivity(Intent.createChooser(intent3, "Email:"));
                    // This break leaves the switch right after a successful start; the catch path
                    // reaches the break below instead.
                    break;

                } catch (Exception ex) {
                    Toast.makeText(this, R.string.noappfound, Toast.LENGTH_LONG).show();
                }
                break;

        }
    }

    /**
     * Builds one native ad request: videos start with sound, the ad unit id comes from the
     * native_ad_unit_id string, loaded ads go to SaveNativeAdListener and load events to
     * SaveAdListener. The loader is built with the application context and not kept in a field, so
     * each call issues a fresh single request.
     */
    private void loadAds() {
        com.google.android.gms.ads.VideoOptions.Builder videoOptionsBuilder = new com.google.android.gms.ads.VideoOptions.Builder();
        videoOptionsBuilder.setStartMuted(false);
        com.google.android.gms.ads.VideoOptions videoOptions = videoOptionsBuilder.build();
        com.google.android.gms.ads.formats.NativeAdOptions.Builder naad = new com.google.android.gms.ads.formats.NativeAdOptions.Builder();
        naad.setVideoOptions(videoOptions);
        com.google.android.gms.ads.formats.NativeAdOptions nativeAdOptions  = naad.build();
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(getApplicationContext(), getResources().getString(R.string.native_ad_unit_id));
        builder.forUnifiedNativeAd(new SaveNativeAdListener(this));
        builder.withAdListener(new SaveAdListener(this));
        builder.withNativeAdOptions(nativeAdOptions);
        builder.build().loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /**
     * Fills the inflated unifiednativeads layout with the ad's assets and adds it to adContainer.
     * Every asset view is registered with the ad view before setNativeAd is called, which lets the
     * ads SDK track impressions and clicks on them.
     */
    final void showNativeAd(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd) {

        // Inflated with a null parent and no attachment, so the ad view has no parent until
        // addView at the end.
        UnifiedNativeAdView inflate = (UnifiedNativeAdView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.unifiednativeads, null, false).findViewById(R.id.ad_view);
        ((TextView) inflate.findViewById(R.id.txtplaceholderview)).setVisibility(Button.GONE);

        inflate.setMediaView((MediaView) inflate.findViewById(R.id.ad_media));
        inflate.setHeadlineView(inflate.findViewById(R.id.ad_headline));
        inflate.setCallToActionView(inflate.findViewById(R.id.ad_call_to_action));
        inflate.setIconView(inflate.findViewById(R.id.ad_icon));
        inflate.setStarRatingView(inflate.findViewById(R.id.ad_stars));
        inflate.setAdvertiserView(inflate.findViewById(R.id.ad_advertiser));
        ((TextView) inflate.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) inflate.getCallToActionView()).setText(nativeAd.getCallToAction());
        ((Button) inflate.getCallToActionView()).setVisibility(Button.VISIBLE);
        // Optional assets are handled differently: a missing icon becomes GONE and frees its
        // space, while a missing star rating or advertiser becomes INVISIBLE and keeps its slot.
        com.google.android.gms.ads.formats.NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            inflate.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) inflate.getIconView()).setImageDrawable(icon.getDrawable());
            inflate.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStarRating() == null) {
            inflate.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) inflate.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            inflate.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            inflate.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) inflate.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            inflate.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Bound only after all assets are filled in, just before the view joins the container.
        inflate.setNativeAd(nativeAd);
        this.adContainer.addView(inflate);
    }


}
