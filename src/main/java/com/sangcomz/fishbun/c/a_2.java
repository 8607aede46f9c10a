package com.sangcomz.fishbun.c;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.sangcomz.fishbun.R;

/**
 * Checks and requests the read and write external storage permissions for the Context passed in.
 * When a request is made, that Context must be an Activity.
 */
public class a_2 {

    /**
     * For permission
     */
    private Context a_5;

    public a_2(Context context) {
        this.a_5 = context;
    }

    /**
     * Returns true only when both permissions are already granted. Otherwise it starts a request
     * with code 28 and returns false, so the grant arrives later in the permission-result
     * callback.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean a() {
        new com.sangcomz.fishbun.b.a_2();

        int readPermission = android.support.v4.content.ContextCompat.checkSelfPermission(a_5, "android.permission.READ_EXTERNAL_STORAGE");
        int writePermission = android.support.v4.content.ContextCompat.checkSelfPermission(a_5, "android.permission.WRITE_EXTERNAL_STORAGE");

        if (readPermission == PackageManager.PERMISSION_GRANTED
                && writePermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            // Both branches request the same permissions
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) a_5, "android.permission.READ_EXTERNAL_STORAGE")) {
                ActivityCompat.requestPermissions((Activity) a_5, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                        28);
            } else {
                ActivityCompat.requestPermissions((Activity) a_5, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                        28);
            }
        }
        return false;
    }

    public void b() {
        Toast.makeText(a_5, R.string.msg_permission, Toast.LENGTH_SHORT).show();
    }
}
