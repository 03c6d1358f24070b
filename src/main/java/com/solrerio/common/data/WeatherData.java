/*
 * Holds one weather snapshot: current, max and min temperature with their unit, a condition code,
 * precipitation, sunrise and sunset times and daily forecast entries. It converts to and from JSON
 * through AppInfo's shared clientConfig.
 */
package com.solrerio.common.data;

import com.solrerio.weatherapi.fio.DailyData;
import com.google.gson.annotations.Expose;

import java.util.Locale;

import app.location.AppInfo;

public class WeatherData {
    @Expose public String location;
    @Expose public float temp;
    @Expose public float tempMax;
    @Expose public float tempMin;
    @Expose public TemperatureUnit unit;
    @Expose public WeatherCode weatherCode;
    @Expose public long timeStamp;
    @Expose public float precipIntensity;
    @Expose public DailyData[] dailyForecastData;

    @Expose public long sunriseTime;
    @Expose public long sunsetTime;

    /**
     * Imperial only for the US, LR and MM country codes; any other country gives metric, and
     * KELVIN is never chosen. Example: a GB locale returns METRIC.
     */
    public static TemperatureUnit getTemperatureUnitForLocale(Locale locale) {
        switch (locale.getCountry()) {
            case "US":
            case "LR":
            case "MM":
                return TemperatureUnit.IMPERIAL;
        }

        return TemperatureUnit.METRIC;
    }

    public static WeatherData newInstance(String json) {
        return AppInfo.getInstance().clientConfig.fromJson(json, WeatherData.class);
    }


    public enum WeatherCode {
        // order matters: the ordinal is used as an index
        PARTLY_CLOUDY_SNOW,
        /**
         * getWeatherCodeIndex returns the ordinal, so RAIN maps to 1. Inserting or reordering a
         * constant shifts the index of every later code.
         */
        RAIN,
        SNOW,
        PARTLY_CLOUDY_NIGHT,
        PARTLY_CLOUDY_NIGHT_RAIN,
        PARTLY_CLOUDY_NIGHT_RAIN_SNOW,
        FOG1,
        FOG2,
        HUMID1,
        FOG3,
        HUMID2,
        HUMID3,
        SNOW_ICE,
        WINDY,
        CLEAR_NIGHT,
        CLOUDY,
        PARTLY_CLOUDY,
        PARTLY_CLOUDY_RAIN,
        SUNNY,
        SUNNY2,
        SUNRISE,
        SUNSET,
        CLEAR_NIGHT2,
        THUNDER_STORM
    }

    public enum TemperatureUnit {
        IMPERIAL,
        METRIC,
        KELVIN
    }

    public int getWeatherCodeIndex() {
        // A null weatherCode throws NullPointerException here.
        return weatherCode.ordinal();
    }

    public String toJson() {
        return AppInfo.getInstance().clientConfig.toJson(this);
    }
}
