/* A small working replacement for FishBun's Glide image adapter. */
package com.sangcomz.fishbun.a.a.a;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class a_2 {

    public a_2() {
    }

    /* Loads the thumbnail at uri into imageView. */
    public void a(ImageView imageView, Uri uri) {
        Glide.with(imageView.getContext()).load(uri).into(imageView);
    }
}
