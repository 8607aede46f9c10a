package com.solrevel.gardenphotoframe;

import java.util.ArrayList;
import java.util.Iterator;

class SelectFrameDataListener implements com.google.firebase.database.v {
  final SelectFrameActivity activity;

  SelectFrameDataListener(SelectFrameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(com.google.firebase.database.c_2 snapshot) {
    // Every data change replaces gifList with a fresh list, so entries never pile up across
    // updates.
    this.activity.gifList = new ArrayList();
    Iterator iterator = snapshot.a().iterator();

    while (iterator.hasNext()) {
      com.google.firebase.database.c_2 child = (com.google.firebase.database.c_2) iterator.next();
      GifModel model = child.a(GifModel.class);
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
  public void a(com.google.firebase.database.d_2 error) {
    this.activity.showLoadError();
  }
}
