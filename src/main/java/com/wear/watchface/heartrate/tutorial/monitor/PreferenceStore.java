package com.wear.watchface.heartrate.tutorial.monitor;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrerio.wearables.sk.R;

/**
 * The heart-rate preferences: the same heartrate_values file that the complication, the tutorial
 * and ClearPrefsReceiver read and write ("average", "timestamp", "failures", "has_seen_tutorial",
 * "has_shown_error").
 */
public final class PreferenceStore {
    private static PreferenceStore instance;

    public final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        preferences = context.getSharedPreferences(context.getString(R.string.heartrate_values), Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context.getApplicationContext());
        }
        return instance;
    }
}
