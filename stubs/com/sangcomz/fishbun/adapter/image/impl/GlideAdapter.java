/* A small working replacement for FishBun's Glide image adapter. */
package com.sangcomz.fishbun.adapter.image.impl;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideAdapter {

    public GlideAdapter() {
    }

    /* Loads the thumbnail at uri into imageView. */
    public void loadImage(ImageView imageView, Uri uri) {
        Glide.with(imageView.getContext()).load(uri).into(imageView);
    }
}
