/*
 * A Glide listener for SaveActivity that tells the user about a failed load with a fixed toast.
 */
package com.solrevel.gardenphotoframe;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.Toast;

class SaveImageLoadListener implements com.bumptech.glide.request.RequestListener<Drawable> {
  final SaveActivity activity;

  SaveImageLoadListener(SaveActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
    // Returning false lets Glide set the image on the target.
    return false;
  }

  /**
   * On a failed load it shows a long toast and returns false. A
   * successful load needs no action.
   */
  @Override
  public boolean onLoadFailed(@Nullable com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
    // The text is a literal, not a string resource, so it is never translated.
    Toast.makeText(this.activity.getApplicationContext(), "File Not Found", Toast.LENGTH_LONG).show();
    // Returning false still lets Glide show its error drawable on the target, if one is set.
    return false;
  }
}
