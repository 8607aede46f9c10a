// Stand-in for Google Mobile Ads' rewarded video ad (short name e.c_2): loads succeed at once
// with a plain test ad and show grants the reward; no network. Callbacks are posted to the main looper.
package com.google.android.gms.ads.e;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class c_2 {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private d_2 listener;
    private boolean loaded;

    public c_2() {
    }

    public void a(d_2 listener) {
        this.listener = listener;
    }

    public void a(String adUnitId, AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.S();
            }
        });
    }

    public boolean L() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.H();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.P();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(new b_2());
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.k();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.O();
            }
        });
    }

    public void a(Context context) {
    }

    public void b(Context context) {
    }
}
