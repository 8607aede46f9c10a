/*
 * Proceed callback for the save flow: it first marks on MainActivity that the ad has been shown,
 * then opens the save screen.
 */
package com.solrevel.gardenphotoframe;

/* Opens the Save screen once the interstitial is done; later saves skip the ad */
class AdCloseListener implements AdManager.ProceedListener {

    final MainActivity activity;

    AdCloseListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProceed() {
        activity.adShown = true;
        activity.openSaveActivity();
    }
}
