/*
 * A Glide listener held by one of MainActivity's image view holders. When the loaded drawable
 * wraps a square bitmap, it asks the owning activity to resize its layouts. In every case it lets
 * Glide continue.
 */
package com.solrevel.gardenphotoframe;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

class FrameBitmapLoadListener implements com.bumptech.glide.request.RequestListener<Drawable> {
  final MainActivity.ImageUriAdapter.ImageUriViewHolder owner;

  FrameBitmapLoadListener(MainActivity.ImageUriAdapter.ImageUriViewHolder owner) {
    this.owner = owner;
  }

  @Override
  public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
    // The cast assumes a BitmapDrawable, and any other drawable type throws here.
    Bitmap bitmap = ((BitmapDrawable)resource).getBitmap();
    // Only equal sides trigger the resize, e.g. 500x500 does and 500x400 does nothing.
    if (bitmap.getWidth() == bitmap.getHeight()) {
      this.owner.adapter.activity.resizeLayouts();
    }

    // Returning false lets Glide set the drawable on the target.
    return false;
  }

  @Override
  public boolean onLoadFailed(@Nullable com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
    return false;
  }
}
