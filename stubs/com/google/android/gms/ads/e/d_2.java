// Stand-in for Google Mobile Ads' rewarded video listener (short name e.d_2).
package com.google.android.gms.ads.e;

public interface d_2 {

    void H();

    void O();

    void P();

    void S();

    void a(b_2 reward);

    void b(int errorCode);

    void j();

    void k();
}
