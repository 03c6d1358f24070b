/*
 * Draws a digital world-time watch face showing local time and date plus extra city clocks, each
 * with a city label, that city's time and its hour offset from local time. initialize builds the
 * sprites and their layout, then restores dial, accent and text colors and the city for each slot
 * from stored JSON settings. updateComplications refreshes all time texts on each tick, and
 * drawFrame draws either the full colored face or, when hidden by an overlay, a reduced set in
 * white. Per-slot state lives in parallel arrays indexed by slot, and cached markers set to -1
 * force the next refresh.
 */
package app.worldtime.dial;

import android.content.Context;
import android.graphics.RectF;
import android.icu.text.DecimalFormat;
import android.icu.util.Calendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;
import android.opengl.Matrix;
import android.text.TextUtils;
import android.util.Log;

import app.core.AppContext;
import app.gl.AutoSizeTextSprite;
import app.gl.Colors;
import app.gl.MatrixHelper;
import app.gl.Sprite;
import app.gl.TextSprite;
import app.location.AppInfo;
import app.location.CityZone;
import app.model.ItemCarrier;
import app.model.ItemHolder;
import app.model.ItemSource;
import app.watchface.Color2;
import app.watchface.ColorBase;
import app.complication.ComplicationImages;
import app.watchface2.DigitalWatchFace;
import app.wiring.FaceComponentImpl;

import com.solrerio.wearables.sk.faces.worldtime.SKWorldTimeConfigSettings;

import java.util.Locale;

public class WorldTimeDial extends DigitalWatchFace implements ItemSource, ItemHolder, ItemCarrier
{
    public static final String TAG = "c";

    /**
     * Sizes every per-slot array in the constructor, and each loop reads it again, so it must not
     * change once an instance exists or the loops and the array lengths disagree.
     */
    public static int zoneCount;
    static {
        zoneCount = 3;
    }
    public Sprite dialImage;
    public Sprite logoImage;
    public Sprite logoImageSecondary;
    public Sprite centerLineImage;
    public AutoSizeTextSprite timeText;
    public AutoSizeTextSprite dateText;
    public AutoSizeTextSprite dayText;
    public AutoSizeTextSprite zoneText;
    public RectF logoBounds = new RectF();
    public AutoSizeTextSprite[] dualTimeTexts;
    public AutoSizeTextSprite[] dualTimeValueTexts;
    public AutoSizeTextSprite[] dualTimeOffsetTexts;
    /**
     * Holds CityZone constant names; the matching dualTimeZones entry stays null until a valid
     * name is set for that slot.
     */
    public String[] dualTimeZoneNames;
    public TimeZone[] dualTimeZones;
    /**
     * Each entry is a snapshot of the time in that slot's zone, taken when refreshDualTime builds
     * it; it does not advance on its own.
     */
    public GregorianCalendar[] dualCalendars;

    public Color2 dialColor = WorldTimeDialDefaults.DEFAULT_DIAL_COLOR;
    public Color2 accentColor = WorldTimeDialDefaults.DEFAULT_ACCENT_COLOR;
    public Color2 textColor = WorldTimeDialDefaults.DEFAULT_TEXT_COLOR;
    /**
     * Contrast color for text and logo on the dial; dialColorsActive is the same color with
     * reduced alpha.
     */
    public float[] dialColors = Colors.WHITE;
    public float[] dialColorsActive = new float[0];


    public WorldTimeDial()
    {
        dualTimeTexts = new AutoSizeTextSprite[zoneCount];
        dualTimeValueTexts = new AutoSizeTextSprite[zoneCount];
        dualTimeOffsetTexts = new AutoSizeTextSprite[zoneCount];
        dualTimeZoneNames = new String[zoneCount];
        dualTimeZones = new TimeZone[zoneCount];
        dualCalendars = new GregorianCalendar[zoneCount];
    }

    public static WorldTimeDial getInstance()
    {
        return WorldTimeDial.SingletonHolder.instance;
    }

    /**
     * A light dial gets black text and a dark dial gets white; the dimmed copy keeps RGB and
     * scales alpha, so an alpha of 1.0 becomes 0.65.
     */
    public final void updateDialColors()
    {
        dialColors = dialColor.isLight ? Colors.BLACK : Colors.WHITE;
        // Cloning matters: scaling alpha in place would modify the shared Colors array and dim it
        // further on every call.
        dialColorsActive = dialColors.clone();
        dialColorsActive[3] *= 0.65f;
    }

    @Override
    public void initialize(Context context)
    {
        super.initialize(context);
        Log.i(TAG, "surfaceCreated()");
        ((FaceComponentImpl) AppContext.faceComponent).worldTimeInjector.injectMembers(this);
        MatrixHelper matrixHelper = new MatrixHelper(390.0f);
        dialImage = new Sprite(matrixHelper, "common/dial.webp", 0, 0);
        timeText = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        timeText.positionX = 0;
        timeText.positionY = 1.4871795f;
        timeText.anchor = TextSprite.Alignment.CenterXBottom;
        timeText.setBounds(ComplicationImages.makeRect(0, 0, 0.51282054f, 0.046153847f));
        dateText = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        dateText.positionX = 0;
        dateText.positionY = 1.2205129f;
        dateText.anchor = TextSprite.Alignment.CenterXBottom;
        dateText.setBounds(ComplicationImages.makeRect(0, 0, 0.51282054f, 0.035897437f));
        int hourSize = 69;
        for (int i = 0; i < zoneCount; i++)
        {
            dualTimeTexts[i] = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
            // Slot rows step down by hourSize; for i = 0, 1 and 2 this gives 72, 3 and -66 before
            // scaling, about 0.738, 0.031 and -0.677.
            float registration = (72 - hourSize * i) * 0.010256411f;
            dualTimeTexts[i].positionX = -1.6717949f;
            dualTimeTexts[i].positionY = registration;
            dualTimeTexts[i].anchor = TextSprite.Alignment.UpperLeft;
            dualTimeTexts[i].setBounds(ComplicationImages.makeRect(0, 0, 0.15384616f, 0.035897437f));
            dualTimeValueTexts[i] = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
            dualTimeValueTexts[i].positionX = 0;
            // The time sits 7 units above its row's label baseline, so for i = 0 the raw value is
            // 79 instead of 72.
            dualTimeValueTexts[i].positionY = (73 - hourSize * i + 6.0f) * 0.010256411f;
            dualTimeValueTexts[i].anchor = TextSprite.Alignment.CenterXTop;
            dualTimeValueTexts[i].setBounds(ComplicationImages.makeRect(0, 0, 0.51282054f, 0.06666667f));
            dualTimeOffsetTexts[i] = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
            dualTimeOffsetTexts[i].positionX = 1.6717949f;
            dualTimeOffsetTexts[i].positionY = registration;
            dualTimeOffsetTexts[i].anchor = TextSprite.Alignment.UpperRight;
            dualTimeOffsetTexts[i].setBounds(ComplicationImages.makeRect(0, 0, 0.15384616f, 0.035897437f));
        }

        // Brand Related
        logoImage = new Sprite(matrixHelper, "common/logo.webp", 0, -159);
        // Shared bounds for dayText and zoneText, which sit symmetrically at +0.2359 and -0.2359
        // around the center line.
        ComplicationImages.setCenteredRect(logoBounds, 0, 0, 0.25384617f, 0.14871795f);

        dayText = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        dayText.positionX = 0.030769233f;
        dayText.positionY = 0.23589744f;
        dayText.anchor = TextSprite.Alignment.CenterXBottom;
        dayText.setBounds(logoBounds);
        zoneText = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        zoneText.positionX = 0.030769233f;
        zoneText.positionY = -0.23589744f;
        zoneText.anchor = TextSprite.Alignment.CenterXTop;
        zoneText.setBounds(logoBounds);
        centerLineImage = new Sprite(matrixHelper, "common/center_line.webp", -1, 0);

        logoImageSecondary = new Sprite(matrixHelper, "common/logo.webp", 132, 21);

        // -1 never matches a real day-of-year or minuteId, so the first frame and first tick
        // always fill the date and hour texts.
        lastSampleIndex = -1;
        lastMinute3 = -1;

        // Derives contrast colors from the default dial color; a stored dial color applied below
        // recomputes them through setSelected.
        updateDialColors();

        SKWorldTimeConfigSettings config = SKWorldTimeConfigSettings.getInstance(context);
        String configJson = config.getStoredJson();

        // With no stored JSON the style data starts from defaults; otherwise it is parsed through
        // the client config.
        config.styleData = (configJson == null || configJson.isEmpty())  ? config.new SKWorldTimeStyleData() : AppInfo.getInstance().clientConfig.fromJson(configJson, SKWorldTimeConfigSettings.SKWorldTimeStyleData.class);
        String configJsonReturn = AppInfo.getInstance().clientConfig.toJson(config.styleData);
        String displayJson = new StringBuilder("JSON: ").append(configJsonReturn).toString();

        ColorBase colorable = new WorldTimeDialDefaults();

        // Each color is applied only when stored and parsable; otherwise the field's default from
        // WorldTimeDialDefaults remains.
        if (config.styleData.dialColor != null) {
            Color2 dialColor = colorable.parseDialColor(config.styleData.dialColor);
            if (dialColor != null) {
                // Settings are applied to the shared instance from getInstance(), not through this
                // reference.
                WorldTimeDial.getInstance().setSelected(dialColor);
            }
        }
        if (config.styleData.accentColor != null) {
            Color2 accent = colorable.parseAccentColor(config.styleData.accentColor);
            if (accent != null) {
                WorldTimeDial.getInstance().setItem(accent);
            }
        }
        if (config.styleData.textColor != null) {
            Color2 text = colorable.parseTextColor(config.styleData.textColor);
            if (text != null) {
                WorldTimeDial.getInstance().textColor = text;
            }
        }

        // A null array, an empty entry or an unknown name falls back to the default city for that
        // slot; a non-null array shorter than zoneCount throws.
        for (int i = 0; i < WorldTimeDial.zoneCount; i++) {
            WorldTimeDial.getInstance().setTimeZoneName(i, (config.styleData.timeZoneName == null || TextUtils.isEmpty(config.styleData.timeZoneName[i])) ? WorldTimeDialDefaults.CITY_ZONE_NAMES[i] : config.styleData.timeZoneName[i]);
            // setTimeZoneName returns early on an unknown name and leaves the slot's zone null,
            // which this check catches.
            if (WorldTimeDial.getInstance().dualTimeZones[i] == null) {
                WorldTimeDial.getInstance().setTimeZoneName(i, WorldTimeDialDefaults.CITY_ZONE_NAMES[i]);
            }
        }
        // Syncs the 12/24-hour setting before the first frame.
        checkTimeFormat();
    }

    @Override
    public void drawFrame(boolean hiddenByOverlay)
    {
        super.drawFrame(hiddenByOverlay);

        // Stops after the base frame work when the face is not running.
        if(!isRunning()) return;

        checkTimeFormat();

        // sampleCount holds the year and lastSampleIndex the day-of-year, so the date text is
        // re-formatted only when either changes; for example Dec 31 (day 365) to Jan 1 (day 1)
        // also changes the year.
        int currentSample = calendar.get(Calendar.YEAR);
        int currentSampleDay = calendar.get(Calendar.DAY_OF_YEAR);
        if (sampleCount != currentSample || lastSampleIndex != currentSampleDay)
        {
            sampleCount = currentSample;
            lastSampleIndex = currentSampleDay;
            String dateString = dayOfWeekDateFormat.format(calendar.getTime()).toUpperCase();
            dateText.setText(dateString);
        }

        Matrix.multiplyMM(secondMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        // Full colored face normally; under an overlay only the hour, minute, center line and
        // second logo are drawn, all in white.
        if (!hiddenByOverlay)
        {
            dialImage.draw(dialColor.getRgba());
            timeText.draw(dialColors);
            dateText.draw(accentColor.getRgba());
            logoImage.draw(dialColors);
            for (int i = 0; i < zoneCount; ++i)
            {
                // City labels and offsets use the dimmed contrast color, while the city times use
                // the text color.
                dualTimeTexts[i].draw(dialColorsActive);
                dualTimeValueTexts[i].draw(textColor.getRgba());
                dualTimeOffsetTexts[i].draw(dialColorsActive);
            }
        }
        else
        {
            dayText.drawWhite();
            zoneText.drawWhite();
            centerLineImage.drawWhite();
            logoImageSecondary.drawWhite();
        }
    }

    @Override
    public void onTimeZoneChanged()
    {
        TimeZone timeZone = TimeZone.getDefault();

        // Moves the main calendar to the new default zone and the current time before the
        // formatters are re-zoned.
        calendar.setTimeZone(timeZone);
        calendar.setTimeInMillis(System.currentTimeMillis());
        timeFormat12.setTimeZone(timeZone);
        timeFormat24.setTimeZone(timeZone);

        // Resets the cached hour and frame timing so the next frame recomputes from the new zone.
        lastHour = -1;
        frameDeltaMs = 0L;
        currentSecond = getSecond();
        currentMillis = 0;

        TimeZone defaultTimeZone = TimeZone.getDefault();
        amPmTimeFormat.setTimeZone(defaultTimeZone);
        hour12Format.setTimeZone(defaultTimeZone);
        hour24Format.setTimeZone(defaultTimeZone);
        minuteFormat.setTimeZone(defaultTimeZone);
        dayOfWeekDateFormat.setTimeZone(defaultTimeZone);
        dayOfWeekFormat.setTimeZone(defaultTimeZone);
        yearFormat.setTimeZone(defaultTimeZone);
        monthFormat.setTimeZone(defaultTimeZone);
        dayOfMonthFormat.setTimeZone(defaultTimeZone);

        // Forces drawFrame to re-format the date text, since the local day may differ in the new
        // zone.
        lastSampleIndex = -1;

        // Recomputes offsets against the new local zone using the existing dual calendars, so
        // every slot must already have a calendar.
        for (int i = 0; i < zoneCount; i++)
        {
            updateOffsetLabel(i);
        }
    }

    @Override
    public void updateComplications(int minuteId, int hourId)
    {
        // 24-hour mode uses formatTime(true); otherwise the AM/PM formatter renders the main
        // calendar.
        timeText.setText(is24Hour ? formatTime(true) : amPmTimeFormat.format(calendar.getTime()));
        // Local-zone calendar reused as a carrier for each city's wall-clock time.
        Calendar local = Calendar.getInstance();
        for (int i = 0; i < zoneCount; i++)
        {
            refreshDualTime(i);
            updateOffsetLabel(i);
            // Copies the city's hour and minute into a local-zone calendar, because the formatters
            // are set to the default zone; a city time of 14:30 then prints as 14:30 instead of
            // being converted back to local time.
            local.set(Calendar.HOUR_OF_DAY, dualCalendars[i].get(Calendar.HOUR_OF_DAY));
            local.set(Calendar.MINUTE, dualCalendars[i].get(Calendar.MINUTE));
            dualTimeValueTexts[i].setText((is24Hour ? time24Format : amPmTimeFormat).format(local.getTime()));
        }
        // The hour text is rebuilt only when minuteId changes, or after lastMinute3 is reset to
        // -1.
        if(lastMinute3 != minuteId)
        {
            lastMinute3 = minuteId;
            dayText.setText((is24Hour ? hour24Format : hour12Format).format(calendar.getTime()));
        }
        // The minute text is rebuilt on every call.
        zoneText.setText(minuteFormat.format(calendar.getTime()));
    }

    /**
     * Binds a slot to a CityZone by its constant name and refreshes that slot's label and
     * calendar. A null or unknown name logs an error and leaves the slot unchanged. slotIndex must
     * be below zoneCount.
     */
    public void setTimeZoneName(int slotIndex, String timeZoneName)
    {
        String info = "setTimeZoneName: " + slotIndex + " - " +timeZoneName;
        if (timeZoneName == null)
        {
            Log.e(TAG, "setTimeZone: timeZoneName was null!");
            return;
        }
        CityZone cityZone;
        try {
            // valueOf accepts only an exact constant name, so any other spelling of a name is
            // rejected.
            cityZone = CityZone.valueOf(timeZoneName);
        } catch (IllegalArgumentException ex) {
            Log.e(TAG, "setTimeZone: timeZoneHelper was null!");
            return;
        }
        dualTimeZoneNames[slotIndex] = timeZoneName;
        dualTimeZones[slotIndex] = TimeZone.getTimeZone(cityZone.timeZoneId);
        if (dualTimeZones == null) {
            Log.e(TAG, "setTimeZone: timeZone was null!");
            return;
        }
        String message = " timeZoneName = " + timeZoneName + " - " + dualTimeZones[slotIndex].getDisplayName() + " - " + dualTimeZones[slotIndex].getDisplayName(false, TimeZone.SHORT, Locale.getDefault());
        // The label shows the constant name itself, for example "LON".
        dualTimeTexts[slotIndex].setText(timeZoneName);
        // Rebuilds the slot's calendar so the next offset and time use the new zone.
        refreshDualTime(slotIndex);
    }

    @Override
    public Color2 getSelected()
    {
        return dialColor;
    }

    @Override
    public void setSelected(Color2 color)
    {
        String message = "setDialColor: " + color;
        this.dialColor = color;
        updateDialColors();
    }

    @Override
    public Color2 getItem()
    {
        return accentColor;
    }

    @Override
    public void setItem(Color2 color)
    {
        String message = "setAccentColor: " + color;
        this.accentColor = color;
    }

    @Override
    public Color2 getCarried()
    {
        return textColor;
    }

    @Override
    public void setCarried(Color2 color)
    {
        this.textColor = color;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and the JVM's class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder
    {
        public static final WorldTimeDial instance = new WorldTimeDial();
    }

    /**
     * Last minuteId for which the hour text was formatted; -1 forces a refresh.
     */
    public int lastMinute3 = -1;

    @Override
    public void checkTimeFormat()
    {
        // A new 12/24-hour setting clears the cached hour, so the ambient hour text takes it at once.
        if (is24Hour != android.text.format.DateFormat.is24HourFormat(context)) lastMinute3 = -1;
        super.checkTimeFormat();
    }

    public final void refreshDualTime(int i)
    {
        if (dualTimeZones[i] != null) {
            dualCalendars[i] = new GregorianCalendar(dualTimeZones[i]);
        } else {
            Log.e(TAG, "refreshDualTime: timeZone was null!");
        }
    }

    public final void updateOffsetLabel(int i)
    {
        Calendar local = Calendar.getInstance();
        int dayDifference = dualCalendars[i].get(Calendar.DAY_OF_YEAR) - local.get(Calendar.DAY_OF_YEAR);
        int yearDifference = dualCalendars[i].get(Calendar.YEAR) - local.get(Calendar.YEAR);
        if (yearDifference != 0)
        {
            // Across a year boundary the two zones are one day apart
            dayDifference = yearDifference;
        }
        // Example: city at 14:30 and local at 09:00 on the same day gives 0*24 + 14 - 9 = 5, then
        // 30/60 adds 0.5 for 5.5; a city at 08:15 with local at 09:45 gives -1 - 0.5 = -1.5.
        float hours =
                dayDifference * 24 + dualCalendars[i].get(Calendar.HOUR_OF_DAY) - local.get(Calendar.HOUR_OF_DAY);
        float zoneOffset =
                (dualCalendars[i].get(Calendar.MINUTE) - local.get(Calendar.MINUTE)) / 60f;
        hours += zoneOffset;
        // Sign, a space, a leading zero below 10, then whole hours or one decimal: 5.5 becomes "+
        // 05.5", -8 becomes "- 08" and -1.5 becomes "- 01.5".
        String labelString = ((hours >= 0) ? "+" : "-") + " " + (Math.abs(hours) < 10 ? "0" : "") + ((hours % 1) == 0 ? new DecimalFormat("#") : new DecimalFormat("#.#")).format(Math.abs(hours));
        dualTimeOffsetTexts[i].setText(labelString);
    }
}
