/*
 * Called by AdManager after its ad step. It marks SelectImageActivity as ready, so later crops
 * skip the ad, then opens frame selection.
 */
package com.solrevel.gardenphotoframe;

/* Proceeds to Frame Selection */
class ProceedCallback implements AdManager.ProceedListener {

    final SelectImageActivity activity;

    ProceedCallback(final SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProceed() {
        activity.readyToOpenFrames = true;
        activity.openFrameSelection();
    }
}
