/*
 * Draws a digital watch face in OpenGL: time and date text, a center dial line, a logo and
 * heart-rate complications, each tinted from one of four Color2 styles. A single shared instance
 * is used; initialize builds the sprites and restores the saved style from DigitalConfig, then
 * drawFrame renders each frame in either interactive or ambient mode. The color holder interfaces
 * map their getters and setters onto the styles: getColor/setColor is time,
 * getSelected/setSelected is dial, getColor2/setColor2 is heart, getItem/setItem is accent, and
 * getRgba2/setRgba2 is the colorized dial RGBA.
 */
package app.digital;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.util.Log;

import app.complication.ComplicationImages;
import app.core.AppContext;
import app.faces.colors.ColorHolder;
import app.faces.colors.ColorSlotHolder;
import app.faces.colors.Rgba2Holder;
import app.gl.AutoSizeTextSprite;
import app.gl.Colors;
import app.gl.MatrixHelper;
import app.gl.Sprite;
import app.gl.TextSprite;
import com.wear.watchface.heartrate.tutorial.monitor.ActivityState;
import app.location.AppInfo;
import app.model.ItemHolder;
import app.model.ItemSource;
import app.watchface.Color2;
import app.wiring.FaceComponentImpl;

import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.sk.util.SKStyleData;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class DigitalWatchFace extends app.watchface2.DigitalWatchFace
        implements ItemSource, ColorSlotHolder, ColorHolder, ItemHolder, Rgba2Holder {
    public static final String logTag2 = "c";

    /**
     * When true, drawFrame adds a second, offset dial line driven by goal; when false, a single
     * accent-colored line is drawn.
     */
    public boolean trackingActive = true;
    /**
     * Held weakly, and dereferenced without a null check in checkTimeFormat, initTimeFormats and
     * drawFrame, so those need the context still reachable.
     */
    public WeakReference<Context> contextRef;

    public String title;

    public AutoSizeTextSprite dateText;
    public AutoSizeTextSprite timeText;
    public Sprite dialLine;
    public Sprite logo;

    /**
     * Defaults come from the catalog statics: dial from colorBlack, heart from colorRed, time and
     * accent both from colorWhite.
     */
    public Color2 dialStyle = DigitalStyleCatalog.dialStyle;
    public Color2 heartStyle = DigitalStyleCatalog.heartStyle;
    public Color2 timeStyle = DigitalStyleCatalog.timeStyle;
    public Color2 accentStyle = DigitalStyleCatalog.accentStyle;

    /**
     * Used as the clear color only while the dial style id is "colorized"; otherwise the dial's
     * own RGBA is used.
     */
    public float[] colorizedRgba = Colors.BLACK;

    /**
     * Kept in 0..1 by setGoal; drawFrame shifts the tracking line by (goal - 1) * 4, so 1 gives 0,
     * 0.5 gives -2 and 0 gives -4.
     */
    public float goal = 0.0f;

    /**
     * -1 matches no real mode, so the next checkTimeFormat or updateComplications call always
     * rewrites the time text.
     */
    public int lastMode = -1;

    public final AtomicBoolean surfaceReady = new AtomicBoolean(true);

    /**
     * Holder idiom: shared is created when getInstance first touches this class, and class
     * initialization guarantees one instance.
     */
    private static class InstanceHolder {
        public static final app.digital.DigitalWatchFace shared = new app.digital.DigitalWatchFace();
    }

    public static app.digital.DigitalWatchFace getInstance() {
        return InstanceHolder.shared;
    }

    @Override
    public void initialize(Context context) {
        // The base class initializes first; the contextRef and injection below follow it.
        super.initialize(context);

        this.contextRef = new WeakReference<>(context);

        Log.i(logTag2, "surfaceCreated()");


        ((FaceComponentImpl) AppContext.faceComponent).digitalInjector.injectMembers(this);

        MatrixHelper mx = new MatrixHelper(390.0f);
        RectF center_lower_rect = new RectF();

        // One rectangle bounds both text sprites, so time and date auto-size into the same box;
        // their positions mirror each other at +0.2359 and -0.2359, time anchored by its bottom
        // and date by its top.
        ComplicationImages.setCenteredRect(center_lower_rect, 0.0f, 0.0f, 0.25384617f, 0.14871795f);

        timeText = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        timeText.positionX = 0.030769233f;
        timeText.positionY = 0.23589744f;
        timeText.anchor = TextSprite.Alignment.CenterXBottom;
        timeText.setBounds(center_lower_rect);

        dateText = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        dateText.positionX = 0.030769233f;
        dateText.positionY = -0.23589744f;
        dateText.anchor = TextSprite.Alignment.CenterXTop;
        dateText.setBounds(center_lower_rect);

        // Must run after both text sprites exist, because it may set text on them.
        checkTimeFormat();

        dialLine = new Sprite(mx, "common/center_line.webp", -1.0f, 0.0f);
        logo = new Sprite(mx, "common/logo.webp", 132, 21);

        lastMode = -1;

        // Compared against complication names in drawFrame to find the slots currently showing
        // heart rate.
        title = context.getString(R.string.app_name) + "/" + context.getString(R.string.heart_rate);

        surfaceReady.set(true);

        // load from settings
        DigitalConfig config = DigitalConfig.getInstance(context);

        // Same restore as DigitalConfig.applyStyle, except the dial uses parseDialColor and
        // colorize mode goes through setWatchVisible.
        String json = config.getStoredJson();

        config.style = TextUtils.isEmpty(json) ? new SKStyleData()
                : AppInfo.getInstance().clientConfig.fromJson(json, SKStyleData.class);

        new StringBuilder("JSON: ").append(AppInfo.getInstance().clientConfig.toJson(config.style)).toString();

        DigitalStyleCatalog digitalStyleCatalog = new DigitalStyleCatalog();
        // The restore writes to the shared instance, so it reaches this face only when initialize
        // runs on the object returned by getInstance.
        app.digital.DigitalWatchFace alSeenWatchFace = app.digital.DigitalWatchFace.getInstance();

        if (config.style.accentColor != null) {
            Color2 accentColor2 = digitalStyleCatalog.findColor(digitalStyleCatalog.getColorList("accent_colorable"),
                    config.style.accentColor);

            if (accentColor2 != null) alSeenWatchFace.accentStyle = accentColor2;
        }

        if (config.style.dialColor != null) {

            Color2 d = digitalStyleCatalog.parseDialColor(config.style.dialColor);

            if (d != null) {
                alSeenWatchFace.dialStyle = d;

                alSeenWatchFace.getComplicationItems().setColors(d.isLight ? Colors.BLACK : Colors.WHITE);
            }
        }

        if (config.style.heartColor != null) {
            Color2 c = digitalStyleCatalog.findColor(digitalStyleCatalog.getColorList("heart_color"),
                    config.style.heartColor);

            if (c != null)
                alSeenWatchFace.heartStyle = c;
        }


        Boolean isColorizeMode = config.style.isColorizeMode;

        if (isColorizeMode != null) {
            alSeenWatchFace.setWatchVisible(isColorizeMode);
        }

        Boolean isTrackingActivity = config.style.isTrackingActivity;

        if (isTrackingActivity != null) {
            alSeenWatchFace.trackingActive = isTrackingActivity;
        }


        if (config.style.timeColor != null) {
            Color2 c = digitalStyleCatalog.findColor(digitalStyleCatalog.getColorList("time_color"),
                    config.style.timeColor);

            if (c != null)
                alSeenWatchFace.timeStyle = c;
        }

        if (config.style.dialColorizedRGBA != null) {
            Log.e("SKDigitalConfig", "set color: " + Arrays.toString(config.style.dialColorizedRGBA));
            alSeenWatchFace.colorizedRgba = config.style.dialColorizedRGBA;
        }


        // Runs last, after every saved style has been applied.
        setSpriteAnimating(true);
    }


    @Override
    public void drawFrame(boolean ambient) {
        super.drawFrame(ambient);

        // A stopped face returns right after the base class draws, so none of the layers below are
        // drawn.
        if (!isRunning()) {
            return;
        }

        // Called every frame so that a switch between 12- and 24-hour format is picked up without
        // waiting for a time update.
        checkTimeFormat();

        if (!ambient) {

            timeText.draw(timeStyle.getRgba());
            dateText.draw(timeStyle.getRgba());

            if (trackingActive) {
                dialLine.drawWhite();
                // A white base line is drawn first, then the colored copy shifted by the goal
                // offset; a white accent is replaced by ringColor so the overlay stays distinct
                // from the base.
                dialLine.drawAt(accentStyle.id.equals("white") ? ringColor : accentStyle.getRgba(), (goal - 1) * 4, 0);
            } else {
                dialLine.draw(accentStyle.getRgba());
            }

            // The logo uses the same contrast rule as the complications: black on a light dial,
            // white otherwise.
            logo.draw(dialStyle.isLight ? Colors.BLACK : Colors.WHITE);

            if (visible) {

                float[] complicationRgba = dialStyle.isLight ? Colors.BLACK : Colors.WHITE;

                // apply color for heart rate

                getComplicationItems().setColors(complicationRgba);

                // Runs after setMargins, so heart color overrides the tint only on slots 5, 8 or 10
                // when they show heart rate.
                if (title.equals(getComplicationName(5)))
                    getComplicationItems().setIconColor(heartStyle.getRgba(), 5);

                if (title.equals(getComplicationName(8)))
                    getComplicationItems().setIconColor(heartStyle.getRgba(), 8);

                if (title.equals(getComplicationName(10)))
                    getComplicationItems().setIconColor(heartStyle.getRgba(), 10);

                // The second argument is true only when this slot shows heart rate, no reading is
                // in progress and the last stored rate is 0 or less; slots 8 and 10 repeat the
                // same test.
                getComplicationItems().getComplication(5).draw(false, title.equals(getComplicationName(5)) &&
                        !ActivityState.isReading() && ActivityState.getLastHeartRate(contextRef.get()) <= 0);

                getComplicationItems().getComplication(8).draw(false, title.equals(getComplicationName(8)) &&
                        !ActivityState.isReading() && ActivityState.getLastHeartRate(contextRef.get()) <= 0);

                getComplicationItems().getComplication(10).draw(false, title.equals(getComplicationName(10)) &&
                        !ActivityState.isReading() && ActivityState.getLastHeartRate(contextRef.get()) <= 0);


                // overrideValue >= 0 keeps a negative value from being used as a slot index.
                if (overrideEnabled && overrideValue >= 0) {
                    getComplicationItems().getComplication(overrideValue).buildTapModel();
                }
            }
        } else {

            // Ambient mode clears to opaque black and draws every layer in white, ignoring all
            // four styles.
            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            timeText.drawWhite();
            dateText.drawWhite();

            dialLine.drawWhite();
            logo.drawWhite();
        }
    }

    @Override
    public void setSelected(Color2 item) {
        // Applies the same dial contrast rule as DigitalConfig.applyStyle, so choosing a dial
        // immediately retints the complications.
        dialStyle = item;

        float[] rgba = item.isLight ? Colors.BLACK : Colors.WHITE;

        getComplicationItems().setColors(rgba);
    }

    @Override
    public void checkTimeFormat() {
        boolean is24 = android.text.format.DateFormat.is24HourFormat(contextRef.get());

        // Only acts when the system format changes, so per-frame calls are cheap.
        if (is24Hour != is24) {
            is24Hour = is24;
            getMinute();

            // The time text is refreshed here only if lastMode is not already 0; after initialize
            // sets -1, the first format change rewrites it and sets lastMode to 0, and a later
            // change leaves the time text for updateComplications.
            if (lastMode != 0) {
                lastMode = 0;
                timeText.setText((is24Hour ? hour24Format : hour12Format).format(calendar.getTime()));
            }
            dateText.setText(minuteFormat.format(calendar.getTime()));
        }
    }

    @Override
    public void initTimeFormats() {
        createTimeFormats();
        initFormatters();

        // Rebuilds title along with the formatters; contextRef must be set and reachable before
        // this runs.
        title = contextRef.get().getString(R.string.app_name) + "/" + contextRef.get().getString(R.string.heart_rate);
    }

    @Override
    public float[] getClearColor() {
        // "colorized" matches the entry DigitalStyleCatalog appends to the dial list.
        return dialStyle.id.equals("colorized") ? colorizedRgba : dialStyle.getRgba();
    }

    public void setGoal(float f) {
        String message = "setGoal: " + f;
        // Clamped so the line offset stays within -4..0, for example 1.3 becomes 1.0 and -0.2
        // becomes 0.0.
        goal = AppContext.clamp(f, 0.0f, 1.0f);
    }


    @Override
    public void updateComplications(int mode, int extra) {
        // Time text is rewritten only when the mode changes, while date text is rewritten on every
        // call.
        if (lastMode != mode) {
            lastMode = mode;
            timeText.setText((is24Hour ? hour24Format : hour12Format).format(calendar.getTime()));
        }
        dateText.setText(minuteFormat.format(calendar.getTime()));
    }

    @Override
    public void setColor2(Color2 item) {
        heartStyle = item;
    }

    @Override
    public void setRgba2(float[] rgba) {
        colorizedRgba = rgba;
    }

    @Override
    public Color2 getColor() {
        return timeStyle;
    }

    @Override
    public Color2 getSelected() {
        return dialStyle;
    }

    @Override
    public Color2 getColor2() {
        return heartStyle;
    }

    @Override
    public Color2 getItem() {
        return accentStyle;
    }

    @Override
    public void setItem(Color2 item) {
        accentStyle = item;
    }

    @Override
    public void setColor(Color2 item) {
        timeStyle = item;
    }

    @Override
    public float[] getRgba2() {
        return colorizedRgba;
    }

    /**
     * Stands in for a white accent on the tracking overlay line in drawFrame.
     */
    public static final float[] ringColor = new float[]{
            0.44313726f,
            0.54509807f,
            0.62352943f,
            1.0f
    };

}
