/*
 * A dialog button listener that dismisses the activity's deleteDialog field, not the dialog passed
 * in, so that field must be set first.
 */
package com.solrevel.gardenphotoframe;

import android.content.DialogInterface;

class SaveDismissClickListener implements DialogInterface.OnClickListener {
  final SaveActivity activity;

  SaveDismissClickListener(SaveActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.activity.deleteDialog.dismiss();
  }
}
