/*
 * A cancel-button listener that only dismisses the dialog it was built with. The activity
 * reference it holds goes unused here.
 */
package com.solrevel.gardenphotoframe;

import android.support.v7.app.AlertDialog;
import android.view.View;

class SelectFrameCancelClickListener implements View.OnClickListener {
  final SelectFrameActivity activity;
  final AlertDialog dialog;

  SelectFrameCancelClickListener(SelectFrameActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    this.dialog.dismiss();
  }
}
