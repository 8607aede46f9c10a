/*
 * Confirm-button handler of the colour picker: the colour chosen when the user presses OK becomes
 * the text colour of the TextDialog given at construction.
 */
package com.solrevel.gardenphotoframe;

import android.content.DialogInterface;

class ColorPickerOkListener implements com.flask.colorpicker.builder.ColorPickerClickListener {
    final MainActivity.TextDialog handler;

    ColorPickerOkListener(MainActivity.TextDialog handler) {
        this.handler = handler;
    }

    /**
     * Passes the int argument to setTextColor. The array argument is not read.
     */
    @Override
    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        this.handler.setTextColor(selectedColor);
    }
}
