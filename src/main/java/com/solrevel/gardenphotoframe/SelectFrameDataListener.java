/*
 * A Firebase value listener that rebuilds SelectFrameActivity's gifList from the snapshot's
 * children on every data change. It maps each child to a GifModel, reverses the order, and calls
 * setupAdapter. A cancelled read shows the load error instead.
 */
package com.solrevel.gardenphotoframe;

import java.util.ArrayList;
import java.util.Iterator;

class SelectFrameDataListener implements com.google.firebase.database.ValueEventListener {
  final SelectFrameActivity activity;

  SelectFrameDataListener(SelectFrameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
    // A fresh list replaces the old one on each change, so entries never pile up across updates.
    this.activity.gifList = new ArrayList();
    Iterator iterator = snapshot.getChildren().iterator();

    while (iterator.hasNext()) {
      com.google.firebase.database.DataSnapshot child = (com.google.firebase.database.DataSnapshot) iterator.next();
      // Child fields map onto GifModel by name.
      GifModel model = child.getValue(GifModel.class);
      this.activity.gifList.add(model);
    }

    // reverseList runs only with two or more entries. With zero or one entry, the list
    // reaches setupAdapter unchanged.
    if (this.activity.gifList.size() > 1) {
      this.activity.reverseList(this.activity.gifList);
    }

    this.activity.setupAdapter();
  }

  @Override
  public void onCancelled(com.google.firebase.database.DatabaseError error) {
    this.activity.showLoadError();
  }
}
