/* A small working replacement for EasyImage: camera and gallery intents and their results. */
package pl.aprilapps.easyphotopicker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

public class EasyImage {

    /* The image source. */
    public enum ImageSource { GALLERY, CAMERA }

    private static final int CAMERA_REQUEST = 7461;
    private static final int GALLERY_REQUEST = 7462;

    /**
     * These are kept only in static fields, so they are lost if the process restarts while the
     * camera app is open; the library saves them in shared preferences.
     */
    private static File cameraFile;
    private static int lastType;

    /* Camera: false when no app can take the picture. */
    public static boolean openCamera(Activity activity, int type) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        File file = new File(activity.getExternalCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            file.createNewFile();
        } catch (IOException e) {
            return false;
        }
        cameraFile = file;
        lastType = type;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, CAMERA_REQUEST);
        return true;
    }

    /* Gallery: false when no app can pick an image. */
    public static boolean openGallery(Activity activity, int type) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        lastType = type;
        activity.startActivityForResult(intent, GALLERY_REQUEST);
        return true;
    }

    /* Whether external storage may be written. */
    public static boolean a(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /* Answers only this class's own request codes. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                         DefaultCallback callbacks) {
        ImageSource source;
        if (requestCode == CAMERA_REQUEST) {
            source = ImageSource.CAMERA;
        } else if (requestCode == GALLERY_REQUEST) {
            source = ImageSource.GALLERY;
        } else {
            return;
        }
        List<File> files = null;
        try {
            if (source == ImageSource.CAMERA && resultCode == Activity.RESULT_OK) {
                files = Collections.singletonList(cameraFile);
            } else if (source == ImageSource.CAMERA) {
                cameraFile.delete();
            } else if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                File file = new File(activity.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
                InputStream in = activity.getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                    out.close();
                }
                files = Collections.singletonList(file);
            }
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source, lastType);
            return;
        }
        if (files != null) {
            callbacks.onImagesPicked(files, source, lastType);
        } else {
            callbacks.onCanceled(source, lastType);
        }
    }
}
