package com.solrevel.gardenphotoframe;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All keys share the private "appData" file. A key never written reads as
 * false.
 */
public class AppPreferences
{
    public static void setBooleanPref(Context context, String key, boolean value) {
        SharedPreferences pref = context.getSharedPreferences("appData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBooleanPref(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("appData", Context.MODE_PRIVATE);
        return pref.getBoolean(key,false);
    }
}
