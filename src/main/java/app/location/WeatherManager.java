package app.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.solrerio.common.data.WeatherData;
import com.solrerio.weatherapi.WeatherClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Keeps the weather for the watch's location: it starts LocationTracker, fetches the weather for
 * the first fix from the weather server and hands it to the registered listeners. One listener is
 * kept per context (a face service, the complication provider).
 */
public class WeatherManager {

    public static final String TAG = "WeatherManager";

    /** Default shared preference that holds the chosen TemperatureUnit's name. */
    public static final String PREF_UNIT = "pref_weather_unit";

    public static final class Companion {
        public static final WeatherManager INSTANCE = new WeatherManager();
    }

    public interface WeatherListener {
        void onWeatherUpdated(WeatherData weatherData);
    }

    /** Used by the face engine once the location permission is known to be granted. */
    public static final class LocationPermissionHelper {
        public static final LocationPermissionHelper INSTANCE = new LocationPermissionHelper();

        public void request(Context context, WeatherListener listener) {
            Companion.INSTANCE.requestLocationUpdates(context, listener);
        }

        public void cancel(Context context) {
            Companion.INSTANCE.unregisterListener(context);
        }
    }

    private final Map<Context, WeatherListener> listeners = new LinkedHashMap<>();
    private final Executor fetcher = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    });
    private volatile WeatherData weatherData;

    /**
     * The listener hears every later update and, if weather is already known, that weather at
     * once. Location tracking starts with the first listener.
     */
    public void registerListener(Context context, WeatherListener listener) {
        synchronized (listeners) {
            listeners.put(context, listener);
        }
        startLocationUpdates(context);
        WeatherData data = weatherData;
        if (data != null) {
            listener.onWeatherUpdated(data);
        }
    }

    /** Location tracking stops with the last listener. */
    public void unregisterListener(Context context) {
        boolean none;
        synchronized (listeners) {
            listeners.remove(context);
            none = listeners.isEmpty();
        }
        if (none && LocationTracker.instance != null) {
            LocationTracker.instance.stopUpdates();
        }
    }

    public void requestLocationUpdates(Context context, WeatherListener listener) {
        registerListener(context, listener);
    }

    public WeatherData getWeatherData() {
        return weatherData;
    }

    /** The unit the user chose, else the one of the device's locale. */
    public WeatherData.TemperatureUnit getUnit(Context context) {
        String name = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_UNIT, null);
        if (name == null) {
            return WeatherData.getTemperatureUnitForLocale(Locale.getDefault());
        }
        return WeatherData.TemperatureUnit.valueOf(name);
    }

    /** Weather held in another unit is fetched again in the new one. */
    public void setUnit(WeatherData.TemperatureUnit unit, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_UNIT, unit.name()).apply();
        WeatherData data = weatherData;
        LocationTracker tracker = LocationTracker.instance;
        if (data != null && data.unit != unit && tracker != null && tracker.lastLocation != null) {
            fetchWeather(tracker.context, tracker.lastLocation);
        }
    }

    /** Called by LocationTracker on its first fix. */
    public void onLocationReady() {
        LocationTracker tracker = LocationTracker.instance;
        if (tracker == null || tracker.lastLocation == null) {
            return;
        }
        fetchWeather(tracker.context, tracker.lastLocation);
    }

    /**
     * Creates the tracker on first need and connects it with requesting set, so that it asks for
     * locations once connected. A tracker that connected while the permission was missing asks
     * again.
     */
    public void startLocationUpdates(Context context) {
        if (LocationTracker.instance == null) {
            LocationTracker.instance = new LocationTracker(context);
        }
        LocationTracker tracker = LocationTracker.instance;
        if (!tracker.client.h()) {
            tracker.requesting = true;
            tracker.client.c();
        } else if (tracker.requesting && ContextCompat.checkSelfPermission(tracker.context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            tracker.b(null);
        }
    }

    /**
     * The server (the one the client's setting names at the time) is asked off the main thread;
     * listeners hear the answer on the main thread.
     */
    public void fetchWeather(Context context, Location location) {
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();
        final WeatherData.TemperatureUnit unit = getUnit(context);
        fetcher.execute(() -> {
            WeatherData data;
            try {
                data = WeatherData.newInstance(new WeatherClient().getWeather(latitude, longitude, unit.name()));
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "No weather for " + latitude + "," + longitude + ": " + e);
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> onWeatherData(data));
        });
    }

    public void onWeatherData(WeatherData data) {
        if (data == null) {
            return;
        }
        weatherData = data;
        List<WeatherListener> current;
        synchronized (listeners) {
            current = new ArrayList<>(listeners.values());
        }
        for (WeatherListener listener : current) {
            listener.onWeatherUpdated(data);
        }
    }
}
