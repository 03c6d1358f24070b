/*
 * Runs the weather watch face, whose engine draws the shared WeatherDialFace at one frame per
 * second with the status bar at the bottom. The engine asks for location and receives weather
 * through onWeatherUpdated, which stores the data on the face and raises its needsRefresh flag.
 * The temperature unit follows the incoming data unless the user has overridden it in the config
 * activity.
 */
package com.solrerio.wearables.sk.faces.weather;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.watchface2.CommonWatchFaceService;
import face.weather.WeatherDialFace;
import app.location.DelayedHandler;

import com.solrerio.common.data.WeatherData;

public class SKWeatherWatchFaceService extends CommonWatchFaceService {

    public static final String                  TAG = "SKWeatherWatchFaceService";

    @Override
    public WeatherEngine onCreateEngine() {
        return new WeatherEngine();
    }

    /**
     * The engine also serves as the DelayedHandler callback that receives weather results.
     */
    private class WeatherEngine extends WatchEngine implements DelayedHandler.Callback {

        @Override
        public void onWeatherUpdated(WeatherData data) {
            // A null result is ignored, so the face keeps showing its previous weather.
            if (data == null) {
                return;
            }

            // The cast holds because onCreate set analogFace to the WeatherDialFace instance.
            WeatherDialFace model = (WeatherDialFace) analogFace;
            model.weatherData = data;
            // A user-chosen unit survives updates; otherwise the unit from the data replaces it.
            if (!model.unitOverridden) {
                model.setTemperatureUnit(model.weatherData.unit.ordinal());
            }
            // Raising the atomic needsRefresh flag asks the face to redraw with the new data.
            model.needsRefresh.set(true);
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);

            analogFace = WeatherDialFace.getInstance();

            setWatchFaceStyle(new WatchFaceStyle.Builder(SKWeatherWatchFaceService.this)
                                      .setAcceptsTapEvents(true)
                                      .setStatusBarGravity(Gravity.BOTTOM)
                                      .build());

            // One frame per second is enough for this face, and no ambient-mode override changes
            // it.
            setFramesPerSecond(1);

            // The face starts drawing only once the engine exists.
            WeatherDialFace.getInstance().running.set(true);
        }

        @Override
        public boolean needsLocation() {
            // Returning true makes the base engine request location, which the weather lookup
            // needs.
            return true;
        }
    }

}
