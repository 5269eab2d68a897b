/*
 * Requests storage write, storage read and camera permissions together from the activity given at
 * construction, but only when at least one is missing. The answer reaches that activity's
 * permission-result callback with request code 112.
 */
package com.belrivik.maker.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

public class PermissionsUtil {
    public static String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    private final int PERMISSION_REQUEST_CODE = 112;
    private Activity mActivity;

    public PermissionsUtil(Activity activity) {
        this.mActivity = activity;
    }

    public void checkPermission() {
        if (!hasPermissions(mActivity, PERMISSIONS)) {
            ActivityCompat.requestPermissions(mActivity, PERMISSIONS, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Returns true for a null context or a null array without checking anything, and returns false
     * at the first permission not granted.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
