package com.wear.watchface.heartrate.tutorial.monitor;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.wearable.complications.ProviderUpdateRequester;
import android.util.Log;

import com.solrerio.wearables.hrm.engine.HeartRateComplicationService;
import com.solrerio.wearables.sk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The heart-rate measurement: one reading at a time from the heart-rate sensor. A reading stores
 * its average in the heart-rate preferences ("average" in bpm, "timestamp", "failures"), tells the
 * listeners and has the heart-rate complication updated.
 */
public final class ActivityState implements SensorEventListener {
    private static final String TAG = "ActivityState";
    /** A reading ends after this many valid samples, or when the time below runs out. */
    private static final int SAMPLES_PER_READING = 5;
    private static final long READING_TIMEOUT_MS = 30000L;

    private static ActivityState instance;
    private static boolean reading;

    /** Told when a reading ends. */
    public final List<HeartRateListener> listeners = new ArrayList<>();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            finishReading();
        }
    };
    private int sampleSum;
    private int sampleCount;
    private int previousAverage;

    public interface HeartRateListener {
        /** A reading ended with the given average in bpm, or 0 when it got no valid sample. */
        default void onReadingFinished(int averageBpm) {
        }
    }

    private ActivityState(Context context) {
        this.context = context;
    }

    public static synchronized ActivityState getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityState(context.getApplicationContext());
        }
        return instance;
    }

    /** True while a reading runs. */
    public static boolean isReading() {
        return reading;
    }

    /** True when the device has a heart-rate sensor, the app may read it and no reading runs. */
    public static boolean canStartReading(Context context) {
        return !reading
                && getSensor(context) != null
                && ContextCompat.checkSelfPermission(context, Manifest.permission.BODY_SENSORS)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts a reading unless one runs or it cannot start. A manual (user-started) reading shows
     * as running in the complication (average -1) until it ends.
     */
    public static void startReading(Context context, boolean manual) {
        if (!canStartReading(context)) {
            Log.i(TAG, "startReading: cannot start (reading=" + reading + ")");
            return;
        }
        getInstance(context).start(manual);
    }

    /** The last stored average in bpm: 0 when none is stored, -1 while a manual reading runs. */
    public static int getLastHeartRate(Context context) {
        return getPreferences(context).getInt("average", 0);
    }

    private void start(boolean manual) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        reading = true;
        sampleSum = 0;
        sampleCount = 0;
        previousAverage = getLastHeartRate(context);
        if (manual) {
            getPreferences(context).edit().putInt("average", -1).apply();
        }
        sensorManager.registerListener(this, getSensor(context), SensorManager.SENSOR_DELAY_FASTEST);
        handler.postDelayed(timeout, READING_TIMEOUT_MS);
        requestComplicationUpdate();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!reading || event.values.length == 0) {
            return;
        }
        int bpm = Math.round(event.values[0]);
        // Samples of no contact or unreliable accuracy are not counted.
        if (bpm <= 0 || event.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE
                || event.accuracy == SensorManager.SENSOR_STATUS_NO_CONTACT) {
            return;
        }
        sampleSum += bpm;
        sampleCount++;
        if (sampleCount >= SAMPLES_PER_READING) {
            finishReading();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void finishReading() {
        if (!reading) {
            return;
        }
        handler.removeCallbacks(timeout);
        ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        reading = false;
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        int average = 0;
        if (sampleCount > 0) {
            average = Math.round((float) sampleSum / sampleCount);
            editor.putInt("average", average);
            editor.putLong("timestamp", System.currentTimeMillis());
            editor.putInt("failures", 0);
        } else {
            // No valid sample: the previous value stays and the failure is counted.
            editor.putInt("average", Math.max(previousAverage, 0));
            editor.putInt("failures", preferences.getInt("failures", 0) + 1);
        }
        editor.apply();
        Log.i(TAG, "reading finished: " + average + " bpm from " + sampleCount + " samples");
        for (HeartRateListener listener : new ArrayList<>(listeners)) {
            listener.onReadingFinished(average);
        }
        requestComplicationUpdate();
    }

    private void requestComplicationUpdate() {
        new ProviderUpdateRequester(context, new ComponentName(context, HeartRateComplicationService.class))
                .requestUpdateAll();
    }

    private static Sensor getSensor(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getString(R.string.heartrate_values), Context.MODE_PRIVATE);
    }
}
