/*
 * Touch handler on the frame layer: any touch first turns off edit mode on the active sticker,
 * when there is one, so its border and delete handle disappear.
 */
package com.solrevel.gardenphotoframe;

import android.view.MotionEvent;
import android.view.View;

/* Ends sticker editing on a touch of the frame and passes the touch on to the photo below */
class FrameTouchListener implements View.OnTouchListener {

    final MainActivity activity;

    FrameTouchListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.activeSticker != null) {
            activity.activeSticker.setInEdit(false);
        }
        return false;
    }
}
