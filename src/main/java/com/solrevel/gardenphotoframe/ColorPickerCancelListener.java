/*
 * Cancel-button handler for the text dialog's colour picker; its empty onClick leaves the text
 * colour unchanged, and the stored dialog is never read.
 */
package com.solrevel.gardenphotoframe;

import android.content.DialogInterface;

/**
 * Dialog button listener that holds its TextDialog and does nothing on any click.
 */
class ColorPickerCancelListener implements DialogInterface.OnClickListener {
  final MainActivity.TextDialog handler;

  ColorPickerCancelListener(MainActivity.TextDialog handler) {
    this.handler = handler;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
