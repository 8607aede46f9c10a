// Stand-in for Google Mobile Ads' UnifiedNativeAd: a plain test ad with a headline and a call
// to action; icon, rating and advertiser are null.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {

    public UnifiedNativeAd() {
    }

    public String d() {
        return "Test Ad";
    }

    public String c() {
        return "Open";
    }

    public NativeAd.Image e() {
        return null;
    }

    public Double h() {
        return null;
    }

    public String a() {
        return null;
    }

    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
