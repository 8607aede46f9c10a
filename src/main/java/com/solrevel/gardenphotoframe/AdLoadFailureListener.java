/*
 * Ad listener that SelectImageActivity gives to its native ad loader; when an ad fails to load,
 * nothing happens and no ad is shown.
 */
package com.solrevel.gardenphotoframe;

import com.google.android.gms.ads.AdListener;

/* Ignores native ad load failures */
class AdLoadFailureListener extends AdListener {

    final SelectImageActivity activity;

    AdLoadFailureListener(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
