package com.solrevel.gardenphotoframe;

import android.content.DialogInterface;

class MainItemSelectListener implements b.b.a.a.a_2 {
    final MainActivity.TextDialog handler;

    MainItemSelectListener(MainActivity.TextDialog handler) {
        this.handler = handler;
    }

    /**
     * Passes the int argument to setTextColor. The array argument is not read.
     */
    @Override
    public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        this.handler.setTextColor(selectedColor);
    }
}
