/*
 * Passes weather updates from WeatherManager to the engine, and drops them while the service
 * reports it is in the excluded list.
 */
package app.watchface;

import app.location.WeatherManager;

import com.solrerio.common.data.WeatherData;

public class WeatherDataCallback implements WeatherManager.WeatherListener {

    public final WatchFaceService.WatchFaceEngine owner;

    @Override
    public void onWeatherUpdated(WeatherData weatherData) {
        if (!owner.service.isInExcludedList()) {
            owner.onWeatherUpdated(weatherData);
        }
    }

    public WeatherDataCallback(WatchFaceService.WatchFaceEngine owner) {
        this.owner = owner;
    }
}
