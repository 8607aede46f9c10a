/* A small working replacement for FishBun's entry point. */
package com.sangcomz.fishbun;

import android.app.Activity;

public class FishBun {

    private final Activity activity;

    private FishBun(Activity activity) {
        this.activity = activity;
    }

    public static FishBun with(Activity activity) {
        return new FishBun(activity);
    }

    /* Sets the image adapter the picker screen loads its thumbnails with. */
    public FishBunCreator setImageAdapter(com.sangcomz.fishbun.adapter.image.impl.GlideAdapter imageAdapter) {
        PickerActivity.adapter = imageAdapter;
        return new FishBunCreator(activity);
    }
}
