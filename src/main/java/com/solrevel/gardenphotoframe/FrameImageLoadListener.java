/*
 * A Glide listener held for MainActivity's image adapter that acts on neither outcome. Both
 * callbacks return false, so Glide itself puts the loaded image, or its error drawable, into the
 * target.
 */
package com.solrevel.gardenphotoframe;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

class FrameImageLoadListener implements com.bumptech.glide.request.RequestListener<Drawable> {
        final MainActivity.ImageUriAdapter adapter;

        FrameImageLoadListener(MainActivity.ImageUriAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onLoadFailed(@Nullable com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
            // The exception is neither logged nor shown.
            return false;
        }
    }
