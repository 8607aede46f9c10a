/*
 * Glide listener for an offline frame item that hides that item's progress bar once the image has
 * either loaded or failed. It changes nothing else.
 */
package com.solrevel.gardenphotoframe;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class HideProgressOnLoadListener implements RequestListener<Drawable> {
    final SelectFrameActivity.GifAdapter adapter;
    final SelectFrameActivity.GifAdapter.OfflineItemHolder holder;

    HideProgressOnLoadListener(final SelectFrameActivity.GifAdapter adapter, final SelectFrameActivity.GifAdapter.OfflineItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // Returning false leaves the failure to Glide's normal handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide put the loaded drawable into the target as usual.
        return false;
    }
}
