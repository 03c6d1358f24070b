/*
 * Handles the two buttons of the holiday notification and any other broadcast sent to this
 * receiver. Set-face stores the chosen dial as JSON under SK_HOLIDAY, makes the holiday service
 * the active face, removes the notice and returns home; cancel only removes the notice. Any other
 * broadcast books the daily notification job again, but only on non-user builds or with debug
 * enabled.
 */
package com.solrerio.wearables.sk.faces.holiday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import app.core.AppContext;

import app.utils.CommonUtils;
import app.watchface.DeviceUtils;

import java.util.Arrays;

public final class SKHolidayBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to 0 when absent, so such an intent cancels or schedules under id 0.
        int notificId = intent.getIntExtra("notification_id", 0);
        Log.i("----", "onReceive: " + notificId + " with dialStyleId: " + intent.getStringExtra("dial_color"));
        try {
            String action = intent.getAction();
            if (action != null) {
                // The hash test picks a candidate branch and equals confirms it; a different
                // action whose hash matches falls through to the scheduling step.
                int hashCode = action.hashCode();
                if (hashCode != -802308193) {
                    if (hashCode == 842225439 && action.equals("com.solrerio.wearables.sk.faces.holiday.ACTION_CANCEL")) {
                        SKHolidayNotificationService.cancelNotification(notificId, context);
                        return;
                    }
                } else if (action.equals("com.solrerio.wearables.sk.faces.holiday.ACTION_SET_FACE")) {
                    // Dial "7" stores {"dialColor":"7"}; a missing extra is formatted as null,
                    // giving {"dialColor":"null"}.
                    CommonUtils.saveJsonForKey(context, "SK_HOLIDAY", String.format("{\"dialColor\":\"%s\"}", Arrays.copyOf(new Object[]{intent.getStringExtra("dial_color")}, 1)));
                    Context applicationContext = context.getApplicationContext();
                    String packageName = applicationContext.getPackageName();
                    DeviceUtils.setActiveWatchFace(context, packageName, SKHolidayWatchFaceService.class.getName());
                    SKHolidayNotificationService.cancelNotification(notificId, context);
                    CommonUtils.goToHome(context);
                    return;
                }
            }
            if (!Build.TYPE.contentEquals("user") || AppContext.isDebugEnabled(context)) {
                SKHolidayNotificationService.scheduleNotification(notificId, context);
            }
        } catch (Exception e) {
            Log.e("javaClass", "Error: " + e);
        }
    }
}
