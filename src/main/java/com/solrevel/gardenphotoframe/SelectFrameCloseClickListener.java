/*
 * Close-button handler: each click calls hidePanel on the SelectFrameActivity passed in, with no
 * other condition or state.
 */
package com.solrevel.gardenphotoframe;

import android.view.View;

class SelectFrameCloseClickListener implements View.OnClickListener {
  final SelectFrameActivity activity;

  SelectFrameCloseClickListener(SelectFrameActivity activity) {
    this.activity = activity;
  }

  /**
   * Closes the online-frames panel, without the connectivity check that
   * SelectFrameNetworkClickListener makes.
   */
  @Override
  public void onClick(View view) {
    this.activity.hidePanel();
  }
}
