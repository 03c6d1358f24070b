// Stands in for the wearable support library's WearableActivity (android.support.wearable.activity).
package android.support.wearable.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

/**
 * An activity that may stay on screen in ambient mode once setAmbientEnabled() is called. On this
 * host the device goes ambient when the screen turns off (Intent.ACTION_SCREEN_OFF) and leaves it
 * when it turns on; while resumed the activity then hears onEnterAmbient, onUpdateAmbient (each
 * time tick) and onExitAmbient, and isAmbient() tells the mode.
 */
public class WearableActivity extends Activity {
    private static final String TAG = "WearableActivity";

    private boolean ambientEnabled;
    private boolean ambient;
    private boolean registered;

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                setAmbient(true);
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                setAmbient(false);
            } else if (Intent.ACTION_TIME_TICK.equals(action) && ambient) {
                onUpdateAmbient();
            }
        }
    };

    public final void setAmbientEnabled() {
        ambientEnabled = true;
        Log.i(TAG, getClass().getSimpleName() + ": ambient enabled");
    }

    public final boolean isAmbient() {
        return ambient;
    }

    public void onEnterAmbient(Bundle ambientDetails) {
    }

    public void onUpdateAmbient() {
    }

    public void onExitAmbient() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ambientEnabled) register();
    }

    @Override
    protected void onPause() {
        if (registered) {
            unregisterReceiver(screenReceiver);
            registered = false;
        }
        setAmbient(false);
        super.onPause();
    }

    private void register() {
        if (registered) return;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(screenReceiver, filter);
        registered = true;
    }

    private void setAmbient(boolean ambient) {
        if (this.ambient == ambient) return;
        this.ambient = ambient;
        Log.i(TAG, getClass().getSimpleName() + ": ambient = " + ambient);
        if (ambient) onEnterAmbient(new Bundle());
        else onExitAmbient();
    }
}
