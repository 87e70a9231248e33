package com.lanlenor.mylib.Utility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Replacement for the maker's library (com.lanlenor.mylib), which is not to be had: the
 * microphone permission of an activity.
 */
public class BMACPermissions {

    private static final int RECORD_PERMISSION_REQUEST_CODE = 1;
    private final Activity activity;

    public BMACPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean checkPermissionForRecord() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissionForRecord() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO},
                RECORD_PERMISSION_REQUEST_CODE);
    }
}
