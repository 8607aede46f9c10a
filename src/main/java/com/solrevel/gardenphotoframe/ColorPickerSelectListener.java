/*
 * Live-selection listener for the colour picker; picking a colour before confirming changes
 * nothing, because only the OK handler applies it.
 */
package com.solrevel.gardenphotoframe;

class ColorPickerSelectListener implements com.flask.colorpicker.OnColorSelectedListener {
  final MainActivity.TextDialog handler;

  ColorPickerSelectListener(MainActivity.TextDialog handler) {
    this.handler = handler;
  }

  /**
   * Selection callback with no effect. The int argument is ignored.
   */
  @Override
  public void onColorSelected(int selected) {
  }
}
