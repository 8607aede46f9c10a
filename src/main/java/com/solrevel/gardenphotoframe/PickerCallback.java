package com.solrevel.gardenphotoframe;

import android.net.Uri;

import java.io.File;
import java.util.List;

/* Callback which makes the picked image the new photo */
class PickerCallback extends pl.aprilapps.easyphotopicker.b_2 {

    final MainActivity activity;

    PickerCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Exception e, pl.aprilapps.easyphotopicker.c_2.b_2 source, int type) {
        e.printStackTrace();
    }

    @Override
    public void a(List<File> imageFiles, pl.aprilapps.easyphotopicker.c_2.b_2 source, int type) {
        if (imageFiles.size() > 0) {
            activity.imageUri = Uri.fromFile(imageFiles.get(0)).toString();
            activity.intensitySeekBar.setProgress(0);
            activity.loadPhoto();
        }
    }

    @Override
    public void a(pl.aprilapps.easyphotopicker.c_2.b_2 source, int type) {
        // Cancelled
    }
}
