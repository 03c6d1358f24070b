/*
 * Base renderer for an OpenGL analog watch face. It sets GL state and camera matrices, derives
 * hand angles from a shared calendar each frame, and passes frame events to registered
 * FrameListeners. The engine is expected to call initialize, then onSurfaceChanged, then
 * updateFrameDelta followed by drawFrame for each frame; captureFrame uses the same order and
 * reads the pixels back into a Bitmap. drawFrame keeps the last hour, minute and second so
 * complications refresh only when the shown minute changes. Time comes from the clock, a fixed
 * 7:50:45 pose, or a debug simulation.
 */
package app.watchface;

import android.content.Context;
import android.graphics.Bitmap;
import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;
import android.opengl.GLES20;
import android.opengl.GLException;
import android.opengl.Matrix;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.SparseArray;

import app.complication.ComplicationList;
import app.device.BrandDetector;
import app.gl.RenderDefaults;
import app.gl.TextureFactory;
import app.gl.TextureLoader;
import app.settings.SettingsListActivity.PanelMode;

import com.solrerio.common.data.fitnessprovider.v2.FitnessData;
import com.solrerio.wearables.nativelib.NativeWrapper;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Renders frames for a single OpenGL surface.
 */
public abstract class AnalogWatchRenderer {

    //region # BEGIN INNER CLASSES

    public enum HandMovement {
        Mechanical,
        Sweeping,
        Quartz
    }

    /**
     * Callbacks fired by the renderer: onInitialize from initialize, onFrame from
     * updateFrameDelta, onUpdate near the end of drawFrame, onSizeChanged from onSurfaceChanged,
     * onFrameAmbientModeChanged from onAmbientModeChanged, and destroy from destroy2.
     */
    public interface FrameListener {

        void onInitialize(Context context);

        void onUpdate(float deltaTimeMs, boolean ambientModeActive);

        void onFrame(float deltaTimeMs, boolean ambientModeActive);

        void onSizeChanged(int width, int height);

        void onFrameAmbientModeChanged(boolean ambient);

        void destroy();
    }

    //endregion END INNER CLASSES

    public static final String logTag = "g";

    public Context context;

    //region # Frame Listeners

    public ArrayList<FrameListener> listeners = new ArrayList<>();

    //endregion END Frame Listeners

    public WatchFaceService.WatchFaceEngine frameRateHandler;

    /**
     * Only read here, through isRunning; nothing in this class sets it.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);

    /**
     * When true, initialize skips the native library setup; this class never sets it.
     */
    public boolean nativeInitialized = false;

    //region # CALCULATION BUFFERS!

    public final float[] projectionMatrix = new float[16];

    public final float[] viewMatrix = new float[16];

    /**
     * Holds projection * view after onSurfaceChanged.
     */
    public final float[] mvpMatrix = new float[16];

    /**
     * Also projection * view, filled next to mvpMatrix in onSurfaceChanged. Faces that write their
     * per-draw product into mvpMatrix read the camera from here.
     */
    public final float[] viewProjectionMatrix = new float[16];

    public final float[] modelMatrix = new float[16];

    public float[] hourMatrix = new float[16];

    public float[] minuteMatrix = new float[16];

    public float[] secondMatrix = new float[16];

    public float[] dialMatrix = new float[16];

    public float[] shadowMatrix = new float[16];

    //endregion END CALCULATION BUFFERS!

    //region # HAND ANGLES & POSITIONS

    public float secondAngle = 0;

    public float minuteAngle = 0;

    public float hourAngle = 0;

    //endregion END HAND ANGLES & POSITIONS

    //region # Time fields

    public long startTimeMs = System.currentTimeMillis();

    public long frameDeltaMs = 0;

    /**
     * When true, drawFrame takes hour and minute from the simulated fields below instead of the
     * clock.
     */
    public boolean timeSimulated = false;

    /**
     * Milliseconds of accumulated frame delta per simulated step; with 2000, the simulated hour,
     * minute, day and the rest each advance by one every two seconds of drawing.
     */
    public long simulatedTickMs = 2000;

    public long simulatedElapsedMs = 0;

    public int simulatedHour = 0;

    public int simulatedMinute = 0;

    public int simulatedDay = 1;

    public int simulatedWeekday = 0;

    /**
     * Debug spin angles, advanced only while simulating and not ambient: A turns 10 degrees per
     * second, B 50 and C 100.
     */
    public float spinAngleA = 0;

    public float spinAngleB = 0;

    public float spinAngleC = 0;

    public int simulatedTemp = -22;

    public float simulatedProgress = 0.0f;

    /**
     * Shared time source: drawFrame rewrites it each frame, and the getters and formatTime read
     * from it.
     */
    public GregorianCalendar calendar = new GregorianCalendar();

    public int currentSecond = 0;

    public int currentMillis = 0;

    //endregion END Time fields

    //region # HAND MOVEMENT

    public HandMovement movementType = HandMovement.Mechanical;

    /**
     * Steps per second for Mechanical movement; 9 splits each 6-degree second into 9 jumps.
     */
    public float mechanicalTickRate = 9.0f;

    public WatchFaceService.WatchFaceEngine complicationHandler;

    //endregion END HAND MOVEMENT

    // Year forced onto the calendar in retail mode; -1 when not overridden.
    public int setupYear = -1;

    /**
     * -1 forces updateComplications on the next drawFrame, because no real hour or minute equals
     * it.
     */
    public int lastHour = -1;

    public int lastMinute = -1;

    /**
     * Compared with the current second so that onSecondChanged fires once per change of second.
     */
    public int lastSecond = -1;

    //region # DATE & TIME RELATED
    public SimpleDateFormat timeFormat12;

    public SimpleDateFormat timeFormat24;

    /**
     * Last 24-hour setting seen by checkTimeFormat; it starts false, so a 24-hour device triggers
     * onTimeFormatChanged on the first frame.
     */
    public boolean is24Hour = false;
    //endregion END DATE & TIME RELATED

    public boolean overrideEnabled = false;

    /**
     * Set by setOverride; InvalidateRunnable restores false and -1.
     */
    public int overrideValue = -1;

    /**
     * Keyed by complication id and filled with "app/provider" strings by ComplicationInfoCallback.
     */
    public SparseArray<String> complicationNames = new SparseArray<>();

    //region # Fixed time mode

    public boolean fixedTimeMode = false;

    //endregion END Fixed time mode

    // Whether face is visible or not.

    public boolean visible = true;

    //region # private 'frame' counter plus variables to count frames.

    public static short frameCount = 0;

    /**
     * Static, so frame counting is shared by every renderer instance in the process; drawFrame
     * increments the count and onAmbientModeChanged logs and resets it.
     */
    public static long lastFpsTimeMs = 0;

    //endregion END private 'frame' counter plus variables to count frames.

    /**
     * Default constructor.
     */
    public AnalogWatchRenderer() {

    }

    //region # BEGIN COMPLICATION HELPER METHODS

    public String getComplicationName(int complicationId) {
        // Missing ids yield an empty string, so callers can call equals on the result without a
        // null check.
        String value = complicationNames.get(complicationId);
        return (value == null) ? "" : value;
    }

    /**
     * Called by engine when the watch enters or leaves ambient mode.
     *
     * @param ambient Whether the watch is in ambient mode or not.
     */
    public void onAmbientModeChanged(final boolean ambient) {
        // Leaving ambient mode resets the counter and start time. On entering it, the frames
        // counted since then are logged.
        if (!ambient) {
            // start counting frames
            frameCount = 0;
            lastFpsTimeMs = System.currentTimeMillis();
        } else { // display FPS performance stats when ambient again.
            if (frameCount != 0) {
                // Whole seconds by integer division. For example, 300 frames over 10 seconds logs
                // 30 FPS; under one second nothing is logged, but the counter is still reset.
                long period = (System.currentTimeMillis() - lastFpsTimeMs) / 1000L;
                if (period > 0) {
                    Log.i(logTag, Long.toString(frameCount / period) + " FPS ("
                            + Short.toString(frameCount) + " frames rendered over " + Long.toString(period)
                            + " seconds)");
                }
                frameCount = 0;
            }
        }

        // Listeners hear about the change after the FPS bookkeeping is done.
        for (FrameListener l : listeners) {
            l.onFrameAmbientModeChanged(ambient);
        }
    }

    public void onFitnessData(final FitnessData fitnessData) {
    }

    public void onBeforeDraw() {

    }

    public void onPause() {

    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }


    /**
     * Redraws the face.
     *  @param ambientModeActive A param indicating ambient mode active mode is on.
     */
    public void drawFrame(boolean ambientModeActive) {

        // Counted for the FPS log, including frames drawn by captureFrame.
        ++frameCount;

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // advance simulation time (for debugging)
        if (timeSimulated) {
            // frameDeltaMs comes from updateFrameDelta, which must run before this method or the
            // simulation does not move.
            simulatedElapsedMs += frameDeltaMs;

            // All simulated fields step by one together and each wraps on its own: hour 23 to 0,
            // minute 59 to 0, day 31 to 1, weekday 6 to 0, temperature 122 to -22, progress past 1
            // to 0. The accumulator resets to 0, dropping any excess over simulatedTickMs.
            if (simulatedElapsedMs >= simulatedTickMs) {
                simulatedHour += 1;
                if (simulatedHour > 23) {
                    simulatedHour = 0;
                }
                simulatedMinute += 1;
                if (simulatedMinute > 59) {
                    simulatedMinute = 0;
                }
                simulatedDay += 1;
                if (simulatedDay > 31) {
                    simulatedDay = 1;
                }
                simulatedWeekday += 1;
                if (simulatedWeekday > 6) {
                    simulatedWeekday = 0;
                }
                simulatedTemp += 1;
                if (simulatedTemp > 122) {
                    simulatedTemp = -22;
                }
                simulatedProgress += 0.01f;
                if (simulatedProgress > 1) {
                    simulatedProgress = 0;
                }

                simulatedElapsedMs = 0;
            }
        }

        // advance spinning angles (debugging)
        if (ambientModeActive) {
            if (timeSimulated) {
                // Ambient frames park the debug spinners at zero.
                spinAngleA = 0;
                spinAngleB = 0;
                spinAngleC = 0;
            }
        } else {
            if (timeSimulated) {
                // Rates are degrees per millisecond; at 360 or more the angle snaps to 0 instead
                // of keeping the remainder.
                spinAngleA += 0.01f * frameDeltaMs;
                if (spinAngleA >= 360) {
                    spinAngleA = 0;
                }
                spinAngleB += 0.05f * frameDeltaMs;
                if (spinAngleB >= 360) {
                    spinAngleB = 0;
                }

                spinAngleC += 0.10f * frameDeltaMs;
                if (spinAngleC >= 360) {
                    spinAngleC = 0;
                }
            }
        }

        // Fixed pose used for captures. HOUR is the 12-hour field, so the AM/PM half of whatever
        // the calendar held is kept, and setupYear is not applied.
        if (fixedTimeMode) {
            calendar.set(Calendar.HOUR, 7);
            calendar.set(Calendar.MINUTE, 50);
            calendar.set(Calendar.SECOND, 45);
            currentMillis = 0;
        } else {
            // The milliseconds feed the sweeping and mechanical second hand below.
            calendar.setTimeInMillis(System.currentTimeMillis());
            currentMillis = calendar.get(Calendar.MILLISECOND);

            // Force the retail year when one is set.
            if (setupYear != -1) {
                calendar.set(Calendar.YEAR, setupYear);
            }
        }

        currentSecond = getSecond();
        // Angles are negative degrees at 6 degrees per second, so second 15 gives -90; Quartz
        // keeps only this whole-second value.
        secondAngle = -(currentSecond * 360f / 60f);
        if (movementType == HandMovement.Sweeping) {
            float millisToDegrees = 6.0f;
            // Sweeping adds the fraction of the second: at 500 ms, 3 more degrees.
            secondAngle -= (currentMillis / 1000f) * millisToDegrees;
        } else if (movementType == HandMovement.Mechanical) {
            float millisToDegrees = 6.0f;
            float gearDegrees = millisToDegrees / mechanicalTickRate;
            // Mechanical rounds the fraction down to whole ticks. With rate 9, gearDegrees is 6/9,
            // and 500 ms gives 3 / (6/9) = 4.5, so 4 ticks, about 2.67 degrees.
            int tickCount = (int) ((currentMillis / 1000f) * millisToDegrees / gearDegrees);
            secondAngle -= gearDegrees * tickCount;
        }

        int hour;
        int minute;

        if (timeSimulated) {
            hour = simulatedHour;
            minute = simulatedMinute;

            // Simulation overrides the calendar after the second hand was set from the real clock,
            // so formatTime and getHour see the simulated time.
            calendar.set(Calendar.MINUTE, simulatedMinute);
            calendar.set(Calendar.HOUR_OF_DAY, simulatedHour);

            minuteAngle = -(simulatedMinute * 360f / 60f);
            // Simulated hands jump in whole steps with no creep between units.
            hourAngle = -(simulatedHour % 12 * 360f / 12f);

            int day = simulatedDay;
            int weekDay = simulatedWeekday;
        } else {
            hour = getHour();
            minute = getMinute();

            // Real hands creep between units: at 10:15:30 the minute angle is -(90 + 3) = -93 and
            // the hour angle is -(300 + 7.5) = -307.5.
            minuteAngle = -((minute * 360f / 60f) + ((currentSecond * 360f / 60f) / 60f));
            hourAngle = -(((calendar.get(Calendar.HOUR) % 12) * 360f / 12f) + ((minute * 360f / 60f) / 12f));

            calendar.get(Calendar.DATE);
            calendar.get(Calendar.DAY_OF_WEEK);
        }

        // A change of hour or minute triggers a full complication refresh, so in normal running
        // this happens at most once per minute.
        if (lastHour != hour || lastMinute != minute) {
            lastHour = hour;
            lastMinute = minute;
            updateComplications(hour, minute);
        }

        if (lastSecond != currentSecond) {
            lastSecond = currentSecond;
            onSecondChanged(lastSecond);
        }

        //region # FrameListener.onUpdate(x, y) foreach 'listeners'
        for (FrameListener listener : listeners) {
            listener.onUpdate(frameDeltaMs, ambientModeActive);
        }
        //endregion END FrameListener.onUpdate(x, y) foreach 'listeners'

        checkTimeFormat();
    }

    public void onSecondChanged(int newSecond) {
    }

    public int getHour() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getSecond() {
        return calendar.get(Calendar.SECOND);
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * Converts to 1..12 only when not ambient, where 0 becomes 12 and 13 becomes 1; in ambient the
     * 0..23 value is returned unchanged.
     */
    public int getHour12(boolean isAmbient) {
        int hour = getHour();
        if (!isAmbient) {
            if (hour == 0) {
                hour = 12;
            } else if (hour > 12) {
                hour -= 12;
            }
        }
        return hour;
    }

    public Bitmap captureBitmap(boolean isAmbient) {
        PanelMode panelMode = PanelMode.FULL;
        // Ambient captures use the fixed 7:50:45 time, but the draw itself still runs in
        // interactive mode; the flag is cleared afterwards.
        fixedTimeMode = isAmbient;
        onBeforeDraw();
        Bitmap bitmap = captureFrame(panelMode);
        fixedTimeMode = false;
        return bitmap;
    }

    public Bitmap captureFrame(PanelMode mode) throws OutOfMemoryError {
        Bitmap bitmap = null;
        // Reads back a buffer of the default size, not the current surface size.
        int sx = RenderDefaults.defaultSizeX;
        int sy = RenderDefaults.defaultSizeY;
        boolean ambientModeActive = false;
        // Same order as a live frame: the delta first (zero while fixedTimeMode is on), then the
        // draw.
        updateFrameDelta(ambientModeActive);
        drawFrame(ambientModeActive);
        int[] bitmapContent = new int[sx * sy];
        int xOffset = 0;
        int[] bitmapContentOriented = new int[sx * sy];
        IntBuffer pixelBuffer = IntBuffer.wrap(bitmapContent);
        pixelBuffer.position(0);

        try {
            GLES20.glReadPixels(0, 0, sx, sy, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
        } catch (GLException e) {
            // A GL error yields null instead of a Bitmap.
            return bitmap;
        }

        int sx2 = sx;
        // FULL copies every column, LEFT stops at half the width, and RIGHT starts at half the
        // width; columns outside the range stay 0 in the output.
        if (mode == PanelMode.FULL) {

        } else if (mode == PanelMode.LEFT) {
            sx2 /= 2;
            xOffset = 0;
        } else if (mode == PanelMode.RIGHT) {
            xOffset = sx2 / 2;
        }

        // exchange red and blue components and flip bitmap
        for (int y = 0; y < sy; ++y) {
            int offset = y * sx;
            // glReadPixels returns rows bottom-up, so row y lands in row sy - y - 1.
            int offset2 = (sy - y - 1) * sx;

            for (int x = xOffset; x < sx2; ++x) {
                int texel = bitmapContent[offset + x];

                // Swaps the low byte with bits 16-23 (red and blue), because the read-back holds
                // RGBA bytes while Bitmap ints are ARGB; alpha and green stay in place.
                int blue = (texel >> 16) & 0xff;
                int red = (texel << 16) & 0xff0000;

                texel &= ~0xff00ff;

                bitmapContentOriented[offset2 + x] = texel | red | blue;
            }
        }

        // RGB_565 drops alpha and reduces colour depth.
        bitmap = Bitmap.createBitmap(bitmapContentOriented, sx, sy, Bitmap.Config.RGB_565);
        return bitmap;
    }

    /**
     * Both formatters must exist first, from initialize or initTimeFormats; the output uses the
     * calendar as drawFrame last set it.
     */
    public String formatTime(boolean is24Hour) {
        String time;
        if (is24Hour) {
            time = timeFormat24.format(calendar.getTime());
        } else {
            time = timeFormat12.format(calendar.getTime());
        }
        return time;
    }

    public ComplicationList getComplicationItems() {
        if (complicationHandler != null) {
            // The engine's complicationStore; the method returns null when no handler is attached.
            return ((WatchFaceService.WatchFaceEngine) complicationHandler).complicationStore;
        } else {
            Log.w(logTag, "Complication List Handler is null!");
            return null;
        }
    }

    /**
     * Updates all complications.
     *
     * @param hour   A hour of the day.
     * @param minute A minute of the hour.
     */
    public void updateComplications(int hour, int minute) {
        if (getComplicationItems() == null) {
            return;
        }
        // Each id is re-fed its own stored data with the current time so that time-dependent
        // content is recomputed; the hour and minute arguments are not used.
        for (int id : getComplicationItems().getIds()) {
            getComplicationItems().updateComplication(id, getComplicationItems().getComplication(id).complicationData,
                    System.currentTimeMillis());
        }
    }


    public void setFrameRate(int fps) {
        // Avoids pushing an unchanged rate to the engine.
        if (fps == getFrameRate()) {
            return;
        }

        if (frameRateHandler != null) {
            frameRateHandler.setFramesPerSecond(fps);
        } else {
            Log.w(logTag, "!! Frame rate handler is null !!");
        }
    }

    public int getFrameRate() {
        if (frameRateHandler == null) {
            return 0;
        }
        int interval = frameRateHandler.frameIntervalMs;
        if (interval <= 0) {
            return 0;
        }
        // Rounds down, so a 33 ms interval reports 30 fps; no handler or a non-positive interval
        // gives 0.
        return 1000 / interval;
    }

    public void initialize(final Context context) {
        try {
            if (!nativeInitialized) {
                // Any exception from native setup aborts initialization with a RuntimeException,
                // before the context or any GL state is set.
                new NativeWrapper().initialize(context);
            }
        } catch (Exception e) {
            throw new RuntimeException("not handled");
        }

        this.context = context;

        final BrandDetector detector = BrandDetector.getInstance();
        detector.isChinaEdition(context);
        // The texture singletons get resources and assets here, so both are set before any
        // listener's onInitialize runs.
        TextureLoader.getInstance().resources = context.getResources();
        TextureFactory.getInstance().setAssets(context.getAssets());

        // Set the camera position (View matrix)
        Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, 4f, 0f, 0f, 0f, 0f, 1.0f, 0.0f);

        // Model
        Matrix.setIdentityM(modelMatrix, 0);
        // The camera sits at z = 4, looking at the origin with +Y up; the model matrix scales by 4
        // on each axis.
        Matrix.scaleM(modelMatrix, 0, 4f, 4f, 4f);

        //region # FrameListeners.onInitialize()
        for (FrameListener l : listeners) {
            l.onInitialize(context);
        }
        //endregion END FrameListeners.onInitialize()


        TextureFactory.createModel("whiteCircle100px.png");

        // Set the background clear color to black
        GLES20.glClearColor(0f, 0f, 0f, 0f);

        // Enable face culling
        GLES20.glEnable(GLES20.GL_CULL_FACE);

        // Enable blending
        GLES20.glEnable(GLES20.GL_BLEND);
        // Source colour is added unscaled, which is premultiplied-alpha blending.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // enable depth test
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        // LEQUAL lets later draws at equal depth pass, so coplanar layers draw in call order.
        GLES20.glDepthFunc(GLES20.GL_LEQUAL);
        GLES20.glDepthMask(true);

        // In retail mode the calendar year is forced to the build timestamp's year plus one, so a
        // build stamped in year Y displays Y+1.
        if (BrandDetector.isRetailStatusServiceEnabled(context)) {
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTimeInMillis(Build.TIME);
            setupYear = calendar.get(Calendar.YEAR) + 1;
        }

        createTimeFormats();

        // Forces a complication refresh on the first frame.
        lastHour = -1;
        lastMinute = -1;
    }

    /**
     * Called by engine when surface size changes.
     * This is a good place to store the new geometry.
     *  @param width  Width in pixels.
     * @param height Height in pixels.
     */
    public void onSurfaceChanged(int width, int height) {
        // The aspect ratio sets the frustum width; for example, 400x400 gives -1..1 on both axes.
        // Near 2 and far 7 bracket the origin, which is 4 units from the camera.
        float dim = ((float) width) / ((float) height);
        Matrix.frustumM(projectionMatrix, 0, -dim, dim, -1, 1, 2, 7);

        // Apply model view projection.
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
        Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, viewMatrix, 0);

        for (FrameListener l : listeners) {
            l.onSizeChanged(width, height);
        }
    }

    //endregion

    public void checkTimeFormat() {
        // Polled from drawFrame on every frame; on a change, complications are refreshed and
        // subclasses are notified through onTimeFormatChanged.
        final boolean is24HourFormat = DateFormat.is24HourFormat(context);
        if (is24Hour != is24HourFormat) {
            is24Hour = is24HourFormat;

            updateComplications(getHour(), getMinute());

            onTimeFormatChanged();
        }
    }

    public void onTimeFormatChanged() {

    }

    public void onTimeZoneChanged() {
        TimeZone tz = TimeZone.getDefault();
        // The zone is applied to the calendar and both formatters, and the calendar is reloaded so
        // the getters reflect local time at once; both formatters must already exist.
        calendar.setTimeZone(tz);
        calendar.setTimeInMillis(System.currentTimeMillis());
        timeFormat12.setTimeZone(tz);
        timeFormat24.setTimeZone(tz);

        // Forces a complication refresh on the next frame.
        lastHour = -1;

        // Clears any delta that spanned the change.
        frameDeltaMs = 0;

        currentSecond = getSecond();
        currentMillis = 0;
    }

    public void onResume() {

    }

    public void onStop(boolean disablingAmbientMode) {

    }

    public void onStart(boolean disablingAmbientMode) {

    }

    /**
     * Sets a temporary override state and value for the watch face.
     *
     * @param enabled Whether the override is enabled.
     * @param value   The override value.
     */
    public void setOverride(boolean enabled, int value) {
        overrideEnabled = enabled;
        overrideValue = value;
    }

    /**
     * Only notifies listeners; renderer state is left as it is.
     */
    public void destroy2() {
        for (FrameListener l : listeners) {
            l.destroy();
        }
    }

    public void updateFrameDelta(boolean ambientModeActive) {
        if (!fixedTimeMode) {
            // Elapsed time since the previous call, with a backwards clock step clamped to 0.
            // startTimeMs is reset on every call, so the first call measures from construction.
            frameDeltaMs = System.currentTimeMillis() - startTimeMs;
            if (frameDeltaMs < 0) {
                frameDeltaMs = 0;
            }
        } else {
            frameDeltaMs = 0;
        }
        startTimeMs = System.currentTimeMillis();

        //region # FrameListener.onFrame(x, y) foreach 'listeners'
        for (FrameListener listener : listeners) {
            listener.onFrame(frameDeltaMs, ambientModeActive);
        }
        //endregion END FrameListener.onFrame(x, y) foreach 'listeners'
    }

    public final void createTimeFormats() {
        // The patterns use the default locale and zone; onTimeZoneChanged later updates the zone.
        timeFormat12 = new SimpleDateFormat("h:mm");
        timeFormat24 = new SimpleDateFormat("HH:mm");
    }

    /**
     * Rebuilds both formatters with the same patterns as createTimeFormats; TimeFormatReceiver
     * calls it.
     */
    public void initTimeFormats() {
        timeFormat12 = new SimpleDateFormat("h:mm");
        timeFormat24 = new SimpleDateFormat("HH:mm");
    }

    public boolean isRunning() {
        return running.get();
    }
}
