package com.solrevel.gardenphotoframe;

class MainSelectionListener implements com.flask.colorpicker.OnColorSelectedListener {
  final MainActivity.TextDialog handler;

  MainSelectionListener(MainActivity.TextDialog handler) {
    this.handler = handler;
  }

  /**
   * Selection callback with no effect. The int argument is ignored.
   */
  @Override
  public void onColorSelected(int selected) {
  }
}
