/*
 * Stores the weather face's style under the key "SK_WEATHER" as JSON of SKWeatherTimeStyleData,
 * using a lazily created shared instance. loadStyle parses stored JSON into timeStyleData, and
 * applyStyle does the same and then pushes colours and the unit setting into the WeatherDialFace
 * instance. saveStyle copies the face's current values back into timeStyleData, and toJson
 * serialises that object. timeStyleData stays null until loadStyle or applyStyle has run, so
 * saveStyle and toJson depend on one of them running first.
 */
package com.solrerio.wearables.sk.faces.weather;

import android.content.Context;

import com.google.gson.annotations.Expose;
import face.weather.WeatherDialDefaults;
import face.weather.WeatherDialFace;
import app.watchface.BaseConfig;
import app.watchface.Color2;
import app.watchface.ColorBase;
import app.location.AppInfo;

public final class SKWeatherConfigSettings extends BaseConfig {

    /**
     * The cached instance is created by the first getInstance call that has a context.
     */
    public static SKWeatherConfigSettings instance;

    public SKWeatherTimeStyleData timeStyleData;

    public class SKWeatherTimeStyleData {

        /**
         * The colour fields hold colour ids, which applyStyle looks up by id in the matching
         * WeatherDialDefaults list.
         */
        @Expose public String dialColor;
        @Expose public String accentColor;
        @Expose public String textColor;
        /**
         * When this is false, weatherUnit is not applied, and the unit follows incoming weather
         * data instead.
         */
        @Expose public boolean overrideWeatherUnit;
        /**
         * This holds the ordinal of the face's TemperatureUnit, written by saveStyle and passed to
         * setTemperatureUnit.
         */
        @Expose public int weatherUnit;
    }

    public SKWeatherConfigSettings(Context context) {
        // "SK_WEATHER" is also the watchface name that the config activity passes to its picker
        // and to saveFace.
        super("SK_WEATHER", context);
    }

    public static SKWeatherConfigSettings getInstance(Context context) {
        if (instance == null) {
            // Only the first call needs a context; later calls return the cached instance and
            // ignore the argument.
            if (context != null) {
                instance = new SKWeatherConfigSettings(context);
            } else {
                throw new IllegalStateException("CANNOT INITIALIZE SK_WEATHER CONFIG SETTINGS WITH NULL CONTEXT");
            }
        }
        return instance;
    }

    @Override
    public void loadStyle() {
        String stored = getStoredJson();

        // A null or empty store yields a fresh object with null colour ids, no override and unit
        // 0.
        if (stored != null && !stored.isEmpty()) {
            timeStyleData = AppInfo.getInstance().clientConfig.fromJson(stored, SKWeatherTimeStyleData.class);
        } else {
            timeStyleData = new SKWeatherTimeStyleData();
        }
    }

    @Override
    public void applyStyle() {
        String stored = getStoredJson();

        if (stored != null && !stored.isEmpty()) {
            timeStyleData = AppInfo.getInstance().clientConfig.fromJson(stored, SKWeatherTimeStyleData.class);
        } else {
            timeStyleData = new SKWeatherTimeStyleData();
        }

        // JSON form of the style; the built string is not used.
        new StringBuilder().append("JSON: ").append(AppInfo.getInstance().clientConfig.toJson(timeStyleData)).toString();

        // WeatherDialDefaults supplies the colour lists for each colourable type, and findColor
        // matches a stored id within one of them.
        ColorBase colorStore = new WeatherDialDefaults();
        Color2 outColor;

        // Each colour is applied only when its id is present and found in its list; otherwise the
        // face keeps its current colour.
        if (timeStyleData.dialColor != null) {
            outColor = colorStore.findColor(colorStore.getColorList("dial_colorable"), timeStyleData.dialColor);
            if (outColor != null) {
                WeatherDialFace.getInstance().setSelected(outColor);
            }
        }
        if (timeStyleData.accentColor != null) {
            outColor = colorStore.findColor(colorStore.getColorList("accent_colorable"), timeStyleData.accentColor);
            if (outColor != null) {
                WeatherDialFace.getInstance().setItem(outColor);
            }
        }
        if (timeStyleData.textColor != null) {
            outColor = colorStore.findColor(colorStore.getColorList("text_colorable"), timeStyleData.textColor);
            if (outColor != null) {
                WeatherDialFace.getInstance().textColor = outColor;
            }
        }
        // The override flag is always copied, but the stored unit is applied only while the
        // override is on.
        WeatherDialFace.getInstance().setOverrideUnit(timeStyleData.overrideWeatherUnit);
        if (timeStyleData.overrideWeatherUnit) {
            WeatherDialFace.getInstance().setTemperatureUnit(timeStyleData.weatherUnit);
        }
    }

    @Override
    public void saveStyle() {
        WeatherDialFace model = WeatherDialFace.getInstance();

        // Colour ids are read straight from the face's Color2 objects, so all three colours must
        // be set on the face.
        timeStyleData.dialColor = model.dialColor.id;
        timeStyleData.accentColor = model.accentColor.id;
        timeStyleData.textColor = model.textColor.id;

        timeStyleData.overrideWeatherUnit = model.unitOverridden;
        // The ordinal written here is the same number that applyStyle hands back to
        // setTemperatureUnit.
        timeStyleData.weatherUnit = model.temperatureUnit.ordinal();
    }

    @Override
    public String toJson() {
        // This returns the current timeStyleData; call saveStyle first so it reflects the face.
        return AppInfo.getInstance().clientConfig.toJson(timeStyleData);
    }

}
