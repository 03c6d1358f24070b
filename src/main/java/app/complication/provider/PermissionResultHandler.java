/*
 * Receives the result of a permission request for the weather complication. When the permission is
 * granted, it registers the service's weather listener with the shared WeatherManager, and from
 * then on the service gets weather updates.
 */
package app.complication.provider;

import app.location.WeatherManager;

import com.solrerio.common.complication.activity.PermissionActivity;

public class PermissionResultHandler implements PermissionActivity.ResultCallback {
    public final WeatherComplicationService service;

    public PermissionResultHandler(WeatherComplicationService service) {
        this.service = service;
    }

    @Override
    public void onResult(String permission, boolean result) {
        String message = "onResult: " + permission + ", " + result;

        // A denied result registers nothing, so the listener stays off until registration happens
        // by another path.
        if (result)
        {
            WeatherManager instance = WeatherManager.Companion.INSTANCE;
            WeatherComplicationService service1 = service;
            WeatherManager.WeatherListener weatherCallback = service1.weatherCallback;
            instance.registerListener(service1, weatherCallback);
        }
    }
}
