/*
 * A dialog button listener that forwards the click to SaveActivity.deleteFile and ignores the
 * dialog and button index.
 */
package com.solrevel.gardenphotoframe;

import android.content.DialogInterface;

class SaveDeleteClickListener implements DialogInterface.OnClickListener {
  final SaveActivity activity;

  SaveDeleteClickListener(SaveActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.activity.deleteFile();
  }
}
