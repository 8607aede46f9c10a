// Small working replacement for a colour picker dialog library: holds the wheel types.
package com.flask.colorpicker;

public class ColorPickerView {

    public enum WHEEL_TYPE {
        FLOWER,
        CIRCLE
    }
}
