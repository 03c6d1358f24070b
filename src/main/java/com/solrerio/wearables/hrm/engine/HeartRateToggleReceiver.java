/*
 * Handles taps on the heart-rate complication and decides what a tap leads to. A missing
 * permission or an unseen tutorial opens DetailActivity. Three or more recorded failures open
 * ErrorActivity, guarded by has_shown_error. Otherwise a reading starts through ActivityState.
 */
package com.solrerio.wearables.hrm.engine;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.wear.watchface.heartrate.tutorial.monitor.ActivityState;
import com.wear.watchface.heartrate.tutorial.monitor.PreferenceStore;

public class HeartRateToggleReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);

        boolean permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.BODY_SENSORS) == PackageManager.PERMISSION_GRANTED;
        boolean hasSeenTutorial = preferenceStore.preferences.getBoolean("has_seen_tutorial", false);
        boolean hasShownError = preferenceStore.preferences.getBoolean("has_shown_error", false);
        int failures = preferenceStore.preferences.getInt("failures", 0);
        // An intent without the extra counts as manual. createToggleIntent adds no extra, so
        // complication taps start manual readings.
        final boolean manual = intent != null ? intent.getBooleanExtra("isManual", true) : true;

        if (!permitted || !hasSeenTutorial) {
            Intent i = new Intent(context, DetailActivity.class);
            // A receiver has no activity task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            return;
        }

        // Example: with failures at 3 and the flag false, the error screen opens and the flag is
        // set. The next tap, with the flag true, starts a reading.
        if (failures >= 3 && !hasShownError) {
            Intent i = new Intent(context, ErrorActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            SharedPreferences.Editor edit = preferenceStore.preferences.edit();
            edit.putBoolean("has_shown_error", true);
            edit.apply();
        } else {
            String message = "onReceive: failures " + failures;
            ActivityState.startReading(context, manual);
        }
    }

    public static PendingIntent createToggleIntent(Context context, int id) {
        Intent intent = new Intent(context, HeartRateToggleReceiver.class);
        // Using the complication id as the request code keeps one PendingIntent per complication,
        // and FLAG_UPDATE_CURRENT reuses an existing one with the same id.
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
