/*
 * Brightness control: each bar change redraws currentBitmap into a new ARGB_8888 bitmap through a
 * colour matrix and shows that, leaving currentBitmap untouched so changes never add up.
 */
package com.solrevel.gardenphotoframe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.SeekBar;

/* Brightness bar: shows currentBitmap with the bar's value added to each colour channel */
class IntensityChangeListener implements SeekBar.OnSeekBarChangeListener {

    final MainActivity activity;

    IntensityChangeListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Bitmap source = activity.currentBitmap;
        // No photo has loaded yet, so there is nothing to brighten.
        if (source == null) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // The fifth column adds progress to red, green and blue on the 0 to 255 scale, with
        // clamping: a red of 100 at progress 40 becomes 140, while 230 becomes 255. Alpha is
        // copied unchanged.
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                1, 0, 0, 0, progress,
                0, 1, 0, 0, progress,
                0, 0, 1, 0, progress,
                0, 0, 0, 1, 0})));
        new Canvas(bitmap).drawBitmap(source, 0, 0, paint);
        activity.photoView.setImageBitmap(bitmap);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
