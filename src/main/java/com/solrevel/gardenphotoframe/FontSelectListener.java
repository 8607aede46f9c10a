/*
 * Font spinner handler: the selected position indexes fonts, the list of asset file names given at
 * construction, so that list must be in the same order as the spinner's items.
 */
package com.solrevel.gardenphotoframe;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/* Makes the chosen font of assets/fonts the text's typeface */
class FontSelectListener implements AdapterView.OnItemSelectedListener {

    final MainActivity.TextDialog dialog;
    final List<String> fonts;

    FontSelectListener(final MainActivity.TextDialog dialog, final List<String> fonts) {
        this.dialog = dialog;
        this.fonts = fonts;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // For an entry "x.ttf" the asset path is "fonts/x.ttf"; the typeface is kept on the dialog
        // as well as set on its input.
        dialog.typeface = Typeface.createFromAsset(dialog.getContext().getAssets(), "fonts/" + fonts.get(position));
        dialog.textInput.setTypeface(dialog.typeface);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
