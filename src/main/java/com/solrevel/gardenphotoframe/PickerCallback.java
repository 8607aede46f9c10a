/*
 * Image picker callback: only the first picked file is used. Its file URI is stored on
 * MainActivity, the brightness bar is set back to 0 and loadPhoto is called. Picker errors are
 * only printed, and a cancel changes nothing.
 */
package com.solrevel.gardenphotoframe;

import android.net.Uri;

import java.io.File;
import java.util.List;

/* Callback which makes the picked image the new photo */
class PickerCallback extends pl.aprilapps.easyphotopicker.DefaultCallback {

    final MainActivity activity;

    PickerCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagePickerError(Exception e, pl.aprilapps.easyphotopicker.EasyImage.ImageSource source, int type) {
        e.printStackTrace();
    }

    @Override
    public void onImagesPicked(List<File> imageFiles, pl.aprilapps.easyphotopicker.EasyImage.ImageSource source, int type) {
        // An empty list leaves the current photo in place.
        if (imageFiles.size() > 0) {
            activity.imageUri = Uri.fromFile(imageFiles.get(0)).toString();
            activity.intensitySeekBar.setProgress(0);
            activity.loadPhoto();
        }
    }

    @Override
    public void onCanceled(pl.aprilapps.easyphotopicker.EasyImage.ImageSource source, int type) {
        // Cancelled
    }
}
