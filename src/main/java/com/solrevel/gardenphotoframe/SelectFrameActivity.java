/*
 * Lets the user choose a frame and passes it, with the image URI it received, to MainActivity. A
 * horizontal strip shows the URLs from AppUtils.getFrameUrls and changes the preview and
 * selectedImage on tap, while a slide-in panel holds a two-column grid of online frames queried
 * under AppUtils.appName. Grid items with isshowads 1 stay locked until a rewarded video pays out,
 * after which a boolean preference keyed by the item's fid unlocks them. The rewardPending flag
 * ties the ad callbacks and showRewardedAd together, so an ad opens only while the user waits for
 * one.
 */
package com.solrevel.gardenphotoframe;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;

public class SelectFrameActivity extends AppCompatActivity implements com.google.android.gms.ads.reward.RewardedVideoAdListener {

    /**
     * Frame URLs for the strip, replaced in onCreate by AppUtils.getFrameUrls; its first entry is
     * the initial selection.
     */
    public ArrayList<String> imageList = new ArrayList<>();
    /**
     * Grid adapter; it holds the same list object as gifList rather than a copy, so clearing one
     * empties the other.
     */
    GifAdapter adapter;
    /**
     * Grid item last acted on; unlockItem stores its fid as unlocked and refreshes the row at
     * selectedPosition.
     */
    GifModel selectedGif;
    ArrayList<GifModel> gifList;
    String selectedImage;
    int selectedPosition = 0;
    /**
     * True while the user is waiting for a rewarded video; showRewardedAd and
     * onRewardedVideoAdLoaded show the ad only then, and closing or a load failure resets it.
     */
    boolean rewardPending = false;
    private RecyclerView recyclerView;
    private ImageView previewImage;
    private RelativeLayout newFrameLayout;
    private ProgressBar progressBar;
    private com.google.android.gms.ads.reward.RewardedVideoAd rewardedAd;

    /**
     * Reverses in place, so an adapter already holding this list sees the new order once it is
     * notified.
     */
    void reverseList(ArrayList<GifModel> arrayList) {
        Collections.reverse(arrayList);
    }

    /**
     * Uses the application context, so Glide ties this request to the app's lifecycle rather than
     * this activity's.
     */
    void loadPreview(String url) {
        com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(getApplicationContext()).load(url);
        requestBuilder.listener(new SelectFrameGlideListener(this));
        requestBuilder.into(previewImage);
    }

    /**
     * Sends the chosen frame URL under the key Drawable and forwards imageUri unchanged from this
     * activity's intent, which is null when it was absent.
     */
    private void openMainActivity() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("Drawable", selectedImage);
        intent.putExtra("imageUri", getIntent().getStringExtra("imageUri"));
        startActivity(intent);
    }

    /**
     * Slides the panel out to the right and marks it GONE, which makes the next onBackPressed
     * leave the screen.
     */
    final void hidePanel() {
        newFrameLayout.startAnimation(createHideAnimation());
        newFrameLayout.setVisibility(View.GONE);
    }

    /**
     * Starts one parent width to the right (fromX 1.0) and ends at the resting position (toX 0.0)
     * with no vertical movement, over 500 ms with accelerating speed.
     */
    private Animation createShowAnimation() {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f
        );
        animation.setDuration(500);  // animation duration
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    /**
     * Empties the grid first so stale items disappear during the reload, then shows the spinner
     * and asks once for all children under AppUtils.appName ordered by key;
     * SelectFrameDataListener gets that single result.
     */
    final void loadGifs() {
        if (adapter != null) {
            adapter.clearItems();
        }
        progressBar.setVisibility(View.VISIBLE);

        GardenPhotoFrameApplication.database.child(AppUtils.appName).orderByKey().addListenerForSingleValueEvent(new SelectFrameDataListener(this));
    }

   /**
    * Does nothing while rewardedAd is null. When isLoaded() is false a new request is made for
    * videoadsid, with the waiting toast only if rewardPending. When L() is true, show() runs only
    * if rewardPending.
    */
   final void showRewardedAd() {
        if (rewardedAd != null && !rewardedAd.isLoaded()) {
            if (rewardPending) {
                Toast.makeText(getApplicationContext(), getString(R.string.waiting_message), Toast.LENGTH_LONG).show();
            }
            rewardedAd.loadAd(getString(R.string.videoadsid), new com.google.android.gms.ads.AdRequest.Builder().build());
        } else if (rewardedAd != null && rewardedAd.isLoaded() && rewardPending) {
            rewardedAd.show();
        }
    }

    /**
     * Visibility is set before the animation starts so the panel is drawn while it slides in.
     */
    final void showPanel() {
        newFrameLayout.setVisibility(View.VISIBLE);
        newFrameLayout.startAnimation(createShowAnimation());
    }

    /**
     * Mirror of createShowAnimation: moves from the resting position (0.0) to one parent width
     * right (1.0).
     */
    private Animation createHideAnimation() {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f
        );
        animation.setDuration(500);  // animation duration
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    /**
     * Builds a new adapter over gifList on each call instead of reusing the old one, and hides the
     * spinner once the data is in place.
     */
    final void setupAdapter() {
        adapter = new GifAdapter(gifList);
        recyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Inflates customvideoadsdialog into an AlertDialog; the watch and cancel texts get listeners
     * built with this activity and the dialog instance.
     */
    final void showAdDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(SelectFrameActivity.this);
        View layout = getLayoutInflater().inflate(R.layout.customvideoadsdialog, null);
        builder.setView(layout);
        final AlertDialog openDialog = builder.create();
        TextView txtWatchAds = layout.findViewById(R.id.txtwatchads);
        TextView txtCancel = layout.findViewById(R.id.txtcancel);

        txtWatchAds.setOnClickListener(new SelectFrameConfirmClickListener(this, openDialog));
        txtCancel.setOnClickListener(new SelectFrameCancelClickListener(this, openDialog));
        openDialog.show();
    }

    /**
     * Writing true under the item's fid changes getItemViewType for it from onlineViewType (1) to
     * offlineViewType (2); notifyItemChanged then rebinds just that row with the unlocked layout.
     * selectedGif and selectedPosition must already point at the item before the reward arrives.
     */
    private void unlockItem() {
        AppPreferences.setBooleanPref(getApplicationContext(), selectedGif.getFid(), true);
        adapter.notifyItemChanged(selectedPosition);
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Clearing rewardPending first means the following showRewardedAd call, when the ad is no
        // longer loaded, only requests the next ad quietly, with no toast and no automatic show.
        rewardPending = false;
        showRewardedAd();
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // An ad that finishes loading after the user stopped waiting is kept, not shown.
        if (rewardedAd.isLoaded() && rewardPending)
            rewardedAd.show();
    }

    @Override
    public void onRewarded(com.google.android.gms.ads.reward.RewardItem rewardItem) {

        // Unlocks whichever item selectedGif and selectedPosition point to when the reward
        // arrives.
        unlockItem();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Resetting the flag keeps a later successful load from opening the ad unasked.
        rewardPending = false;
        Toast.makeText(SelectFrameActivity.this, SelectFrameActivity.this.getString(R.string.videoloadfailed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the dataloadfailed toast, closes the panel and stops the spinner, leaving the screen
     * in its closed-panel state.
     */
    public void showLoadError() {
        Toast.makeText(getApplicationContext(), getString(R.string.dataloadfailed), Toast.LENGTH_LONG).show();
        hidePanel();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onBackPressed() {
        // An open panel consumes the back press and only closes; the activity finishes on the next
        // press.
        if (newFrameLayout.getVisibility() == View.VISIBLE) {
            hidePanel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_frame);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Add back button.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setTitle("Select Frame");

        // Two lists: mRecycleview is the horizontal strip of frames from AppUtils and
        // onlinemRecycleview the two-column grid inside the panel.
        RecyclerView recyclerView1 = findViewById(R.id.mRecycleview);
        recyclerView = findViewById(R.id.onlinemRecycleview);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        progressBar = findViewById(R.id.progressbarloaddata);

        ImageView imgClodeNewFrame = findViewById(R.id.imgclodenewframe);
        newFrameLayout = findViewById(R.id.llnewframe);
        ImageView imageView = findViewById(R.id.ivarrownew);
        previewImage = findViewById(R.id.ivFrame);

        recyclerView1.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        imgClodeNewFrame.setOnClickListener(new SelectFrameCloseClickListener(this));
        ((AdView) findViewById(R.id.adView)).loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

        imageList = AppUtils.getFrameUrls();
        // getFrameUrls must return at least one URL, since the first becomes the preselected frame
        // and the initial preview.
        selectedImage = imageList.get(0);
        recyclerView1.setAdapter(new PathAdapter(imageList));

        imageView.setOnClickListener(new SelectFrameNetworkClickListener(this));

        recyclerView1.setAdapter(new PathAdapter(imageList));

        com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(this).load(selectedImage);
        requestBuilder.listener(new SelectFrameImageLoadListener(this));
        requestBuilder.into(previewImage);

        // The rewarded ad object comes from MobileAds as a shared instance and reports to this
        // activity; onPause and onResume forward the lifecycle to it.
        rewardedAd = com.google.android.gms.ads.MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_next, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Routed through onBackPressed so the up button closes an open panel before leaving
            // the screen.
            case android.R.id.home:
                onBackPressed();
                break;

            // Hands the current selectedImage to MainActivity without finishing this screen.
            case R.id.next:
                openMainActivity();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (rewardedAd != null) {
            rewardedAd.pause(this);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (rewardedAd != null) {
            rewardedAd.resume(this);
        }
        super.onResume();
    }

    /**
     * Grid of online frames with two row layouts: onlineViewType for items still locked behind a
     * rewarded video, offlineViewType for free or already unlocked ones.
     */
    public class GifAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<GifModel> gifs;
        final SelectFrameActivity activity = SelectFrameActivity.this;
        private int onlineViewType = 1;
        private int offlineViewType = 2;

        private GifAdapter(ArrayList<GifModel> gifList) {
            this.gifs = gifList;
        }

        private void clearItems() {
            gifs.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return gifs.size();
        }

        /**
         * Example: an item with isshowads 1 and no stored true preference for its fid gets 1;
         * after unlockItem writes true it gets 2; any other isshowads value gets 2.
         */
        @Override
        public int getItemViewType(int position) {
            if (gifs.get(position).getIsshowads() == 1) {
                if (AppPreferences.getBooleanPref(getApplicationContext(), gifs.get(position).getFid())) {
                    return offlineViewType;
                } else {
                    return onlineViewType;
                }
            } else {
                return offlineViewType;
            }
        }

        /**
         * Both branches load the thumbnail with 25 px rounded corners; they differ in the load
         * listener and the click listener, the locked row passing only the holder and the free row
         * also passing its typed holder.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final GifModel model = gifs.get(position);
            if (holder instanceof OnlineItemHolder) {
                final OnlineItemHolder onlineItemHolder = (OnlineItemHolder) holder;
                com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(SelectFrameActivity.this).load(model.getFthumburl()).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(25)));
                requestBuilder.listener(new HideViewOnLoadListener(this, onlineItemHolder));
                requestBuilder.into(onlineItemHolder.thumbnail);
                onlineItemHolder.thumbnail.setOnClickListener(new FrameItemClickListener(this, holder));
            } else {
                final OfflineItemHolder offlineItemHolder = (OfflineItemHolder) holder;
                com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(SelectFrameActivity.this).load(model.getFthumburl()).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(25)));
                requestBuilder.listener(new HideProgressOnLoadListener(this, offlineItemHolder));
                requestBuilder.into(offlineItemHolder.thumbnail);
                offlineItemHolder.thumbnail.setOnClickListener(new FrameLoadClickListener(this, holder, offlineItemHolder));
            }
        }

        /**
         * getItemViewType returns only 1 or 2, so the final null is not reached by items of this
         * adapter.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            if (onlineViewType == viewType) {
                View rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.onlineitemlist, parent, false);
                return new OnlineItemHolder(rootView);
            } else if (offlineViewType == viewType) {
                View rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.image_item_offline, parent, false);
                return new OfflineItemHolder(rootView);
            }
            return null;
        }

        class OfflineItemHolder extends RecyclerView.ViewHolder {
            ImageView thumbnail;
            ProgressBar progressBar;

            private OfflineItemHolder(View itemView) {
                super(itemView);
                this.thumbnail = itemView.findViewById(R.id.ivImage);
                this.progressBar = itemView.findViewById(R.id.progressbar);
            }
        }

        class OnlineItemHolder extends RecyclerView.ViewHolder {
            ProgressBar progressBar;
            private ImageView thumbnail;

            private OnlineItemHolder(View itemView) {
                super(itemView);
                this.thumbnail = itemView.findViewById(R.id.ivImage);
                this.progressBar = itemView.findViewById(R.id.progressbar);
            }
        }
    }

    /**
     * Strip over the frame URL list; each tap loads that URL into the preview and sets
     * selectedImage.
     */
    public class PathAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<String> paths;

        private PathAdapter(ArrayList<String> imageList) {
            this.paths = imageList;
        }

        @Override
        public int getItemCount() {
            return this.paths.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PathHolder imageHolder = (PathHolder) holder;
            String path = paths.get(position);

            com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(SelectFrameActivity.this).load(path);
            requestBuilder.listener(new SilentFrameLoadListener(this));
            requestBuilder.into(imageHolder.thumbnail);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.image_item, parent, false);
            return new PathHolder(rootView);
        }

        public class PathHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


            ImageView thumbnail;


            /**
             * The click listener is set once per holder here rather than on every bind, so onClick
             * looks up the current row with getAdapterPosition.
             */
            private PathHolder(View itemView) {
                super(itemView);
                this.thumbnail = itemView.findViewById(R.id.ivImage);

                this.thumbnail.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ivImage:
                        // The same entry feeds both the preview and selectedImage, so Next sends
                        // the frame that was tapped last.
                        com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(SelectFrameActivity.this).load(Uri.parse(paths.get(getAdapterPosition())));
                        requestBuilder.listener(new SilentNestedLoadListener(this));
                        requestBuilder.into(previewImage);
                        selectedImage = paths.get(getAdapterPosition());
                        break;

                }
            }
        }
    }

}
