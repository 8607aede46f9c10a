/*
 * Glide listener for a frame image that FrameLoadClickListener started. The item's progress bar is
 * hidden in both outcomes. A failure shows an image-not-found toast. A success loads the same URL
 * into the activity's preview and then hides the panel.
 */
package com.solrevel.gardenphotoframe;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/* Clears progress-bar on loading and updates selected frame URL */
class FrameLoadListener implements RequestListener<Drawable> {
    final FrameLoadClickListener outer;
    final String imageUrl;

    FrameLoadListener(final FrameLoadClickListener outer, final String imageUrl) {
        this.outer = outer;
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        outer.itemHolder.progressBar.setVisibility(View.GONE);
        Toast.makeText(outer.adapter.activity.getApplicationContext(), R.string.image_not_found, Toast.LENGTH_LONG).show();
        // Returning false lets Glide go on with its normal failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        outer.itemHolder.progressBar.setVisibility(View.GONE);
        // The preview must load the URL before hidePanel runs. Both happen only after the frame
        // image has loaded.
        outer.adapter.activity.loadPreview(imageUrl);
        outer.adapter.activity.hidePanel();
        // Returning false lets Glide still set the drawable into the item thumbnail after the
        // preview and panel calls.
        return false;
    }
}
