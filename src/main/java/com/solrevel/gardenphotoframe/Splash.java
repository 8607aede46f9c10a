/*
 * Launch screen that sets up the ads SDK and AdManager, asks for storage and camera permissions,
 * and after a fixed delay opens SelectImageActivity and finishes. The permission result is written
 * to GardenPhotoFrameApplication.enabled, both when it is checked in onCreate and when the user
 * answers the request. The delayed start is posted in onResume and removed in onPause, so the wait
 * restarts in full each time the screen returns to the foreground.
 */
package com.solrevel.gardenphotoframe;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;

public class Splash extends Activity {

    /**
     * Wait in milliseconds before the image screen opens, counted from each onResume.
     */
    long splashDelayMs = 3000;
    Handler handler = new Handler();
    Runnable delayedStart;

    // App specific permission methods
    public boolean hasStoragePermissions() {
        // Below API 23 permissions are granted at install time, so true is returned without any
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int storagePermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int cameraPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
            if (storagePermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED) {
                // Asks for three permissions under request code 1 and returns false; the user's
                // answer arrives in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ads SDK is set up first, before super.onCreate and before AdManager.init below.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        //General app initialization
        GardenPhotoFrameApplication.enabled = hasStoragePermissions();
        //Frame Selection ad initialization
        AdManager.getInstance().init(this);
        //Transition timer
        delayedStart = new Runnable() {
            public void run() {
                startActivity(new Intent(Splash.this, SelectImageActivity.class));
                finish();
            }
        };
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (null != delayedStart) {
            handler.removeCallbacks(delayedStart);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first two results, write storage and camera, are checked. A denial of either
        // one sets enabled to false and closes the splash, and onPause then removes the pending
        // start. An empty array leaves enabled as it was.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    GardenPhotoFrameApplication.enabled = true;
                } else {
                    GardenPhotoFrameApplication.enabled = false;
                    finish();
                }
            } else {
                GardenPhotoFrameApplication.enabled = false;
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted again on every resume. Because onPause removes it each time, a fresh 3000 ms wait
        // starts after each return to the foreground.
        if (null != delayedStart) {
            handler.postDelayed(delayedStart, splashDelayMs);
        }
    }
}
