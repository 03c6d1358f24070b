/*
 * Erases the stored last heart-rate reading, its time and average, from the heart-rate preferences
 * file, so HeartRateComplicationService then reads its defaults of 0 and shows its empty
 * placeholders.
 */
package com.solrerio.wearables.hrm.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.solrerio.wearables.sk.R;

public class ClearPrefsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences.Editor edit = context.getSharedPreferences(
                context.getString(R.string.heartrate_values),
                Context.MODE_PRIVATE)
                .edit();
        edit.remove("timestamp");
        edit.remove("average");
        edit.apply();
    }
}
