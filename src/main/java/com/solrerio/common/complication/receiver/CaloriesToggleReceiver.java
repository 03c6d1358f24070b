/*
 * When a broadcast arrives and either the body-sensor or fine-location permission is missing,
 * opens CaloriesPermissionActivity to ask for both. When both are granted it does nothing.
 */
package com.solrerio.common.complication.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.solrerio.common.complication.activity.CaloriesPermissionActivity;

public class CaloriesToggleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // verify permission
        boolean hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.BODY_SENSORS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            Intent activityIntent = new Intent(context, CaloriesPermissionActivity.class);
            // The new-task flag is needed to start an activity from a receiver's context, which is
            // not an activity.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);
        }
    }

}
