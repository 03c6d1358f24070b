/*
 * Draws a health-tracking digital watch face with OpenGL: the time, the date, today's steps and
 * distance against a step goal with a progress ring, and a second steps and distance pair read for
 * a wider time range. initialize builds every text sprite and image, picks miles or kilometers
 * from the locale, and applies stored color and unit choices. drawFrame uses those sprites, so
 * initialize must run first. onFitnessData stores today's totals and starts a fitness read, and
 * StepDataListener writes the sampled totals back through the static helpers. Texts are rebuilt
 * only when their values change, while drawFrame redraws every frame in ambient or interactive
 * style.
 */
package watchface.health;

import android.content.Context;
import android.icu.text.NumberFormat;
import android.icu.util.Calendar;
import android.icu.util.GregorianCalendar;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.format.DateFormat;
import android.util.Log;

import app.complication.ComplicationImages;
import app.fitness.subscription.FitnessHelper;
import app.gl.AutoSizeTextSprite;
import app.gl.Colors;
import app.gl.MatrixHelper;
import app.gl.Model;
import app.gl.TextSprite;
import app.gl.TextureFactory;
import app.location.AppInfo;
import app.model.ItemCarrier;
import app.model.ItemHolder;
import app.model.ItemSource;
import app.shader.ColorProgram;
import app.shader.ImageRenderer;
import app.shader.ProgressRenderer;
import app.watchface.Color2;
import app.watchface.ColorBase;
import app.watchface2.DigitalWatchFace;
import app.wiring.FaceComponentImpl;

import app.core.AppContext;

import com.solrerio.common.data.fitnessprovider.v2.FitnessData;
import com.solrerio.common.ui.activity.FitnessGoalActivity;
import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.sk.faces.health.SKHealthConfigSettings;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class HealthFace extends DigitalWatchFace implements ItemSource, ItemHolder, ItemCarrier {

    public static final String TAG = "e";

    /**
     * The nested holder delays creating the shared face until getInstance first touches it, and
     * JVM class initialization runs that creation once.
     */
    private static class InstanceHolder {
        public static final HealthFace instance = new HealthFace();
    }
    
    public static HealthFace getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Hour for which the large hour text was last built. -1 means none, so the next
     * updateComplications rebuilds it, because real hours run 0 to 23.
     */
    public int lastTimeState = -1;
    /**
     * Step count and distance from the range read started in onFitnessData, filled in by
     * StepDataListener and shown on the right of the steps and distance rows.
     */
    public int sampledStepCount = 0;
    /**
     * Today's totals from the latest onFitnessData. stepCount also drives the progress ring
     * fraction.
     */
    public int stepCount = 0;
    public float sampledDistance = 0;
    public float distance = 0;

    /**
     * Current color choices, replaced through the setter pairs below. Only dialColor decides black
     * or white for labels and for the bottom logo.
     */
    public Color2 dialColor = HealthFaceDefaults.defaultDialColor;
    public Color2 accentColor = HealthFaceDefaults.defaultAccentColor;
    public Color2 textColor = HealthFaceDefaults.defaultTextColor;

    public final MatrixHelper screenScaler = new MatrixHelper(390.0F);
    /**
     * Model matrices filled once in initialize from the logo and center-line textures. Each is
     * multiplied with mvpMatrix into secondMatrix right before its draw.
     */
    public final float[] bottomLogoMatrix = new float[16];
    public final float[] sideLogoMatrix = new float[16];
    public final float[] centerLineMatrix = new float[16];

    public AutoSizeTextSprite timeText;
    public AutoSizeTextSprite dateText;
    public AutoSizeTextSprite goalLabelText;
    public AutoSizeTextSprite goalValueText;
    public AutoSizeTextSprite yesterdayDateText;
    public AutoSizeTextSprite stepsLabelText;
    public AutoSizeTextSprite stepsText;
    public AutoSizeTextSprite sampledStepsText;
    public AutoSizeTextSprite unitText;
    public AutoSizeTextSprite distanceText;
    public AutoSizeTextSprite sampledDistanceText;
    public AutoSizeTextSprite dayText;
    public AutoSizeTextSprite monthDayText;

    public Model logoImage, progressImage, centerLineImage;

    /**
     * Zero until initialize reads the stored goal. A goal of zero or less hides the progress ring.
     */
    public int stepGoal;
    /**
     * Chooses miles over kilometers for every distance text and for the unit label.
     */
    public boolean useMiles;

    public ColorProgram coloredImageRenderer;

    public ImageRenderer imageRenderer;

    public ProgressRenderer progressRenderer;

    /**
     * Set true by initialize and setSelected. Nothing in this class clears it.
     */
    public final AtomicBoolean needsRedraw = new AtomicBoolean(true);

    @Override
    public void drawFrame(boolean ambient) {
        // super runs first so the calendar and running state are current before the checks below.
        super.drawFrame(ambient);
        if (!isRunning()) return;
        checkTimeFormat();
        // see if the date has changed
        int currentSampleCount = calendar.get(Calendar.YEAR);
        int currentSampleIndex = calendar.get(Calendar.DAY_OF_YEAR);
        if (sampleCount != currentSampleCount || lastSampleIndex != currentSampleIndex) {
            sampleCount = currentSampleCount;
            lastSampleIndex = currentSampleIndex;
            dateText.setText(dayOfWeekDateFormat.format(calendar.getTime()).toUpperCase());
            // Yesterday comes from a fresh calendar at the current time moved back one day, and is
            // shown as its weekday on the right of the goal row.
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DATE, -1);
            yesterdayDateText.setText(dayOfWeekFormat.format(yesterday.getTime()).toUpperCase());
        }
        // Ambient mode clears to black and draws only the white hour and minute texts, the center
        // line and the side logo, with no fitness data.
        if (ambient) {
            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
            dayText.drawWhite();
            monthDayText.drawWhite();
            Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, centerLineMatrix, 0);
            imageRenderer.draw(centerLineImage, secondMatrix);
            Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, sideLogoMatrix, 0);
            imageRenderer.draw(logoImage, secondMatrix);
        } else {
            // Interactive mode fills the background with the dial color and draws all texts and
            // the bottom logo. It also draws the progress ring when a goal is set.
            float[] bg = dialColor.getRgba();
            GLES20.glClearColor(bg[0], bg[1], bg[2], bg[3]);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
            // Labels use a fixed black or white picked by dialColor.isLight. Value texts use
            // textColor.
            timeText.draw(dialColor.isLight ? Colors.BLACK : Colors.WHITE);
            dateText.draw(accentColor.getRgba());
            goalLabelText.draw(dialColor.isLight ? Colors.BLACK : Colors.WHITE);
            stepsLabelText.draw(dialColor.isLight ? Colors.BLACK : Colors.WHITE);
            unitText.draw(dialColor.isLight ? Colors.BLACK : Colors.WHITE);
            goalValueText.draw(textColor.getRgba());
            stepsText.draw(textColor.getRgba());
            distanceText.draw(textColor.getRgba());
            yesterdayDateText.draw(dialColor.isLight ? Colors.BLACK : Colors.WHITE);
            sampledStepsText.draw(dialColor.isLight ? Colors.BLACK : Colors.WHITE);
            sampledDistanceText.draw(dialColor.isLight ? Colors.BLACK : Colors.WHITE);
            Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, bottomLogoMatrix, 0);
            coloredImageRenderer.draw(logoImage, secondMatrix, dialColor.isLight ? Colors.BLACK : Colors.WHITE);
            // The positive-goal check keeps stepCount / stepGoal from dividing by zero. With 4,500
            // steps and a 10,000 goal the ring gets 0.45.
            if (stepGoal > 0) {
                Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, modelMatrix, 0);
                progressRenderer.draw(progressImage,
                        secondMatrix,
                        0,
                        0,
                        360,
                        stepCount / (float)stepGoal,
                        accentColor.getRgba(),
                        accentColor.getRgba(),
                        0.0051282053f,
                        0.4871795f,
                        false);
            }
        }
    }

    @Override
    public void initTimeFormats() {
        // Formats are created before the formatters and labels that use them, then every numeric
        // text is rebuilt.
        createTimeFormats();
        initFormatters();
        updateLabels();
        refreshAll();
    }

    @Override
    public void initialize(Context context) {
        super.initialize(context);
        Log.i(TAG, "surfaceCreated()");
        ((FaceComponentImpl) AppContext.faceComponent).healthFaceInjector.injectMembers(this);
        // Only the country codes US, LR and MM default to miles. A stored isMiles setting further
        // down can override this.
        switch (Locale.getDefault().getCountry()) {
            case "US":
            case "LR":
            case "MM":
                useMiles = true;
                break;
            default:
                useMiles = false;
                break;
        }
        // -1 makes drawFrame rebuild the date texts on its first frame and makes
        // updateComplications rebuild the hour text, since neither value matches a real day or
        // hour.
        lastSampleIndex = -1;
        lastTimeState = -1;

        // Each sprite gets a font, an anchor, a position and a size box. Across three rows for
        // goal, steps and distance, labels sit on the left, sampled values on the right and
        // current values in the center.
        timeText = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        timeText.anchor = TextSprite.Alignment.CenterXY;
        timeText.positionX = 0;
        timeText.positionY = 1.5794872f;
        timeText.setBounds(ComplicationImages.makeRect(0, 0, 1, 0.046153847f));
        dateText = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        dateText.anchor = TextSprite.Alignment.CenterXY;
        dateText.positionX = 0;
        dateText.positionY = 1.2923077f;
        dateText.setBounds(ComplicationImages.makeRect(0, 0, 1, 0.035897437f));
        goalLabelText = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        goalLabelText.anchor = TextSprite.Alignment.UpperLeft;
        goalLabelText.positionX = -1.6820513f;
        goalLabelText.positionY = 0.72820514f;
        goalLabelText.setBounds(ComplicationImages.makeRect(0, 0, 0.20769231f, 0.035897437f));
        goalValueText = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        goalValueText.anchor = TextSprite.Alignment.CenterXTop;
        goalValueText.positionX = 0;
        goalValueText.positionY = 0.7897436f;
        goalValueText.setBounds(ComplicationImages.makeRect(0, 0, 0.37564102f, 0.06410257f));
        yesterdayDateText = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        yesterdayDateText.anchor = TextSprite.Alignment.UpperRight;
        yesterdayDateText.positionX = 1.6820513f;
        yesterdayDateText.positionY = 0.72820514f;
        yesterdayDateText.setBounds(ComplicationImages.makeRect(0, 0, 0.20769231f, 0.035897437f));
        stepsLabelText = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        stepsLabelText.anchor = TextSprite.Alignment.UpperLeft;
        stepsLabelText.positionX = -1.6820513f;
        stepsLabelText.positionY = 0.03076923f;
        stepsLabelText.setBounds(ComplicationImages.makeRect(0, 0, 0.20769231f, 0.035897437f));
        stepsText = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        stepsText.anchor = TextSprite.Alignment.CenterXTop;
        stepsText.positionX = 0;
        stepsText.positionY = 0.092307694f;
        stepsText.setBounds(ComplicationImages.makeRect(0, 0, 0.37564102f, 0.06410257f));
        sampledStepsText = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        sampledStepsText.anchor = TextSprite.Alignment.UpperRight;
        sampledStepsText.positionX = 1.6820513f;
        sampledStepsText.positionY = 0.03076923f;
        sampledStepsText.setBounds(ComplicationImages.makeRect(0, 0, 0.20769231f, 0.035897437f));
        unitText = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        unitText.anchor = TextSprite.Alignment.UpperLeft;
        unitText.positionX = -1.6820513f;
        unitText.positionY = -0.6769231f;
        unitText.setBounds(ComplicationImages.makeRect(0, 0, 0.20769231f, 0.035897437f));
        distanceText = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        distanceText.anchor = TextSprite.Alignment.CenterXTop;
        distanceText.positionX = 0;
        distanceText.positionY = -0.61538464f;
        distanceText.setBounds(ComplicationImages.makeRect(0, 0, 0.37564102f, 0.06410257f));
        sampledDistanceText = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        sampledDistanceText.anchor = TextSprite.Alignment.UpperRight;
        sampledDistanceText.positionX = 1.6820513f;
        sampledDistanceText.positionY = -0.6769231f;
        sampledDistanceText.setBounds(ComplicationImages.makeRect(0, 0, 0.20769231f, 0.035897437f));
        dayText = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        dayText.anchor = TextSprite.Alignment.CenterXY;
        dayText.positionX = 0;
        dayText.positionY = 0.51282054f;
        dayText.setBounds(ComplicationImages.makeRect(0, 0, 1, 0.15384616f));
        monthDayText = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        monthDayText.anchor = TextSprite.Alignment.CenterXY;
        monthDayText.positionX = 0;
        monthDayText.positionY = -0.51282054f;
        monthDayText.setBounds(ComplicationImages.makeRect(0, 0, 1, 0.15384616f));
        // One logo texture is placed twice: below center for interactive mode and to the side for
        // ambient mode.
        logoImage = TextureFactory.createModel("common/logo.webp");
        screenScaler.setMatrixFromTextureOffset(bottomLogoMatrix, logoImage, 0, -158.5f);
        screenScaler.setMatrixFromTextureOffset(sideLogoMatrix, logoImage, 132.0f, 20.5f);
        progressImage = TextureFactory.create();
        centerLineImage = TextureFactory.createModel("common/center_line.webp");
        screenScaler.setMatrixFromTexture(centerLineMatrix, centerLineImage);
        // Labels and numbers are built now so the first frame has text, and updateComplications
        // fills the time texts.
        updateLabels();
        refreshAll();
        updateComplications(getHour(), getMinute());
        checkTimeFormat();
        // stepGoal starts at zero, so any stored goal other than zero updates the goal text here.
        int goal = FitnessGoalActivity.getStepGoal(context);
        if (stepGoal != goal) {
            stepGoal = goal;
            updateGoalText();
        }
        SKHealthConfigSettings settings = SKHealthConfigSettings.getInstance(context);
        String sty = settings.getStoredJson();
        // A null or empty stored JSON yields default style data. Otherwise the JSON is parsed into
        // the style data class.
        settings.styleData = sty == null || sty.isEmpty() ?
                settings.new SKHealthStyleData() :
                AppInfo.getInstance().clientConfig.fromJson(sty,
                        SKHealthConfigSettings.SKHealthStyleData.class);
        new StringBuilder().append("JSON: ").append(AppInfo.getInstance().clientConfig.toJson(settings.styleData)).toString();
        // Each stored color name is looked up in its own list. When the name is null or the lookup
        // returns null, the current color, from HealthFaceDefaults at first, stays in place.
        ColorBase cb = new HealthFaceDefaults();
        String s = settings.styleData.dialColor;
        if (s != null) {
            Color2 color = cb.findColor(cb.getColorList("dial_colorable"), s);
            if (color != null)
                getInstance().setSelected(color);
        }
        s = settings.styleData.accentColor;
        if (s != null) {
            Color2 color = cb.findColor(cb.getColorList("accent_colorable"), s);
            if (color != null)
                getInstance().setItem(color);
        }
        s = settings.styleData.textColor;
        if (s != null) {
            Color2 color = cb.findColor(cb.getColorList("text_colorable"), s);
            if (color != null)
                getInstance().setCarried(color);
        }
        // A stored unit choice replaces the locale choice, so the unit label and all distance
        // texts are rebuilt with it.
        Boolean b = settings.styleData.isMiles;
        if (b != null) {
            HealthFace instance = getInstance();
            instance.useMiles = b;
            instance.updateUnitText();
            instance.refreshAll();
        }
        needsRedraw.set(true);
    }

    @Override
    public void onFitnessData(FitnessData fitnessData) {
        // Each text is rebuilt right after its value changes, so the sprites never show a stale
        // count.
        stepCount = fitnessData.getStepCount();
        updateStepsText();
        distance = (float) fitnessData.getDistance();
        updateDistanceText();
        // query from the start of yesterday until now
        Calendar queryCalendar = new GregorianCalendar();
        queryCalendar.setTimeInMillis(System.currentTimeMillis());
        long endTime = queryCalendar.getTimeInMillis();
        queryCalendar.add(Calendar.DATE, -1);
        queryCalendar.set(Calendar.MILLISECONDS_IN_DAY, 0);
        long startTime = queryCalendar.getTimeInMillis();
        FitnessHelper fitnessHelper = FitnessHelper.getInstance();
        StepDataListener listener = new StepDataListener(this);
        StepDataErrorListener errorListener = new StepDataErrorListener(this);
        // Results come back through the listeners: on success the sampled values are set and
        // shown, and on failure the error is only logged.
        fitnessHelper.readFitnessData(fitnessHelper.buildReadRequest(startTime, endTime), listener, errorListener);
    }

    public final void updateDistanceText() {
        // Distance is multiplied by 0.001 for kilometers or by 0.000621371 for miles and shown
        // with one decimal. A distance of 2500 becomes "2.5" in kilometers or "1.6" in miles.
        String s = String.format(Locale.getDefault(), "%.1f", distance * (useMiles ? 0.000621371f : 0.001f));
        distanceText.setText(s);
    }

    public final void updateUnitText() {
        unitText.setText(context.getString(useMiles ? R.string.miles : R.string.kilometers).toUpperCase());
    }

    /**
     * Rebuilds every numeric text, and is called after changes to the unit, the goal or the time
     * formats.
     */
    public final void refreshAll() {
        updateGoalText();
        updateStepsText();
        updateDistanceText();
        updateSampledStepsText();
        updateSampledDistanceText();
    }

    public final void updateGoalText() {
        // Uses the locale's number grouping, so a goal of 10000 can appear as "10,000".
        goalValueText.setText(NumberFormat.getNumberInstance(Locale.getDefault()).format(stepGoal));
    }

    /**
     * Label words come from string resources in upper case, and the unit label follows useMiles.
     */
    public final void updateLabels() {
        goalLabelText.setText(context.getString(R.string.goal).toUpperCase());
        stepsLabelText.setText(context.getString(R.string.steps).toUpperCase());
        updateUnitText();
    }

    public final void updateSampledDistanceText() {
        // Uses the same conversion factors and one-decimal format as updateDistanceText.
        sampledDistanceText.setText(String.format(Locale.getDefault(),
                "%.1f",
                sampledDistance * (useMiles ? 0.000621371f : 0.001f)));
    }

    public final void updateSampledStepsText() {
        sampledStepsText.setText(NumberFormat.getNumberInstance(Locale.getDefault()).format(sampledStepCount));
    }

    public final void updateStepsText() {
        stepsText.setText(NumberFormat.getNumberInstance(Locale.getDefault()).format(stepCount));
    }

    @Override
    public void updateComplications(int hour, int minute) {
        super.updateComplications(hour, minute);
        // The main time text is rebuilt on every call, from formatTime(true) in 24-hour mode or
        // from the AM/PM format otherwise.
        timeText.setText(is24Hour ? formatTime(true) : amPmTimeFormat.format(calendar.getTime()));
        // The large hour text is rebuilt only when the hour changes, while the minute text below
        // it is rebuilt on every call.
        if (lastTimeState != hour) {
            lastTimeState = hour;
            dayText.setText((is24Hour ? hour24Format : hour12Format).format(calendar.getTime()));
        }
        monthDayText.setText((minuteFormat.format(calendar.getTime())));
    }

    /**
     * These static setters and refreshers let StepDataListener write the sampled values. Each
     * setter returns the value it stored.
     */
    public static int setSampledStepCount(HealthFace face, int sampledStepCount) {
        face.sampledStepCount = sampledStepCount;
        return sampledStepCount;
    }

    public static void refreshSampledSteps(HealthFace face) {
        face.updateSampledStepsText();
    }

    public static float setSampledDistance(HealthFace face, float sampledDistance) {
        face.sampledDistance = sampledDistance;
        return sampledDistance;
    }

    public static void refreshSampledDistance(HealthFace face) {
        face.updateSampledDistanceText();
    }

    /**
     * getSelected and setSelected carry the dial color, getItem and setItem the accent color, and
     * getCarried and setCarried the text color.
     */
    @Override
    public Color2 getSelected() {
        return dialColor;
    }

    @Override
    public void setItem(Color2 accentColor) {
        new StringBuilder().append("setAccentColor: ").append(accentColor).toString();
        this.accentColor = accentColor;
    }

    @Override
    public Color2 getCarried() {
        return textColor;
    }

    @Override
    public void setSelected(Color2 dialColor) {
        new StringBuilder().append("setDialColor: ").append(dialColor).toString();
        // Only a dial color change raises needsRedraw. Accent and text changes just replace the
        // field.
        this.dialColor = dialColor;
        needsRedraw.set(true);
    }

    @Override
    public void setCarried(Color2 textColor) {
        this.textColor = textColor;
    }

    @Override
    public Color2 getItem() {
        return accentColor;
    }

    @Override
    public void checkTimeFormat() {
        // When the system 24-hour setting changes, lastTimeState is reset so that
        // updateComplications rebuilds the hour text in the new format along with the time text.
        boolean is24Hour = DateFormat.is24HourFormat(context);
        if (this.is24Hour != is24Hour) {
            this.is24Hour = is24Hour;
            lastTimeState = -1;
            updateComplications(getHour(), getMinute());
        }
    }
}
