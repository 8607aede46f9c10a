/*
 * A native-ad load callback that passes every loaded ad straight to SaveActivity.showNativeAd
 * without any checks of its own.
 */
package com.solrevel.gardenphotoframe;

class SaveNativeAdListener implements com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
  final SaveActivity activity;

  SaveNativeAdListener(SaveActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd) {
    this.activity.showNativeAd(nativeAd);
  }
}
