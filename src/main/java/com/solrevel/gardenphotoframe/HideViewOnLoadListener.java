/*
 * Glide listener for an online frame item that hides the item's progress bar once the image has
 * loaded or failed. It does the same job as the offline listener, for the online holder type.
 */
package com.solrevel.gardenphotoframe;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class HideViewOnLoadListener implements RequestListener<Drawable> {
    final SelectFrameActivity.GifAdapter adapter;
    final SelectFrameActivity.GifAdapter.OnlineItemHolder holder;

    HideViewOnLoadListener(final SelectFrameActivity.GifAdapter adapter, final SelectFrameActivity.GifAdapter.OnlineItemHolder holder) {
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
        // Returning false lets Glide set the drawable into the target as usual.
        return false;
    }
}
