package com.solrevel.gardenphotoframe;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.Toast;

class SaveImageLoadListener implements b.a.a.f.e<Drawable> {
  final SaveActivity activity;

  SaveImageLoadListener(SaveActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean a(Drawable resource, Object model, b.a.a.f.a.h<Drawable> target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
    return false;
  }

  /**
   * On a failed load it shows a long toast (duration 1 is LENGTH_LONG) and returns false. A
   * successful load needs no action.
   */
  @Override
  public boolean a(@Nullable com.bumptech.glide.load.b.B e, Object model, b.a.a.f.a.h<Drawable> target, boolean isFirstResource) {
    Toast.makeText(this.activity.getApplicationContext(), "File Not Found", 1).show();
    return false;
  }
}
