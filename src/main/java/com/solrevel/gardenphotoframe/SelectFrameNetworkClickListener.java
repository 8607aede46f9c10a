package com.solrevel.gardenphotoframe;

import android.view.View;
import android.widget.Toast;

class SelectFrameNetworkClickListener implements View.OnClickListener {
  final SelectFrameActivity activity;

  SelectFrameNetworkClickListener(SelectFrameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Reload state is reset before frames load again. Without a connection, only a short toast
    // appears.
    if (AppUtils.isNetworkAvailable(this.activity.getApplicationContext())) {
      this.activity.showPanel();
      this.activity.loadGifs();
    } else {
      Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
    }

  }
}
