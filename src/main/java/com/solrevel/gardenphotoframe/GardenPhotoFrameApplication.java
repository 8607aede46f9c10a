/*
 * Sets up process-wide state before any activity starts. Multidex is installed as the base context
 * attaches, then onCreate initializes Firebase and stores the root database reference in a static
 * field. The static photoFiles list is read and trimmed by the image slider activity.
 */
package com.solrevel.gardenphotoframe;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.google.firebase.database.DatabaseReference;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class GardenPhotoFrameApplication extends Application {

    public static DatabaseReference database;

    public static boolean enabled;
    public static ArrayList<File> photoFiles;

    static {
        android.support.v7.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        com.google.firebase.FirebaseApp.initializeApp(this);
        database = com.google.firebase.database.FirebaseDatabase.getInstance().getReference();

        // From API 24, the StrictMode method is found by reflection and invoked; a failure is
        // printed and startup continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
