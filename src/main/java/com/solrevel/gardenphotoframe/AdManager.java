/*
 * Single shared holder of one interstitial ad. init must run first, otherwise show finds no ad and
 * calls the listener at once. show remembers the listener only when an ad is really displayed, and
 * the close callback hands control back through that listener.
 */
package com.solrevel.gardenphotoframe;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Interstitial helper. Splash starts the first load; show() plays a loaded ad and proceeds when it
 * closes, or proceeds at once when none is ready. A closed ad is replaced by a new load.
 */
public class AdManager {

    interface ProceedListener {
        void onProceed();
    }

    private static AdManager instance;
    private InterstitialAd interstitialAd;
    private ProceedListener proceedListener;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is used because the ad object lives as long as this singleton,
        // which outlives any single Activity.
        interstitialAd = new InterstitialAd(context.getApplicationContext());
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloading before proceeding lets the next show call find a fresh ad.
                interstitialAd.loadAd(new AdRequest.Builder().build());
                proceedListener.onProceed();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void show(ProceedListener listener) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            proceedListener = listener;
            interstitialAd.show();
        } else {
            listener.onProceed();
        }
    }
}
