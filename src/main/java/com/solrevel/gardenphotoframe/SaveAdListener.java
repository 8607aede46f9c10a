/*
 * An ad listener for SaveActivity that does nothing when a load fails, so failures pass unnoticed.
 */
package com.solrevel.gardenphotoframe;

class SaveAdListener extends com.google.android.gms.ads.AdListener {
  final SaveActivity activity;

  SaveAdListener(SaveActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
  }
}
