/*
 * Glide listener for the main photo: on success the decoded bitmap becomes both the untouched
 * original and the current working copy in MainActivity; on failure both keep their earlier
 * values.
 */
package com.solrevel.gardenphotoframe;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/* Keeps the loaded photo as the base for effects, brightness and flip */
class PhotoLoadListener implements RequestListener<Drawable> {

    final MainActivity activity;

    PhotoLoadListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
        activity.originalBitmap = bitmap;
        // Both fields point to the same Bitmap object until something assigns a new current
        // bitmap.
        activity.currentBitmap = bitmap;
        // False lets Glide show the photo in its target as usual.
        return false;
    }
}
