/*
 * Another no-op Glide listener for SelectFrameActivity. Returning false from both callbacks leaves
 * Glide to set the result or its error drawable on the target as usual.
 */
package com.solrevel.gardenphotoframe;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

class SelectFrameImageLoadListener implements com.bumptech.glide.request.RequestListener<Drawable> {
  final SelectFrameActivity activity;

  SelectFrameImageLoadListener(SelectFrameActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
    return false;
  }

  @Override
  public boolean onLoadFailed(@Nullable com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
    // The exception and the model are ignored.
    return false;
  }
}
