package com.solrevel.gardenphotoframe;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

class SelectFrameGlideListener implements b.a.a.f.e<Drawable> {
  final SelectFrameActivity activity;

  SelectFrameGlideListener(SelectFrameActivity activity) {
    this.activity = activity;
  }

  /**
   * Both callbacks only return false and leave the activity untouched.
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
