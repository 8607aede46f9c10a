/*
 * Storage-permission helper: checkStoragePermission reports whether read and write external
 * storage are both granted and, when they are not, asks the Activity held in context for both at
 * once. The answer to that request goes to the Activity, not to this class, so a caller treats
 * false as "wait for the permission callback". showPermissionMessage is a separate short toast a
 * caller can show, for example after a refusal.
 */
package com.sangcomz.fishbun.permission;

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
public class PermissionCheck {

    /**
     * For permission
     */
    private Context context;

    public PermissionCheck(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when both permissions are already granted. Otherwise it starts a request
     * with code 28 and returns false, so the grant arrives later in the permission-result
     * callback.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkStoragePermission() {
        new com.sangcomz.fishbun.b.a_2();

        // checkSelfPermission yields either PERMISSION_GRANTED or PERMISSION_DENIED, so the test
        // below needs both to equal GRANTED, and one missing grant is enough to start the request.
        int readPermission = android.support.v4.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
        int writePermission = android.support.v4.content.ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");

        if (readPermission == PackageManager.PERMISSION_GRANTED
                && writePermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            // Both branches request the same permissions
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, "android.permission.READ_EXTERNAL_STORAGE")) {
                // Both permissions go in one request, so one system dialog and one result cover
                // them together.
                ActivityCompat.requestPermissions((Activity) context, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                        28);
            } else {
                ActivityCompat.requestPermissions((Activity) context, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                        28);
            }
        }
        return false;
    }

    public void showPermissionMessage() {
        Toast.makeText(context, R.string.msg_permission, Toast.LENGTH_SHORT).show();
    }
}
