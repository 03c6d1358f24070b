/*
 * Asks for the body-sensor and fine-location permissions when either is missing, then closes once
 * the system reports the outcome. onCreate sets a placeholder layout only when it has to ask.
 * onRequestPermissionsResult logs each permission's result code and finishes, so the activity
 * stays open while the system prompt is pending.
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

public class CaloriesPermissionActivity extends WearableActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BODY_SENSORS) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            setContentView(R.layout.activity_detail);
            // Both permissions go into one prompt even when only one is missing, and the result
            // handler ignores request code 1.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BODY_SENSORS, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            Log.i("CaloriesPermissionActivity", "onRequestPermissionsResult " + permissions[i] + " isGranted " + grantResults[i]);
        }
        finish();
    }
}
