package com.solrevel.gardenphotoframe;

class MainSelectionListener implements b.b.a.g {
  final MainActivity.TextDialog handler;

  MainSelectionListener(MainActivity.TextDialog handler) {
    this.handler = handler;
  }

  /**
   * Selection callback with no effect. The int argument is ignored.
   */
  @Override
  public void a(int selected) {
  }
}
