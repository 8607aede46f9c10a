/*
 * Size-bar handler: each value goes to setTextSize, which reads a plain number as scaled pixels,
 * so a value of 24 gives 24sp text in the dialog's input.
 */
package com.solrevel.gardenphotoframe;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/* The text dialog's size bar: its value is the text size */
class TextSizeChangeListener implements DiscreteSeekBar.OnProgressChangeListener {

    final MainActivity.TextDialog dialog;

    TextSizeChangeListener(final MainActivity.TextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        dialog.textInput.setTextSize(value);
    }
}
