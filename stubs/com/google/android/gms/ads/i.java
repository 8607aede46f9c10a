// Stand-in for Google Mobile Ads' rewarded video entry point (short name i): hands out a
// test rewarded video ad; no network.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.e.c_2;

public class i {

    public static c_2 a(Context context) {
        return new c_2();
    }
}
