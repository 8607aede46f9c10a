// Stand-in for Google Mobile Ads' RewardItem: an empty marker.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
