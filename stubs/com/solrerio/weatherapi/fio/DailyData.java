// Stands in for the maker's weather client's daily forecast entry (forecast.io daily data vocabulary).
package com.solrerio.weatherapi.fio;

import com.google.gson.annotations.Expose;

/** One day of the forecast, as the weather server sends it inside the weather JSON. */
public class DailyData {
    /** e.g. "clear-day", "partly-cloudy-night", "rain", "snow", "sleet", "wind", "fog", "cloudy" */
    @Expose public String icon;
    @Expose public float temperatureHigh;
    @Expose public float temperatureLow;
    @Expose public float precipIntensity;
}
