package com.solrevel.gardenphotoframe;

class SaveNativeAdListener implements com.google.android.gms.ads.formats.j.a_2 {
  final SaveActivity activity;

  SaveNativeAdListener(SaveActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(com.google.android.gms.ads.formats.j nativeAd) {
    this.activity.showNativeAd(nativeAd);
  }
}
