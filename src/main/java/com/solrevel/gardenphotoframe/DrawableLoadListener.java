/*
 * Glide listener for the frame image: the photo load follows whether the frame loads or fails, so
 * a broken frame never blocks the photo. Only a frame whose width equals its height runs
 * resizeLayouts first.
 */
package com.solrevel.gardenphotoframe;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/* The first frame's listener: sizes the layouts to a square frame, then loads the photo */
class DrawableLoadListener implements RequestListener<Drawable> {

    final MainActivity activity;

    DrawableLoadListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        activity.loadPhoto();
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The cast needs Glide to deliver a bitmap-backed drawable for the frame.
        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
        if (bitmap.getWidth() == bitmap.getHeight()) {
            activity.resizeLayouts();
        }
        activity.loadPhoto();
        // Returning false lets Glide put the frame into its target as usual.
        return false;
    }
}
