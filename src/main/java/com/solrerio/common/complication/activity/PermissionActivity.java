package com.solrerio.common.complication.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.wearable.activity.WearableActivity;

import com.solrerio.wearables.sk.R;

import java.util.ArrayList;

/**
 * Requests every permission named in the "permissions" extra once any of them is missing, then
 * records permanent denials.
 */
public class PermissionActivity extends WearableActivity {

    /**
     * Told the outcome of each permission the activity asked for.
     */
    public interface ResultCallback {
        void onResult(String permission, boolean granted);
    }

    /**
     * The callback of the last ensurePermission call that had to ask; it is told the result once.
     */
    public static ResultCallback resultCallback;

    /**
     * Returns false when the location permission is already granted. Otherwise opens this activity
     * to ask for it, keeps callback for the result and returns true.
     */
    public static boolean ensurePermission(Context context, ResultCallback callback) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        resultCallback = callback;
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putStringArrayListExtra("permissions", permissions);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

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
            setContentView(R.layout.activity_detail);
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
            if (resultCallback != null) {
                resultCallback.onResult(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
        }
        resultCallback = null;
        // Finishes whatever the outcome.
        finish();
    }
}
