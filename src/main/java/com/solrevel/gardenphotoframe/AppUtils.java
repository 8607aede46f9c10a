/*
 * Static helpers that hold app-wide name strings, build the list of bundled frame image URLs and
 * check whether a network connection is up.
 */
package com.solrevel.gardenphotoframe;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class AppUtils {

    public static String appName = "GardenPhotoFrame";
    public static String appFolderName = "GardenPhotoFrame";
    public static String appFilePrefix = "GardenPhotoFrame_";
    private static String assetPrefix = "file:///android_asset/";

    public static ArrayList<String> getFrameUrls() {
        ArrayList<String> frameUrlMap = new ArrayList<String>();

        for (int i = 1; i <=24; i++) {
            String frameUrl = "frames/frame" + i + ".png";
            frameUrlMap.add(assetPrefix + frameUrl);
        }

        return frameUrlMap;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network at all, and also when one exists but is
        // not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

}
