/* A small working replacement for EasyImage's result callback. */
package pl.aprilapps.easyphotopicker;

import java.io.File;
import java.util.List;

public abstract class DefaultCallback {

    /* Picking failed. */
    public abstract void onImagePickerError(Exception e, EasyImage.ImageSource source, int type);

    /* Images were picked. */
    public abstract void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type);

    /* The user cancelled. */
    public abstract void onCanceled(EasyImage.ImageSource source, int type);
}
