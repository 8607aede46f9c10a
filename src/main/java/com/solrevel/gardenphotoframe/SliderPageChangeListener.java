/*
 * Page listener for the image slider: each selected page index is written to
 * ImageSliderView.position, so that field names the page on screen.
 */
package com.solrevel.gardenphotoframe;

import android.support.v4.view.ViewPager;

/* Keeps the slider's position on the page shown */
class SliderPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final ImageSliderView activity;

    SliderPageChangeListener(final ImageSliderView activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.position = position;
    }
}
