/*
 * Keeps the battery and date complications current. On create, the engine registers receivers for
 * battery changes and time-zone changes and enables the battery provider; on destroy, it undoes
 * all three. The engine also reports weather support and starts an activity from the custom draw
 * hook. isInExcludedList reports whether this service's class name contains any entry of
 * ExcludedClassNames.excludedNames.
 */
package app.watchface2;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.SurfaceHolder;

import app.watchface.receiver.BatteryUpdateReceiver;
import app.watchface.receiver.DateUpdateReceiver;
import app.watchface.WatchFaceService;

import com.solrerio.wearables.sk.complication.provider.SKBatteryProviderService;
import com.solrerio.wearables.sk.ui.activity.CelebrationActivity;

public class CommonWatchFaceService extends WatchFaceService {
    public class WatchEngine extends WatchFaceService.WatchFaceEngine {

        public BroadcastReceiver batteryReceiver = null;
        public BroadcastReceiver timeZoneReceiver = null;

        @Override
        public boolean hasWeatherSupport() {
            return true;
        }

        @Override
        public void onDrawCustom() {
            Intent intent = new Intent(CommonWatchFaceService.this, CelebrationActivity.class);
            // Needed because the activity is started from a service context, which has no task of
            // its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }


        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);

            IntentFilter batteryFilter = new IntentFilter();
            batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);

            batteryReceiver = new BatteryUpdateReceiver();
            // Battery-changed is a sticky broadcast, so the receiver gets the current state on
            // registration and requests an update straight away.
            registerReceiver(batteryReceiver, batteryFilter);

            SKBatteryProviderService.setEnabled(true);

            IntentFilter timeZoneFilter = new IntentFilter();
            timeZoneFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

            timeZoneReceiver = new DateUpdateReceiver();
            registerReceiver(timeZoneReceiver, timeZoneFilter);

        }

        @Override
        public void onDestroy() {
            super.onDestroy();

            // Reverses each registration and the provider enable from onCreate.
            unregisterReceiver(batteryReceiver);
            SKBatteryProviderService.setEnabled(false);
            unregisterReceiver(timeZoneReceiver);
        }
    }

    @Override
    public boolean isInExcludedList() {
        ComponentName thisClassName = new ComponentName(this, getClass());
        // An empty list returns false. Matching is a substring test, so one entry can match
        // several class names.
        for (String name : ExcludedClassNames.excludedNames) {
            if (thisClassName.getClassName().contains(name)) {
                return true;
            }
        }
        return false;
    }
}
