package com.solrevel.gardenphotoframe;

import android.view.View;

class SelectFrameRetryClickListener implements View.OnClickListener {
  final SelectFrameActivity activity;

  SelectFrameRetryClickListener(SelectFrameActivity activity) {
    this.activity = activity;
  }

  /**
   * Retries through the activity without the connectivity check that
   * SelectFrameNetworkClickListener makes.
   */
  @Override
  public void onClick(View view) {
    this.activity.hidePanel();
  }
}
