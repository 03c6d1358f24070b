package com.solrerio.common.complication.activity;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.wearable.activity.WearableActivity;

import com.watchface.heartrate.tutorial.res.LayoutIds;

import java.util.ArrayList;

/**
 * Requests every permission named in the "permissions" extra once any of them is missing, then
 * records permanent denials.
 */
public class PermissionActivity extends WearableActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayList<String> permissions = getIntent().getStringArrayListExtra("permissions");

        boolean allPermissionGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                allPermissionGranted = false;
                break;
            }
        }
        // for missing any permission
        if (!allPermissionGranted) {
            setContentView(LayoutIds.activity_detail);
            String[] permissionsArr = new String[permissions.size()];
            for (int i = 0; i < permissions.size(); i++) {
                permissionsArr[i] = permissions.get(i);
            }
            // Request code is 1000 for a single permission and 1 for several; the result handler
            // reads neither.
            ActivityCompat.requestPermissions(this, permissionsArr, permissions.size() == 1 ? 1000 : 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // After a request returns, a permission still denied with no rationale to show means
            // the user chose not to be asked again.
            boolean shouldShowRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            // check if select DONT ASK AGAIN
            if (!shouldShowRequestPermission && ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                // remember the permission as permanently denied
                String missingPermission = permissions[i];
                // Stored under the permission's own name in "GENERIC_PREFERENCES", true meaning
                // permanently denied; nothing here clears it.
                SharedPreferences.Editor editor = getSharedPreferences("GENERIC_PREFERENCES", MODE_PRIVATE).edit();
                editor.putBoolean(permissions[i], true);
                editor.apply();
            }
        }
        // Finishes whatever the outcome.
        finish();
    }
}
