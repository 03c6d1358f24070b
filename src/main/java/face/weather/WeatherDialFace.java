/*
 * Draws a digital watch face with the time, the date and a three-row weather forecast in
 * interactive mode, and a white hour, minute, center line and logo in ambient mode. initialize
 * builds every sprite, then restores the saved dial, accent and text colors and the unit override
 * from stored JSON through getInstance(). updateComplications refreshes the time texts, and
 * drawFrame updates the day names when the date changes. When weather data is present and the
 * needsRefresh flag is set, drawFrame also rebuilds the temperature texts and icons.
 * setOverrideUnit and setTemperatureUnit raise that flag, and drawFrame clears it, so unit changes
 * reach the screen on the next interactive frame.
 */
package face.weather;

import android.content.Context;
import android.graphics.RectF;
import android.icu.util.Calendar;
import android.opengl.Matrix;
import android.util.Log;

import app.complication.ComplicationImages;
import app.gl.AutoSizeTextSprite;
import app.gl.Colors;
import app.gl.MatrixHelper;
import app.gl.Sprite;
import app.gl.TextSprite;
import app.location.AppInfo;
import app.model.ItemCarrier;
import app.model.ItemHolder;
import app.model.ItemSource;
import app.watchface.Color2;
import app.watchface.ColorBase;
import app.watchface.DeviceUtils;
import app.watchface2.DigitalWatchFace;
import app.wiring.FaceComponentImpl;
import app.core.AppContext;
import app.common.util.geometry.EdgeCalculator;
import common.util.TextUtil;

import com.solrerio.common.data.WeatherData;
import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.sk.faces.weather.SKWeatherConfigSettings;
import com.solrerio.weatherapi.fio.DailyData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The three item interfaces map onto the three colors: getSelected/setSelected to dialColor,
 * getItem/setItem to accentColor, and getCarried/setCarried to textColor.
 */
public class WeatherDialFace extends DigitalWatchFace implements ItemSource, ItemHolder, ItemCarrier {

    //////////////////////////////////////////////////////////////////
    /////   P    R     O    P          V     A     L     U     E   ////
    //////////////////////////////////////////////////////////////////
    private static class InstanceHolder {
        /**
         * The holder class is only initialized on the first getInstance call, so the JVM creates
         * this single instance lazily and exactly once.
         */
        public static final WeatherDialFace INSTANCE = new WeatherDialFace();
    }
    public static WeatherDialFace getInstance() {
        return WeatherDialFace.InstanceHolder.INSTANCE;
    }

    /**
     * Log tag used by the surfaceCreated message in initialize.
     */
    public static final String TAG = "c";

    /**
     * Sizes the sprite arrays below when an instance is created. drawFrame writes forecast rows 1
     * and 2 directly and reads dailyForecastData up to this count, so the value must stay at least
     * 3.
     */
    public static int forecastDays = 3;

    public Color2 dialColor = WeatherDialDefaults.defaultDialColor;
    public Color2 accentColor = WeatherDialDefaults.defaultAccentColor;
    public Color2 textColor = WeatherDialDefaults.defaultTextColor;

    /**
     * RGBA tint for the time, logo and icons. It is black on a light dial and white otherwise.
     */
    public float[] colorFilter = Colors.WHITE;
    /**
     * Empty until updateColorFilter runs, so initialize must call that before the first frame.
     */
    public float[] dimmedColorFilter = new float[0];

    /**
     * Holds the hour last written to weekdayText. -1 forces the next updateComplications call to
     * rewrite it.
     */
    public int lastMinute2 = -1;

    public Sprite dialImage;
    public Sprite logoImage;
    public Sprite secondLogoImage;
    public Sprite centerLineImage;

    public AutoSizeTextSprite timeText;
    public AutoSizeTextSprite monthDayText;

    public AutoSizeTextSprite weekdayText;
    public AutoSizeTextSprite dateText;

    public AutoSizeTextSprite[] dayNameTexts = new AutoSizeTextSprite[forecastDays];

    /**
     * Row 0 (the "now" row) only ever gets a sprite at index 0, so its index 1 stays null and
     * drawFrame checks for that.
     */
    public AutoSizeTextSprite[][] temperatureTexts = new AutoSizeTextSprite[forecastDays][2];

    public Sprite[] weatherIcons = new Sprite[forecastDays];

    /**
     * Stays null until assigned elsewhere. Nothing weather-related is updated while it is null.
     */
    public WeatherData weatherData;

    /**
     * When false, temperatures are shown in whatever unit the weather data carries.
     */
    public boolean unitOverridden = false;
    public WeatherData.TemperatureUnit temperatureUnit = WeatherData.TemperatureUnit.IMPERIAL;
    /**
     * Atomic because it can be set outside the draw loop. drawFrame consumes it with
     * compareAndSet, so each request rebuilds the texts once.
     */
    public AtomicBoolean needsRefresh = new AtomicBoolean(false);
    /**
     * Flips on every interactive frame to make the "--" placeholders blink.
     */
    public boolean placeholderToggle = false;

    //////////////////////////////////////////////////////////////////
    /////     C    O    N    S     T    R    U     C     T    O    R
    //////////////////////////////////////////////////////////////////
    public WeatherDialFace()
    {
    }

    //////////////////////////////////////////////////////////////////
    ////          P    R     O    P        M     E   T     H     O    D    S
    //////////////////////////////////////////////////////////////////

    public final void updateColorFilter() {
        // A light dial gets a black tint so the content stays readable, and a dark dial gets
        // white.
        colorFilter = (dialColor.isLight) ? Colors.BLACK : Colors.WHITE;
        // The clone keeps the shared Colors array from being changed when the alpha is scaled.
        // Otherwise every later use of Colors.BLACK or WHITE would also be dimmed.
        dimmedColorFilter = colorFilter.clone();
        // Scales the alpha to 65%, for example 1.0 becomes 0.65. This dimmer tint is used for the
        // day names.
        dimmedColorFilter[3] *= 0.65f;
    }

    @Override
    public void initialize(Context context) {
        // The superclass must set up context and calendar state before the sprites and time
        // formats below use them.
        super.initialize(context);
        Log.i(TAG, "surfaceCreated()");

        // Dagger injection of this face's members.
        ((FaceComponentImpl) AppContext.faceComponent).weatherDialInjector.injectMembers(this);

        // Sprite positions are given on a 390-unit scale, while text sprites use offsets divided
        // by 390. For example, 200f/390f is about 0.513, and 1.4871795 equals 580/390.
        MatrixHelper mh = new MatrixHelper(390.0f);

        dialImage = new Sprite(mh, "common/dial.webp", 0, 0);

        timeText = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        timeText.positionX = 0;
        timeText.positionY = 1.4871795f;
        timeText.anchor = TextSprite.Alignment.CenterXBottom;

        // The bounds set a few lines later replace this height with a 14/390 box.
        monthDayText = EdgeCalculator.newSprite(0, 0, 200f / 390f,
                18f / 390f, timeText, context, "common/fonts/Skagen-Light.otf");

        monthDayText.positionX = 0;
        monthDayText.positionY = 1.2205129f;
        monthDayText.anchor = TextSprite.Alignment.CenterXBottom;
        monthDayText.setBounds(ComplicationImages.makeRect(0, 0, 200f / 390f, 14f / 390f));

        // The y offset evaluates to 32 - 191 = -159 on the 390 scale.
        logoImage = new Sprite(mh, "common/logo.webp", 0, 32 - 191f);

        // Each forecast row steps 69 units down: 0.010256411 equals 4/390. Day names sit at (72 -
        // 69*i) of those units, so row 0 is at about 0.74 and row 2 at about -0.68.
        for (int i = 0; i < forecastDays; i++) {
            dayNameTexts[i] = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
            dayNameTexts[i].positionX = -656f / 390f;
            // Uses the same 4/390 step. For i = 1 this gives 3 * 0.010256 ≈ 0.031.
            dayNameTexts[i].positionY = (72 - 69 * i) * 0.010256411f;
            dayNameTexts[i].anchor = TextSprite.Alignment.UpperLeft;
            dayNameTexts[i].setBounds(ComplicationImages.makeRect(0, 0, 100f / 390f, 14f / 390f));
            // Row 0 shows one centered current temperature. Later rows show a high on the left
            // (-180/390) and a low on the right (+180/390).
            if (i == 0) {
                temperatureTexts[i][0] = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
                temperatureTexts[i][0].positionX = 0;
                // For i = 0 this gives (73 + 6) * 4/390 ≈ 0.81.
                temperatureTexts[i][0].positionY = (73 - 69 * i + 6.0f) * 0.010256411f;
                temperatureTexts[i][0].anchor = TextSprite.Alignment.CenterXTop;
                temperatureTexts[i][0].setBounds(ComplicationImages.makeRect(0, 0, 200f / 390f, 26f / 390f));
                // "--" is the placeholder that drawFrame blinks until real temperatures arrive.
                temperatureTexts[i][0].setText("--");
            } else {
                temperatureTexts[i][0] = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
                temperatureTexts[i][0].positionX = -180f / 390f;
                temperatureTexts[i][0].positionY = (73 - 69 * i + 6.0f) * 0.010256411f;
                temperatureTexts[i][0].anchor = TextSprite.Alignment.CenterXTop;
                temperatureTexts[i][0].setBounds(ComplicationImages.makeRect(0, 0, 200f / 390f, 26f / 390f));
                temperatureTexts[i][0].setText("--");

                temperatureTexts[i][1] = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
                temperatureTexts[i][1].positionX = 180f / 390f;
                temperatureTexts[i][1].positionY = (73 - 69 * i + 6.0f) * 0.010256411f;
                temperatureTexts[i][1].anchor = TextSprite.Alignment.CenterXTop;
                temperatureTexts[i][1].setBounds(ComplicationImages.makeRect(0, 0, 200f / 390f, 26f / 390f));
                temperatureTexts[i][1].setText("--");
            }
            // Starts with the clear-day texture until the first weather refresh replaces it. Icons
            // sit at x 138, stepping down 69 units per row.
            weatherIcons[i] = new Sprite(mh, "sk_weather/weather_clear_day.webp", 138f, (59 - 69 * i));
        }

        // Row 0 is always labeled with the "now" string resource. Later rows get weekday names in
        // drawFrame.
        dayNameTexts[0].setText(context.getString(R.string.now).toUpperCase());

        // One centered 99x58 box shared by weekdayText and dateText, which differ only in vertical
        // position (±92/390) and anchor.
        RectF smallBounds = new RectF();
        ComplicationImages.setCenteredRect(smallBounds, 0, 0, 99f / 390f, 58f / 390f);

        weekdayText = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        weekdayText.positionX = 12f / 390f;
        weekdayText.positionY = 0.23589744f;
        weekdayText.anchor = TextSprite.Alignment.CenterXBottom;
        weekdayText.setBounds(smallBounds);

        dateText = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        dateText.positionX = 12f / 390f;
        dateText.positionY = -0.23589744f;
        dateText.anchor = TextSprite.Alignment.CenterXTop;
        dateText.setBounds(smallBounds);

        centerLineImage = new Sprite(mh, "common/center_line.webp", -1, 0);
        secondLogoImage = new Sprite(mh, "common/logo.webp", 132f, (32 - 11f));

        // -1 matches no day of the year, so the first drawFrame fills in the date and day names.
        lastSampleIndex = -1;

        // -1 matches no hour, so the first updateComplications writes the hour text.
        lastMinute2 = -1;

        // Picks up the device 12/24-hour setting before any time text is formatted.
        checkTimeFormat();

        updateColorFilter();

        SKWeatherConfigSettings settings = SKWeatherConfigSettings.getInstance(context);

        String jsonString = settings.getStoredJson();

        // Restores the saved settings when stored JSON exists. Otherwise a fresh settings object
        // with its defaults is used.
        if (jsonString != null && !jsonString.isEmpty()) {
            settings.timeStyleData = AppInfo.getInstance().clientConfig.fromJson(jsonString, SKWeatherConfigSettings.SKWeatherTimeStyleData.class);
        } else {
            settings.timeStyleData = settings.new SKWeatherTimeStyleData();
        }

        TextUtil.newBuilder("JSON: ").append(AppInfo.getInstance().clientConfig.toJson(settings.timeStyleData)).toString();

        // Used only to turn the stored color values into Color2 objects.
        ColorBase colorable = new WeatherDialDefaults();

        if (settings.timeStyleData.dialColor != null) {
            // If parsing returns null, the default dial color stays in place.
            Color2 color2 = colorable.parseDialColor(settings.timeStyleData.dialColor);

            if (color2 != null) {
                // Goes through setSelected rather than the field so that the color filters are
                // recomputed for the restored dial.
                getInstance().setSelected(color2);
            }
        }

        if (settings.timeStyleData.accentColor != null) {
            Color2 color2 = colorable.parseAccentColor(settings.timeStyleData.accentColor);

            if (color2 != null) {
                getInstance().setItem(color2);
            }
        }

        if (settings.timeStyleData.textColor != null) {
            Color2 color2 = colorable.parseTextColor(settings.timeStyleData.textColor);

            if (color2 != null) {
                getInstance().textColor = color2;
            }
        }

        // Must run before the unit is set. setTemperatureUnit is only applied while overriding, so
        // with override off the unit stays IMPERIAL, and convertTemperature then ignores it.
        getInstance().setOverrideUnit(settings.timeStyleData.overrideWeatherUnit);

        if (settings.timeStyleData.overrideWeatherUnit) {
            getInstance().setTemperatureUnit(settings.timeStyleData.weatherUnit);
        }
    }

    @Override
    public void updateComplications(int hour, int minute) {
        // Runs on every call. Either the 24-hour formatter or the AM/PM formatter is used,
        // depending on the device setting.
        timeText.setText((is24Hour) ? formatTime(true) : amPmTimeFormat.format(calendar.getTime()));

        // weekdayText holds the ambient hour, so it is only reformatted when the hour changes or
        // lastMinute2 has been reset to -1.
        if (lastMinute2 != hour) {
            lastMinute2 = hour;
            weekdayText.setText((is24Hour) ? hour24Format.format(calendar.getTime()) : hour12Format.format(calendar.getTime()));
        }

        // dateText holds the ambient minutes and is reformatted on every call.
        dateText.setText(minuteFormat.format(calendar.getTime()));
    }

    @Override
    public void drawFrame(boolean inAmbientMode) {
        super.drawFrame(inAmbientMode);

        // The superclass frame work still runs before this check, but nothing here is drawn while
        // the face is not running.
        if (!isRunning()) {
            return;
        }

        checkTimeFormat();

        // The year is checked together with the day of the year. This catches a jump to the same
        // day number in another year, which the day alone would miss.
        int sampleIndex = calendar.get(Calendar.YEAR);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

        // Refresh the date and the upcoming day names when the day changes.
        if (sampleCount != sampleIndex ||
                lastSampleIndex != dayOfYear) {
            // Stores the year in the inherited sampleCount field and the day of the year in
            // lastSampleIndex.
            sampleCount = sampleIndex;
            lastSampleIndex = dayOfYear;

            monthDayText.setText(dayOfWeekDateFormat.format(calendar.getTime()).toUpperCase());

            // A fresh calendar at the current time. Adding one day per step labels row 1 as
            // tomorrow and row 2 as the day after.
            Calendar day = Calendar.getInstance();

            for (int i = 1; i < forecastDays; i++) {
                day.add(Calendar.DAY_OF_MONTH, 1);

                dayNameTexts[i].setText(String.valueOf(dayOfWeekFormat.format(day.getTime())).toUpperCase());
            }
        }

        // The model-view-projection product must be computed before any sprite is drawn this
        // frame.
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelMatrix, 0);

        if (!inAmbientMode) {
            dialImage.draw(dialColor.getRgba());

            timeText.draw(colorFilter);

            monthDayText.draw(accentColor.getRgba());

            logoImage.draw(colorFilter);

            // compareAndSet checks and clears the flag in one step. If weatherData is still null,
            // the flag stays set until data arrives.
            if (weatherData != null &&
                    needsRefresh.compareAndSet(true, false)) {
                // The int cast truncates toward zero: 72.9 becomes "72°" and -3.7 becomes "-3°".
                temperatureTexts[0][0].setText(((int) (convertTemperature(weatherData.temp))) + "\u00B0");

                // Reads forecast entries 1 and 2, so dailyForecastData needs at least three
                // entries.
                temperatureTexts[1][0].setText(((int) (convertTemperature(weatherData.dailyForecastData[1].temperatureHigh))) + "\u00B0");
                temperatureTexts[1][1].setText(((int) (convertTemperature(weatherData.dailyForecastData[1].temperatureLow))) + "\u00B0");

                temperatureTexts[2][0].setText(((int) (convertTemperature(weatherData.dailyForecastData[2].temperatureHigh))) + "\u00B0");
                temperatureTexts[2][1].setText(((int) (convertTemperature(weatherData.dailyForecastData[2].temperatureLow))) + "\u00B0");

                for (int i = 0; i < forecastDays; i++) {
                    DailyData forecastData = weatherData.dailyForecastData[i];

                    final String icon = forecastData.icon;

                    // Exact names are checked first and substrings after, so order matters. An
                    // icon containing both "rain" and "thunderstorm" gets a rain texture, and
                    // anything unmatched falls back to clear day.
                    if (icon.equalsIgnoreCase("clear-day")) {
                        weatherIcons[i].setTexture("sk_weather/weather_clear_day.webp");
                    } else if (icon.equalsIgnoreCase("clear-night")) {
                        weatherIcons[i].setTexture("sk_weather/weather_clear_night.webp");
                    } else if (icon.equalsIgnoreCase("partly-cloudy-day")) {
                        weatherIcons[i].setTexture("sk_weather/weather_partly_cloudy_day.webp");
                    } else if (icon.equalsIgnoreCase("partly-cloudy-night")) {
                        weatherIcons[i].setTexture("sk_weather/weather_partly_cloudy_night.webp");
                    } else if (icon.equalsIgnoreCase("cloudy")) {
                        weatherIcons[i].setTexture("sk_weather/weather_cloudy.webp");
                    } else if (icon.contains("rain")) {
                        // Below 0.25 counts as light: 0.1 gets the light rain icon, and 0.25 or
                        // more gets heavy.
                        if (forecastData.precipIntensity < 0.25f) {
                            weatherIcons[i].setTexture("sk_weather/weather_rain_light.webp");
                        } else {
                            weatherIcons[i].setTexture("sk_weather/weather_rain_heavy.webp");
                        }
                    } else if (icon.contains("snow")) {
                        // Uses the same 0.25 split as rain: for example, 0.3 gets the heavy snow
                        // icon.
                        if (forecastData.precipIntensity < 0.25f) {
                            weatherIcons[i].setTexture("sk_weather/weather_snow_light.webp");
                        } else {
                            weatherIcons[i].setTexture("sk_weather/weather_snow_heavy.webp");
                        }
                    } else if (icon.contains("sleet")) {
                        weatherIcons[i].setTexture("sk_weather/weather_sleet.webp");
                    } else if (icon.contains("wind")) {
                        weatherIcons[i].setTexture("sk_weather/weather_windy.webp");
                    } else if (icon.contains("fog")) {
                        weatherIcons[i].setTexture("sk_weather/weather_foggy.webp");
                    } else if (icon.contains("thunderstorm")) {
                        weatherIcons[i].setTexture("sk_weather/weather_rain_thunderstorm.webp");
                    } else {
                        weatherIcons[i].setTexture("sk_weather/weather_clear_day.webp");
                    }
                }
            }

            // Day names and icons are drawn every frame. Temperatures are drawn only when the
            // check below passes.
            for (int i = 0; i < forecastDays; i++) {
                dayNameTexts[i].draw(dimmedColorFilter);

                // While no temperature has arrived, the "--" placeholders are drawn every other frame.
                if (!temperatureTexts[0][0].text.equals("--") || placeholderToggle ) {
                    temperatureTexts[i][0].draw(textColor.getRgba());
                    // Skips the missing low-temperature sprite in row 0.
                    if (temperatureTexts[i][1] != null) {
                        temperatureTexts[i][1].draw(accentColor.getRgba());
                    }
                }

                weatherIcons[i].draw(colorFilter);
            }

            // Flipped once per interactive frame, so the placeholders show on alternate frames.
            placeholderToggle = !placeholderToggle;
        } else {
            // Ambient mode draws only these four sprites in plain white and skips the dial,
            // weather and colors.
            weekdayText.drawWhite();
            dateText.drawWhite();

            centerLineImage.drawWhite();
            secondLogoImage.drawWhite();
        }
    }

    @Override
    public void checkTimeFormat() {
        // A new 12/24-hour setting clears the cached hour, so the ambient hour text takes it at once.
        if (is24Hour != android.text.format.DateFormat.is24HourFormat(context)) lastMinute2 = -1;
        // The superclass then updates is24Hour and its formatters.
        super.checkTimeFormat();
    }

    @Override
    public void initTimeFormats() {
        // After the formatters are rebuilt, the row 0 label is read again from the string
        // resource.
        super.createTimeFormats();
        super.initFormatters();
        dayNameTexts[0].setText(context.getString(R.string.now).toUpperCase());
    }

    /**
     * Converts only when the unit is overridden and the data's unit differs from the chosen one,
     * converting to Fahrenheit for IMPERIAL and to Celsius otherwise. It reads weatherData.unit,
     * so weatherData must be non-null, as it is in drawFrame.
     */
    public final float convertTemperature(float temperature) {
        if (unitOverridden &&
                weatherData.unit != temperatureUnit) {
            if (temperatureUnit == WeatherData.TemperatureUnit.IMPERIAL) {
                return DeviceUtils.toFahrenheit(temperature);
            } else {
                return DeviceUtils.toCelsius(temperature);
            }
        }

        return temperature;
    }

    @Override
    public Color2 getSelected() { return dialColor; }

    @Override
    public void setSelected(Color2 color) {
        TextUtil.concat("setDialColor: ", color);

        this.dialColor = color;

        // The tints depend only on the dial's lightness, so a dial change must recompute them.
        // Accent and text changes do not.
        updateColorFilter();
    }

    @Override
    public Color2 getItem()
    {
        return accentColor;
    }

    @Override
    public void setItem(Color2 color) {
        TextUtil.concat("setAccentColor: ", color);

        // Takes effect on the next frame, because drawFrame reads accentColor each time it draws.
        this.accentColor = color;
    }

    @Override
    public Color2 getCarried() { return textColor; }

    @Override
    public void setCarried(Color2 color) {
        // Read each frame by drawFrame for the current and high temperature texts.
        this.textColor = color;
    }

    public void setOverrideUnit(boolean overrideUnit) {
        String message = "SetOverrideUnit: " + overrideUnit;

        // A refresh is requested only when the value actually changes and weather data exists to
        // redraw.
        if( unitOverridden != overrideUnit) {
            unitOverridden = overrideUnit;

            if( weatherData != null) {
                needsRefresh.set(true);
            }
        }
    }

    public void setTemperatureUnit(int weatherUnit) {
        // Treats the value as an enum ordinal. A value outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        temperatureUnit = WeatherData.TemperatureUnit.values()[weatherUnit];

        // Unlike setOverrideUnit, this requests a refresh even when the unit is unchanged, as long
        // as data exists.
        if( weatherData != null) {
            needsRefresh.set(true);
        }
    }

}
