/*
 * A confirm-button listener that marks a reward as pending on SelectFrameActivity, closes the
 * dialog, then shows the rewarded ad.
 */
package com.solrevel.gardenphotoframe;

import android.support.v7.app.AlertDialog;
import android.view.View;

class SelectFrameConfirmClickListener implements View.OnClickListener {
  final SelectFrameActivity activity;
  final AlertDialog dialog;

  SelectFrameConfirmClickListener(SelectFrameActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // Set first, so the flag is already true when showRewardedAd runs.
    this.activity.rewardPending = true;
    this.dialog.dismiss();
    this.activity.showRewardedAd();
  }
}
