// Small working replacement for a colour picker dialog library: the dialog builder. It shows a
// grid of colour swatches (the initial colour, then colours around the hue wheel).
package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridLayout;
import java.util.ArrayList;
import java.util.List;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    private final Context context;
    private String title;
    private int initialColor = Color.WHITE;
    private ColorPickerView.WHEEL_TYPE wheelType = ColorPickerView.WHEEL_TYPE.FLOWER;
    private int density = 12;
    private OnColorSelectedListener selectedListener;
    private String positiveText;
    private ColorPickerClickListener positiveListener;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private int selectedColor;
    private View selectedView;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        this.initialColor = initialColor;
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.selectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, ColorPickerClickListener positiveListener) {
        this.positiveText = text;
        this.positiveListener = positiveListener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener negativeListener) {
        this.negativeText = text;
        this.negativeListener = negativeListener;
        return this;
    }

    /**
     * Unlike the library's dialog, which draws a colour wheel with sliders, this builds a
     * six-column grid of solid swatches: the initial colour first, then density full-saturation
     * hues 360/density degrees apart (12 gives 30° steps), plus a half-saturation ring only for
     * FLOWER. The positive button hands over the last tapped swatch colour and this swatch list.
     */
    public AlertDialog build() {
        List<Integer> list = new ArrayList<Integer>();
        list.add(initialColor);
        for (int i = 0; i < density; i++) {
            list.add(Color.HSVToColor(new float[] {i * 360f / density, 1f, 1f}));
        }
        if (wheelType == ColorPickerView.WHEEL_TYPE.FLOWER) {
            // A lighter second ring.
            for (int i = 0; i < density; i++) {
                list.add(Color.HSVToColor(new float[] {i * 360f / density, 0.5f, 1f}));
            }
        }
        final Integer[] colors = list.toArray(new Integer[list.size()]);
        selectedColor = initialColor;
        float scale = context.getResources().getDisplayMetrics().density;
        int size = (int) (40 * scale);
        int margin = (int) (4 * scale);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(6);
        grid.setPadding(margin * 4, margin * 4, margin * 4, margin * 4);
        for (int i = 0; i < colors.length; i++) {
            final int color = colors[i];
            View swatch = new View(context);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            swatch.setLayoutParams(params);
            mark(swatch, color, i == 0);
            if (i == 0) {
                selectedView = swatch;
            }
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mark(selectedView, selectedColor, false);
                    selectedView = view;
                    selectedColor = color;
                    mark(view, color, true);
                    if (selectedListener != null) {
                        selectedListener.onColorSelected(color);
                    }
                }
            });
            grid.addView(swatch);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(grid);
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, selectedColor, colors);
                }
            }
        });
        builder.setNegativeButton(negativeText, negativeListener);
        return builder.create();
    }

    /** Solid swatch; the selected one gets a dark border. */
    private void mark(View view, int color, boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        float scale = context.getResources().getDisplayMetrics().density;
        drawable.setStroke((int) ((selected ? 3 : 1) * scale), selected ? Color.DKGRAY : Color.LTGRAY);
        view.setBackground(drawable);
    }
}
