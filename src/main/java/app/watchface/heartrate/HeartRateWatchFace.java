/*
 * Digital heart-rate watch face drawn with OpenGL ES 2.0 and shared through a lazily created
 * singleton. initialize injects the renderers, builds the text sprites and textures, and restores
 * the stored colors. drawFrame then runs one of two paths. When forced is false it draws on the
 * dial color, with a heart that animates at 20 fps while ActivityState reports a reading and stays
 * still at 1 fps otherwise. When forced is true it draws white labels and untinted images on
 * black. The three colors are shared with HeartRateDialConfig and the color-slot accessors at the
 * end.
 */
package app.watchface.heartrate;

import android.content.Context;
import android.icu.util.GregorianCalendar;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.format.DateFormat;
import android.util.Log;

import app.common.util.geometry.EdgeCalculator;
import common.util.TextUtil;
import app.watchface2.DigitalWatchFace;
import app.faces.colors.ColorSlotHolder;
import app.wiring.FaceComponentImpl;
import com.wear.watchface.heartrate.tutorial.monitor.ActivityState;
import app.gl.AnimatedSprite;
import app.gl.AutoSizeTextSprite;
import app.gl.Colors;
import app.gl.MatrixHelper;
import app.gl.Model;
import app.gl.TextSprite;
import app.gl.TextureFactory;
import app.gl.TextureLoader;
import app.shader.ColorProgram;
import app.shader.ImageRenderer;
import app.watchface.Color2;
import app.watchface.ColorBase;
import app.complication.ComplicationImages;
import app.location.AppInfo;
import app.model.ItemHolder;
import app.model.ItemSource;

import app.core.AppContext;

import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.sk.util.SKStyleData;

import java.lang.ref.WeakReference;

public class HeartRateWatchFace extends DigitalWatchFace implements ItemSource, ColorSlotHolder, ItemHolder {
    public static final String logTag = "c";

    public ColorProgram tintedRenderer;

    public ImageRenderer imageRenderer;

    public Model logoImage;
    public final float[] logoMatrix = new float[16];
    public final float[] logoTopMatrix = new float[16];

    public Model centerLineImage;
    public final float[] centerLineMatrix = new float[16];

    public AnimatedSprite heartAnimation;

    public Model heartImage;
    public final float[] heartMatrix = new float[16];

    public AutoSizeTextSprite hourMinuteLabel;
    public AutoSizeTextSprite dayLabel;
    public AutoSizeTextSprite secondLabel;
    public AutoSizeTextSprite dateLabel;

    public AutoSizeTextSprite bpmLabel;

    /**
     * Last hour value written to secondLabel. The value -1 forces the next updateComplications
     * call to rewrite it.
     */
    public int lastTickValue = -1;
    /**
     * Holds app name plus "/" plus the heart-rate string. Complication names equal to it get
     * heart-colored icons and the extra draw condition in drawFrame.
     */
    public String titleText;

    public Color2 dialColor = DialColorMap.defaultDialColor;
    public Color2 heartColor = DialColorMap.defaultHeartColor;
    public Color2 accentColor = DialColorMap.defaultAccentColor;
    /**
     * Gives checkTimeFormat, initTimeFormats and drawFrame the context from initialize. If the
     * context has been collected, get() returns null.
     */
    public WeakReference<Context> contextRef;

    @Override
    public void initialize(Context context) {
        super.initialize(context);
        contextRef = new WeakReference<>(context);

        Log.i(logTag, "surfaceCreated()");

        ((FaceComponentImpl) AppContext.faceComponent).heartRateInjector.injectMembers(this);

        // Positions and sizes below are pixel values divided by 390, the same base given to
        // MatrixHelper. For example, 616/390 is about 1.58.
        MatrixHelper matrixHelper = new MatrixHelper(390.0f);

        hourMinuteLabel = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        hourMinuteLabel.anchor = TextSprite.Alignment.CenterXY;
        hourMinuteLabel.positionX = 0;
        hourMinuteLabel.positionY = 616.0f / 390.0f;

        // Sets the bounds of the previous label and creates the next one
        dayLabel = EdgeCalculator.newSprite(0.0f, 0.0f, 1.0f, 18.0f / 390.0f, hourMinuteLabel, context, "common/fonts/Skagen-Light.otf");
        dayLabel.anchor = TextSprite.Alignment.CenterXY;
        dayLabel.positionX = 0;
        dayLabel.positionY = 504.0f / 390.0f;

        secondLabel = EdgeCalculator.newSprite(0.0f, 0.0f, 1.0f, 14.0f / 390.0f, dayLabel, context, "common/fonts/Skagen-Light.otf");
        secondLabel.anchor = TextSprite.Alignment.CenterXY;
        secondLabel.positionX = 0;
        secondLabel.positionY = 200.0f / 390.0f;

        dateLabel = EdgeCalculator.newSprite(0.0f, 0.0f, 1.0f, 60.0f / 390.0f, secondLabel, context, "common/fonts/Skagen-Light.otf");
        dateLabel.anchor = TextSprite.Alignment.CenterXY;
        dateLabel.positionX = 0;
        dateLabel.positionY = -200.0f / 390.0f;
        // Following the chain above, each newSprite call sizes the label before it. dateLabel
        // comes last, so its own 60/390-high bounds are set here directly.
        dateLabel.setBounds(ComplicationImages.makeRect(0.0f, 0.0f, 1.0f, 60.0f / 390.0f));

        heartImage = TextureFactory.createModel("sk_heartratedial/heart.webp");
        matrixHelper.setMatrixFromTextureOffset(heartMatrix, heartImage, 131, 64.5f);

        heartAnimation = new AnimatedSprite(TextureLoader.getInstance().loadTexture("sk_heartratedial/heart_sprite_sheet.webp", GLES20.GL_CLAMP_TO_EDGE), 35, 35, 36, 1, 36);
        // Starts the sprite sheet at its first frame and loops it. drawFrame advances it only
        // while a reading is in progress.
        heartAnimation.setFrame(0);
        heartAnimation.loop = true;

        bpmLabel = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        bpmLabel.anchor = TextSprite.Alignment.CenterXY;
        bpmLabel.positionX = -220.0f / 390.0f;
        bpmLabel.positionY = 276.0f / 390.0f;
        bpmLabel.setBounds(ComplicationImages.makeRect(0.0f, 0.0f, 42.0f / 390.0f, 14.0f / 390.0f));
        // Fixed text, set once; it sits left of center at x = -220/390.
        bpmLabel.setText("BPM");

        // checkTimeFormat refreshes the labels only when the 24-hour setting differs from
        // is24Hour, so the labels are also filled explicitly next. Passing hour 0 sets
        // lastTickValue from -1 to 0.
        checkTimeFormat();
        updateComplications(0, getMinute());

        logoImage = TextureFactory.createModel("common/logo.webp");
        matrixHelper.setMatrixFromTextureOffset(logoMatrix, logoImage, 0, -158.5f);
        // The same logo texture gets two placements. logoMatrix is used when forced is false and
        // logoTopMatrix when forced is true.
        matrixHelper.setMatrixFromTextureOffset(logoTopMatrix, logoImage, 132.0f, 20.5f);

        centerLineImage = TextureFactory.createModel("common/center_line.webp");
        matrixHelper.setMatrixFromTexture(centerLineMatrix, centerLineImage);

        // drawFrame keeps the day of year in lastSampleIndex. Day of year is never -1, so the
        // first frame always sets dayLabel's text.
        lastSampleIndex = -1;
        // Undoes the 0 left by the seeding call above, so the next updateComplications call
        // rewrites secondLabel.
        lastTickValue = -1;

        titleText = context.getString(R.string.app_name) + "/" + context.getString(R.string.heart_rate);

        // Same steps as HeartRateDialConfig.applyStyle. They run after the injection and
        // label setup above, because the dial color also recolors the complications.
        HeartRateDialConfig heartRateDialConfig = HeartRateDialConfig.getInstance(context);
        String val = heartRateDialConfig.getStoredJson();
        // Null or empty stored JSON falls back to a new SKStyleData.
        heartRateDialConfig.styleData = (val == null || val.isEmpty()) ? new SKStyleData() : AppInfo.getInstance().clientConfig.fromJson(val, SKStyleData.class);

        val = AppInfo.getInstance().clientConfig.toJson(heartRateDialConfig.styleData);

        TextUtil.newBuilder("JSON: ").append(val).toString();
        ColorBase colorsMap = new DialColorMap();

        if (heartRateDialConfig.styleData.dialColor != null) {
            Color2 color2 = colorsMap.parseDialColor(heartRateDialConfig.styleData.dialColor);
            if (color2 != null) {
                HeartRateWatchFace heartRateWatchFace = HeartRateWatchFace.getInstance();
                heartRateWatchFace.dialColor = color2;
                heartRateWatchFace.getComplicationItems().setColors((color2).isLight ? Colors.BLACK : Colors.WHITE);
            }
        }

        if (heartRateDialConfig.styleData.accentColor != null) {
            Color2 color2 = colorsMap.findColor(colorsMap.getColorList("accent_colorable"), heartRateDialConfig.styleData.accentColor);
            if (color2 != null) {
                HeartRateWatchFace.getInstance().accentColor = color2;
            }
        }

        if (heartRateDialConfig.styleData.heartColor != null) {
            Color2 color2 = colorsMap.findColor(colorsMap.getColorList("heart_color"), heartRateDialConfig.styleData.heartColor);
            if (color2 != null) {
                HeartRateWatchFace.getInstance().heartColor = color2;
            }
        }
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first loads this class, and class
     * initialization makes that happen once.
     */
    private static class InstanceHolder {
        public static final HeartRateWatchFace INSTANCE = new HeartRateWatchFace();
    }

    public static HeartRateWatchFace getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void drawFrame(boolean forced) {
        super.drawFrame(forced);

        checkTimeFormat();

        // sampleCount and lastSampleIndex store the year and day of year of the last dayLabel
        // text. The label is formatted again only when either one changes, for example from day
        // 365 of one year to day 1 of the next.
        int year = calendar.get(GregorianCalendar.YEAR);
        int dayOfYear = calendar.get(GregorianCalendar.DAY_OF_YEAR);
        if (sampleCount != year || lastSampleIndex != dayOfYear) {
            sampleCount = year;
            lastSampleIndex = dayOfYear;
            dayLabel.setText(dayOfWeekDateFormat.format(calendar.getTime()).toUpperCase());
        }

        if (!forced) {
            // When forced is false, the background is the dial color, the main text is black or
            // white by the dial's lightness, and dayLabel uses the accent color.
            float[] rgba = dialColor.getRgba();
            GLES20.glClearColor(rgba[0], rgba[1], rgba[2], rgba[3]);
            GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);

            hourMinuteLabel.draw(dialColor.isLight ? Colors.BLACK : Colors.WHITE);
            dayLabel.draw(accentColor.getRgba());

            // secondMatrix is scratch space. Each draw first multiplies mvpMatrix by that
            // element's model matrix, so the multiply must directly precede its draw.
            Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, logoMatrix, 0);
            tintedRenderer.draw(logoImage, secondMatrix, dialColor.isLight ? Colors.BLACK : Colors.WHITE);

            bpmLabel.draw(dialColor.isLight ? Colors.BLACK : Colors.WHITE);
            // setFrameRate is called only when the rate actually changes: 20 while reading, so the
            // heart animates by frameDeltaMs, and 1 otherwise, with the static heart image.
            if (ActivityState.isReading()) {
                int frameRate = 20;
                if (getFrameRate() != frameRate) {
                    setFrameRate(frameRate);
                }

                heartAnimation.advance(frameDeltaMs);
                Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, heartMatrix, 0);
                heartAnimation.draw(secondMatrix, heartColor.getRgba());
            } else {
                int frameRate = 1;
                if (getFrameRate() != frameRate) {
                    setFrameRate(frameRate);
                }

                Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, heartMatrix, 0);

                tintedRenderer.draw(heartImage, secondMatrix, heartColor.getRgba());
            }

            // Slot 2 is disabled on every frame and never drawn. For the same reason the override
            // at the end skips index 2.
            getComplicationItems().getComplication(2).enabled = false;
            if (visible) {
                getComplicationItems().setColors(dialColor.isLight ? Colors.BLACK : Colors.WHITE);

                // Only slots 0, 4 and 1 whose complication name equals titleText get heart-colored
                // icons.
                if (titleText.equals(getComplicationName(0))) {
                    getComplicationItems().setIconColor(heartColor.getRgba(), 0);
                }

                if (titleText.equals(getComplicationName(4))) {
                    getComplicationItems().setIconColor(heartColor.getRgba(), 4);
                }

                if (titleText.equals(getComplicationName(1))) {
                    getComplicationItems().setIconColor(heartColor.getRgba(), 1);
                }

                // The second argument is true only for a slot that shows titleText, when no
                // reading is in progress and the last heart rate is not above zero. For example, a
                // last rate of 0 with no reading gives true.
                getComplicationItems().getComplication(0).draw(false, titleText.equals(getComplicationName(0))
                        && !ActivityState.isReading() &&
                        !(ActivityState.getLastHeartRate(contextRef.get()) > 0));
                getComplicationItems().getComplication(4).draw(false, titleText.equals(getComplicationName(4))
                        && !ActivityState.isReading() && !(ActivityState.getLastHeartRate(contextRef.get()) > 0));
                getComplicationItems().getComplication(1).draw(false, titleText.equals(getComplicationName(1))
                        && !ActivityState.isReading() && !(ActivityState.getLastHeartRate(contextRef.get()) > 0));

                // Builds the tap model for the override slot only when the index is non-negative
                // and is not the disabled slot 2.
                if (overrideEnabled) {
                    if (overrideValue >= 0 && overrideValue != 2) {
                        getComplicationItems().getComplication(overrideValue).buildTapModel();
                    }
                }
            }
        } else {
            // When forced is true, the frame is cleared to opaque black and only secondLabel,
            // dateLabel, the center line and the top logo are drawn. The images use the untinted
            // imageRenderer.
            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);

            secondLabel.drawWhite();
            dateLabel.drawWhite();

            Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, centerLineMatrix, 0);
            imageRenderer.draw(centerLineImage, secondMatrix);

            Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, logoTopMatrix, 0);
            imageRenderer.draw(logoImage, secondMatrix);
        }
    }

    /**
     * Changes the dial color and recolors complication text to match it, as applyStyle does.
     */
    @Override
    public void setSelected(Color2 color2) {
        dialColor = color2;
        getComplicationItems().setColors(color2.isLight ? Colors.BLACK : Colors.WHITE);

    }

    @Override
    public Color2 getSelected() {
        return dialColor;
    }

    @Override
    public void initTimeFormats() {
        createTimeFormats();
        initFormatters();
        // Rebuilds titleText from resources through contextRef, after the formatters are
        // recreated.
        titleText = contextRef.get().getString(R.string.app_name) + "/" + contextRef.get().getString(R.string.heart_rate);
    }

    /**
     * hourMinuteLabel and dateLabel are rewritten on every call, but secondLabel only when the
     * hour argument differs from lastTickValue.
     */
    @Override
    public void updateComplications(int hour, int complicationID) {
        hourMinuteLabel.setText(is24Hour ? formatTime(true) : amPmTimeFormat.format(calendar.getTime()));

        if (lastTickValue != hour) {
            lastTickValue = hour;
            secondLabel.setText((is24Hour ? hour24Format : hour12Format).format(calendar.getTime()));
        }

        dateLabel.setText(minuteFormat.format(calendar.getTime()));
    }

    @Override
    public void checkTimeFormat() {
        boolean is24 = DateFormat.is24HourFormat(contextRef.get());
        if (is24Hour != is24) {
            is24Hour = is24;
            // Resetting lastTickValue makes the refresh below rewrite secondLabel in the new
            // 12/24-hour format, even within the same hour. Otherwise it would keep the old
            // format.
            lastTickValue = -1;
            updateComplications(getHour(), getMinute());
        }
    }

    /**
     * The accent color is reached through getItem/setItem, the heart color through
     * getColor2/setColor2, and the dial color through getSelected/setSelected.
     */
    @Override
    public Color2 getItem() {
        return accentColor;
    }

    @Override
    public void setItem(Color2 color2) {
        accentColor = color2;
    }

    @Override
    public void setColor2(Color2 color2) {
        heartColor = color2;
    }

    @Override
    public Color2 getColor2() {
        return heartColor;
    }
}
