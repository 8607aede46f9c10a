/*
 * A full-screen pager over the application's shared photoFiles list, opened at the index from the
 * "position" extra. Each page is inflated from a layout and filled by Glide, and its spinner is
 * hidden once loading ends either way. The toolbar menu can delete the photo on screen after a
 * confirm dialog, removing both the file and its list entry. It can also share a photo through a
 * chooser. Back and the up arrow both set RESULT_OK and finish.
 */
package com.solrevel.gardenphotoframe;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class ImageSliderView extends AppCompatActivity {

    private ViewPager pager;
    private ImagePagerAdapter adapter;
    /**
     * Holds the start index from the launching intent, 0 by default. The share action reads this
     * field rather than the pager's current item.
     */
    int position = 0;
    private TextView notAvailableText;
    /**
     * Held in a field so the negative button's listener can dismiss it.
     */
    AlertDialog deleteDialog;

    /**
     * Acts on the page on screen at call time. If the file is already missing, nothing changes and
     * no toast appears. If the delete fails, the not-found toast shows and the list entry stays.
     */
    public void deleteCurrentImage() {
        File deleteFile = GardenPhotoFrameApplication.photoFiles.get(pager.getCurrentItem());

        if (deleteFile.exists()) {
            boolean deleted = deleteFile.delete();
            if (deleted) {
                // Removes by index. notifyDataSetChanged then rebuilds the pages, because
                // getItemPosition returns POSITION_NONE.
                GardenPhotoFrameApplication.photoFiles.remove(pager.getCurrentItem());
                adapter.notifyDataSetChanged();
                // Removing the last photo leaves the pager empty, so the placeholder text is
                // shown.
                if (GardenPhotoFrameApplication.photoFiles.size() == 0) {
                    notAvailableText.setVisibility(View.VISIBLE);
                }
                Toast.makeText(getApplicationContext(), getString(R.string.deleted_msg), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.file_not_found), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_slider_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // A missing extra gives 0.
        if (getIntent() != null) {
            position = getIntent().getIntExtra("position", 0);
        }

        pager = (ViewPager) findViewById(R.id.pager);
        notAvailableText = (TextView) findViewById(R.id.txtnotavailable);

        // With a null or empty list, no adapter is attached and the pager stays blank.
        if (GardenPhotoFrameApplication.photoFiles != null && GardenPhotoFrameApplication.photoFiles.size() > 0) {
            adapter = new ImagePagerAdapter(this, GardenPhotoFrameApplication.photoFiles);
            pager.setAdapter(adapter);
            // Called after setAdapter. ViewPager clamps the index to the list, e.g. position 7
            // with 5 photos opens page 4.
            pager.setCurrentItem(position);
        }

        pager.addOnPageChangeListener(new SliderPageChangeListener(this));

        // A banner ad is requested with a default request every time the activity is created.
        AdView adView = findViewById(R.id.adView);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    /**
     * Asks for a garbage collection after teardown; any exception is printed and ignored.
     */
    public void onDestroy() {
        super.onDestroy();
        try {
            Runtime.getRuntime().gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Every case breaks to the superclass call, and its result is returned.
     */
    public boolean onOptionsItemSelected(MenuItem v) {
        switch (v.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                break;
            }
            case R.id.nav_delete: {
                // Confirmation is offered only while the page index lies inside the list, e.g.
                // page 2 of 3 photos. An empty list gives 0 > 0, which is false, so the action
                // behaves like back.
                if (GardenPhotoFrameApplication.photoFiles.size() > pager.getCurrentItem()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ImageSliderView.this);
                    builder.setMessage(R.string.delete_alert);
                    // deleteCurrentImage reads the page at click time, not when the dialog opened.
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            deleteCurrentImage();
                        }
                    });
                    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            deleteDialog.dismiss();
                        }
                    });
                    deleteDialog = builder.create();
                    deleteDialog.show();
                } else {
                    onBackPressed();
                }
                break;
            }
            case R.id.menu_share: {
                try {
                    Intent email = new Intent("android.intent.action.SEND");
                    email.setType("image/*");
                    email.putExtra("android.intent.extra.SUBJECT", "Blend Me Photo");
                    // Any exception while building or starting the share, such as an index outside
                    // the list, lands in the catch. It then shows the not-found toast.
                    email.putExtra("android.intent.extra.STREAM", Uri.fromFile(GardenPhotoFrameApplication.photoFiles.get(position)));
                    email.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(email, "Email:"));
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.file_not_found, Toast.LENGTH_LONG).show();
                }
                break;
            }
        }

        return super.onOptionsItemSelected(v);
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Each page is the root view from item_imageslide, and that root serves as both the view added
     * to the pager and its key object.
     */
    public class ImagePagerAdapter extends android.support.v4.view.PagerAdapter {
        
        private Context context;
        private LayoutInflater inflater;
        private ArrayList images;

        private ImagePagerAdapter(Context context, ArrayList imagAr) {
            this.context = context;
            // Holds the caller's list reference, so removals from photoFiles show in getCount
            // after notifyDataSetChanged.
            this.images = imagAr;
            inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast assumes the item layout's root is a RelativeLayout.
            container.removeView((RelativeLayout) object);
        }

        public int getCount() {
            return images.size();
        }

        public int getItemPosition(Object object) {
            // no fixed position, so pages are rebuilt after a change
            return POSITION_NONE;
        }

        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated unattached and then added below, because PagerAdapter needs instantiateItem
            // to add the page itself and return its key.
            View imageLayout = inflater.inflate(R.layout.item_imageslide, view, false);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.imageView);
            final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.progressbarReload);

            // The list element, a File here, is the Glide model, and the request follows the
            // activity's lifecycle.
            com.bumptech.glide.RequestBuilder<Drawable> glideImage = com.bumptech.glide.Glide.with(this.context).load(images.get(position));
            glideImage.listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    // Both outcomes hide the spinner, and returning false leaves setting the image
                    // or the error drawable to Glide.
                    progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            });
            glideImage.into(imageView);

            view.addView(imageLayout);
            return imageLayout;
        }

        public boolean isViewFromObject(View view, Object object) {
            // An identity match works because the key from instantiateItem is the page view
            // itself.
            return view == ((RelativeLayout) object);
        }
    }
}
