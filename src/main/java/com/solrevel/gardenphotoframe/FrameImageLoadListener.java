package com.solrevel.gardenphotoframe;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

class FrameImageLoadListener implements b.a.a.f.e<Drawable> {
        final MainActivity.ImageUriAdapter adapter;

        FrameImageLoadListener(MainActivity.ImageUriAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Both callbacks only return false and change no state. The image or error outcome is left
         * to the load request itself.
         */
        @Override
        public boolean a(Drawable resource, Object model, b.a.a.f.a.h<Drawable> target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean a(@Nullable com.bumptech.glide.load.b.B e, Object model, b.a.a.f.a.h<Drawable> target, boolean isFirstResource) {
            return false;
        }
    }
