// Stand-in for Google Mobile Ads' AdView (banner): a plain empty view that loads nothing; no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads and shows nothing, unlike the SDK's banner.
     */
    public void loadAd(AdRequest request) {
    }
}
