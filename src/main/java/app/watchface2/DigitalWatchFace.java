/*
 * Renders the watch face with a one-shot sprite-sheet animation and its own date and time
 * formatters, on top of AnalogWatchRenderer. initialize sets up the app and face components, loads
 * the sprite and builds the formatters. onAmbientModeChanged rewinds and arms or stops the sprite,
 * and setWatchVisible gates it. drawFrame clears the screen each frame, plays one step of the
 * sprite while the face is visible and not ambient, and stops at the last frame. onTimeZoneChanged
 * moves the calendar and every formatter to the current default zone.
 */
package app.watchface2;

import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.icu.util.TimeZone;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import app.wiring.FaceComponentImpl;
import app.gl.AnimatedSprite;
import app.gl.Colors;
import app.watchface.AnalogWatchRenderer;
import app.inject.AppComponent;
import app.core.AppContext;

public class DigitalWatchFace extends AnalogWatchRenderer {
    public AnimatedSprite spriteAnimation;
    public boolean animating;
    public boolean visible2;

    @Override
    public void initialize(Context resources) {
        super.initialize(resources);
        // Each initialize assigns new component instances to the static AppContext fields.
        AppComponent.Builder appBuilder = new AppComponent.Builder(null);
        AppContext.appComponent = new AppComponent(appBuilder, null);
        FaceComponentImpl.Builder faceBuilder = new FaceComponentImpl.Builder(null);
        AppContext.faceComponent = new FaceComponentImpl(faceBuilder, null);
        // The sheet path is built from assetDirectory. The sprite plays once, with a frame
        // duration of 5 * 10 = 50.
        spriteAnimation = new AnimatedSprite(assetDirectory + "paint_sprite_sheet.webp", 390, 390, 4, 6, 24);
        spriteAnimation.loop = false;
        spriteAnimation.setFrameDuration((long)( 5 * 10));
        this.initFormatters();
    }

    @Override
    public void drawFrame(boolean ambient) {
        super.drawFrame(ambient);
        // The sprite runs only while visible and not ambient; otherwise the screen is just cleared
        // to the clear colour.
        if (this.visible2 && !ambient) {
            // 20 frames per second while the sprite plays and 1 when idle, so the face redraws
            // rarely between animations.
            if (this.animating) {
                this.setFrameRate(20);
            } else {
                this.setFrameRate(1);
            }

            if (this.spriteAnimation.animating) {
                float[] clear = this.getClearColor();
                Log.e("clear", Float.toString(clear[0]) + "," + Float.toString(clear[1]));

                // Contrast the sprite against the dial: white on black, black otherwise
                if (clear[0] == 0.0F && clear[1] == 0.0F && clear[2] == 0.0F) {
                    GLES20.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
                } else {
                    GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
                }
            } else {
                float[] clear = this.getClearColor();
                GLES20.glClearColor(clear[0], clear[1], clear[2], 1.0F);
            }

            // In fixed-time mode, or while onResume has set ambientActive, this overrides the
            // contrast colour chosen above.
            if (this.fixedTimeMode || this.ambientActive) {
                float[] clear = this.getClearColor();
                GLES20.glClearColor(clear[0], clear[1], clear[2], 1.0F);
            }

            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // secondMatrix = mvpMatrix x modelMatrix, the transform the sprite draws with.
            Matrix.multiplyMM(this.secondMatrix, 0, this.mvpMatrix, 0, this.modelMatrix, 0);
            // Advances by a fixed 40 per frame rather than by measured time.
            this.spriteAnimation.advance(40L);
            if (this.spriteAnimation.animating) {
                this.spriteAnimation.draw(this.secondMatrix, this.getClearColor());
            }

            // Ends the run on the last frame (for example, index 9 of 10 frames). Both flags
            // clear, so the next drawFrame drops to 1 frame per second.
            if (this.spriteAnimation.frameIndex == this.spriteAnimation.frameCount - 1) {
                this.spriteAnimation.animating = false;
                this.animating = false;
            }
        } else {
            float[] clear = this.getClearColor();
            GLES20.glClearColor(clear[0], clear[1], clear[2], 1.0F);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            if (ambient) {
                this.setFrameRate(1);
            }

        }
    }

    public void setSpriteAnimating(boolean animate) {
        // Rewinds to frame 0 whether starting or stopping; animating is set only while the face is
        // visible.
        this.spriteAnimation.setFrame(0);
        this.spriteAnimation.animating = animate;
        this.animating = this.visible2 && animate;
    }

    @Override
    public void initTimeFormats() {
        this.createTimeFormats();
        this.initFormatters();
    }

    @Override
    public void onTimeZoneChanged() {
        TimeZone timeZone = TimeZone.getDefault();
        this.calendar.setTimeZone(timeZone);
        this.calendar.setTimeInMillis(System.currentTimeMillis());
        this.timeFormat12.setTimeZone(timeZone);
        this.timeFormat24.setTimeZone(timeZone);
        // lastHour goes back to -1 and the frame timing to zero; lastSampleIndex is reset the same
        // way initFormatters does it.
        this.lastHour = -1;
        this.frameDeltaMs = 0L;
        this.currentSecond = this.getSecond();
        this.currentMillis = 0;
        TimeZone formatZone = TimeZone.getDefault();
        this.amPmTimeFormat.setTimeZone(formatZone);
        this.time24Format.setTimeZone(formatZone);
        this.hour12Format.setTimeZone(formatZone);
        this.hour24Format.setTimeZone(formatZone);
        this.minuteFormat.setTimeZone(formatZone);
        this.dayOfWeekDateFormat.setTimeZone(formatZone);
        this.dayOfWeekFormat.setTimeZone(formatZone);
        this.yearFormat.setTimeZone(formatZone);
        this.monthFormat.setTimeZone(formatZone);
        this.dayOfMonthFormat.setTimeZone(formatZone);
        this.lastSampleIndex = -1;
    }

    public float[] getClearColor() {
        // Always black here; both the contrast test and the clears in drawFrame read this.
        return Colors.BLACK;
    }

    public DigitalWatchFace() {
        super();
        // Must be set before initialize, which builds the sprite path from it, for example
        // "common/paint_sprite_sheet.webp".
        this.assetDirectory = "common/";
        this.ambientActive = false;
        this.visible2 = false;
        this.animating = false;
    }

    @Override
    public void onAmbientModeChanged(boolean ambient) {
        super.onAmbientModeChanged(ambient);
        // The sprite is armed when the watch leaves ambient mode and stopped when it enters it.
        this.setSpriteAnimating(!ambient);
    }

    @Override
    public void onPause() {
        // onPause clears ambientActive and onResume sets it; drawFrame reads it to force the plain
        // clear colour.
        this.ambientActive = false;
    }

    public void setWatchVisible(boolean visible) {
        // Showing the face also selects the 20 fps rate, and hiding it skips the sprite branch of
        // drawFrame.
        this.visible2 = visible;
        this.animating = visible;
    }

    @Override
    public void onResume() {
        this.ambientActive = true;
    }

    public final void initFormatters() {
        // Each call builds new formatters in the default zone. For example, in an English locale
        // 21:05 gives "09:05 PM" with "hh:mm a" and "21:05" with "HH:mm".
        this.amPmTimeFormat = new SimpleDateFormat("hh:mm a");
        this.time24Format = new SimpleDateFormat("HH:mm");
        this.hour12Format = new SimpleDateFormat("hh");
        this.hour24Format = new SimpleDateFormat("HH");
        this.minuteFormat = new SimpleDateFormat("mm");
        this.dayOfWeekDateFormat = new SimpleDateFormat("EEE dd");
        this.dayOfWeekFormat = new SimpleDateFormat("EEE");
        this.yearFormat = new SimpleDateFormat("yyyy");
        this.monthFormat = new SimpleDateFormat("MMM");
        this.dayOfMonthFormat = new SimpleDateFormat("d");
        this.lastSampleIndex = -1;
    }

    public final String assetDirectory;
    public int sampleCount;
    public boolean ambientActive;
    public int sampleLimit;
    public int lastSampleIndex;
    public SimpleDateFormat amPmTimeFormat;
    public SimpleDateFormat time24Format;
    public SimpleDateFormat hour12Format;
    public SimpleDateFormat hour24Format;
    public SimpleDateFormat minuteFormat;
    public SimpleDateFormat dayOfWeekDateFormat;
    public SimpleDateFormat dayOfWeekFormat;
    public SimpleDateFormat yearFormat;
    public SimpleDateFormat monthFormat;
    public SimpleDateFormat dayOfMonthFormat;
}
