// Stand-in for Google Mobile Ads' UnifiedNativeAd: a plain test ad with a headline and a call
// to action; icon, rating and advertiser are null.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {

    public UnifiedNativeAd() {
    }

    /**
     * Fixed text here; the SDK returns the served ad's headline.
     */
    public String getHeadline() {
        return "Test Ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
