/*
 * Receives the picker library's results for the gallery and camera requests. It hands the first
 * picked file to SelectImageActivity, which stores the path and starts the crop. Errors are only
 * printed, and a cancel does nothing.
 */
package com.solrevel.gardenphotoframe;

import android.net.Uri;

import java.io.File;
import java.util.List;

/* Callback which receives images after selection */
class ImagePickCallback extends pl.aprilapps.easyphotopicker.DefaultCallback {

    final SelectImageActivity activity;

    ImagePickCallback(final SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagePickerError(Exception e, pl.aprilapps.easyphotopicker.EasyImage.ImageSource source, int type) {
        e.printStackTrace();
    }

    @Override
    public void onImagesPicked(List<File> imageFiles, pl.aprilapps.easyphotopicker.EasyImage.ImageSource source, int type) {
        // An empty list is ignored; when several files arrive, only the first one is used.
        if (imageFiles.size() > 0) {
            activity.imageUri = imageFiles.get(0).toString();
            activity.startCrop(Uri.fromFile(imageFiles.get(0)));
        }
    }

    @Override
    public void onCanceled(pl.aprilapps.easyphotopicker.EasyImage.ImageSource source, int type) {
        // Cancelled
    }
}
