/*
 * Glide listener for PathAdapter loads that takes no action on either outcome. Both methods return
 * false, so Glide sets the image or handles the failure exactly as it would with no listener
 * attached.
 */
package com.solrevel.gardenphotoframe;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class SilentFrameLoadListener implements RequestListener<Drawable> {
    final SelectFrameActivity.PathAdapter adapter;

    SilentFrameLoadListener(final SelectFrameActivity.PathAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false leaves the failure to Glide's normal handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
