/* A small working replacement for FishBun's picker settings builder. */
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

public class FishBunCreator {

    private final Activity activity;
    private int maxCount = 1;
    private int spanCount = 4;
    private String title;
    private String textOnLimitReached;
    private String textOnNothingSelected;

    FishBunCreator(Activity activity) {
        this.activity = activity;
    }

    /* The boolean options, minCount, colours, album span and "all" title are not needed here:
       they store nothing. */
    public FishBunCreator c(boolean value) {
        return this;
    }

    public FishBunCreator a(boolean value) {
        return this;
    }

    public FishBunCreator b(boolean value) {
        return this;
    }

    public FishBunCreator d(boolean value) {
        return this;
    }

    public FishBunCreator setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /**
     * Ignored here, so the picker never enforces a minimum, unlike FishBun.
     */
    public FishBunCreator setMinCount(int minCount) {
        return this;
    }

    public FishBunCreator setPickerSpanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public FishBunCreator setActionBarColor(int color, int statusBarColor, boolean lightStatusBar) {
        return this;
    }

    public FishBunCreator setActionBarTitleColor(int titleColor) {
        return this;
    }

    public FishBunCreator setAlbumSpanCount(int portrait, int landscape) {
        return this;
    }

    public FishBunCreator setAllViewTitle(String allViewTitle) {
        return this;
    }

    public FishBunCreator setActionBarTitle(String actionBarTitle) {
        this.title = actionBarTitle;
        return this;
    }

    public FishBunCreator textOnImagesSelectionLimitReached(String textOnLimitReached) {
        this.textOnLimitReached = textOnLimitReached;
        return this;
    }

    public FishBunCreator textOnNothingSelected(String textOnNothingSelected) {
        this.textOnNothingSelected = textOnNothingSelected;
        return this;
    }

    /* Starts the picker; the result arrives under request code 27. */
    public void startAlbum() {
        // Goes straight to the picker screen, skipping the album list FishBun opens first.
        Intent intent = new Intent(activity, PickerActivity.class);
        intent.putExtra(PickerActivity.MAX, maxCount);
        intent.putExtra(PickerActivity.SPAN, spanCount);
        intent.putExtra(PickerActivity.TITLE, title);
        intent.putExtra(PickerActivity.LIMIT, textOnLimitReached);
        intent.putExtra(PickerActivity.NOTHING, textOnNothingSelected);
        activity.startActivityForResult(intent, 27);
    }
}
