// Small working replacement for a colour picker dialog library: the positive-button listener.
package b.b.a.a;

import android.content.DialogInterface;

public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
