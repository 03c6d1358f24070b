/*
 * Asks for the fine-location permission when it is missing and closes once the system answers. The
 * placeholder layout is set only in that case. The result handler logs each permission's result
 * code and finishes, whatever request code comes back.
 */
package com.solrerio.common.complication.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;

import com.solrerio.wearables.sk.R;

public class DistancePermissionActivity extends WearableActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            setContentView(R.layout.activity_detail);
            // Request code 1001 is not checked in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1001);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            Log.i("DistancePermissionActivity", "onRequestPermissionsResult " + permissions[i] + " isGranted " + grantResults[i]);
        }
        finish();
    }
}
