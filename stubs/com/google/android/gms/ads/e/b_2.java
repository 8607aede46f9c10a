// Stand-in for Google Mobile Ads' reward item (short name e.b_2): an empty marker.
package com.google.android.gms.ads.e;

public class b_2 {
}
