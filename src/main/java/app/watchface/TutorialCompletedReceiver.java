/*
 * On a tutorial-completed broadcast, while the engine is interactive and the service is not
 * excluded, records the tutorial-completed flag as true in the default shared preferences.
 * FitnessSyncRunnable reads that same key as one of the conditions for starting fitness sign-in.
 */
package app.watchface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import app.resources.StringResources;

public class TutorialCompletedReceiver extends BroadcastReceiver {

    public final WatchFaceService.WatchFaceEngine owner;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WatchFaceService.WatchFaceEngine.isInteractive(owner)) {
            if (!owner.service.isInExcludedList()) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                String key = owner.service.getString(StringResources.pref_wearos_tutorial_completed);
                boolean wizardCompleted = true;

                // apply writes asynchronously; the flag is only ever set to true here, never
                // cleared.
                editor.putBoolean(key, wizardCompleted)
                        .apply();
            }
        }
    }

    public TutorialCompletedReceiver(WatchFaceService.WatchFaceEngine owner) {
        this.owner = owner;
    }
}
