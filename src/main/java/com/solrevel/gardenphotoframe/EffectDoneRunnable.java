/*
 * Runnable form of MainActivity.dismissProgress, so the dismissal can be handed to anything that
 * runs a Runnable, such as a Handler.
 */
package com.solrevel.gardenphotoframe;

/* Closes the effect progress dialog */
class EffectDoneRunnable implements Runnable {

    final MainActivity activity;

    EffectDoneRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgress();
    }
}
