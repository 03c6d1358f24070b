/*
 * Renders an analog face in OpenGL ES 2.0: an index ring, hour and minute hands, a logo, three
 * complications and an optional goal arc, each tinted from one of five Color2 slots. initialize
 * must run first. It injects the three renderers, loads the textures, sets each image's placement
 * matrix and restores saved colors from stored JSON. drawFrame then draws one of two frames. When
 * matchIndex is true it draws a black frame with white hands. Otherwise it clears to the dial
 * color and draws tinted parts, complications and the arc. The interface getters and setters map
 * generic slot names onto the five color fields, and getInstance exposes one shared instance.
 */
package app.watchface.analog;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import app.watchface.Color2;
import app.model.ItemAccessor;
import app.model.ItemBinder;
import app.model.ItemHolder;
import app.model.ItemSource;
import app.faces.colors.ColorSlotHolder;
import app.gl.Colors;
import app.gl.MatrixHelper;
import app.gl.Model;
import app.gl.TextureFactory;
import app.shader.ColorProgram;
import app.shader.ImageRenderer;
import app.shader.ProgressRenderer;
import app.watchface2.DigitalWatchFace;
import com.wear.watchface.heartrate.tutorial.monitor.ActivityState;
import app.location.AppInfo;
import app.core.AppContext;
import common.util.TextUtil;
import app.wiring.FaceComponentImpl;
import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.sk.faces.analog.SKAnalogConfigSettings;

public class AnalogFaceRenderer extends DigitalWatchFace
        implements ItemSource, ColorSlotHolder, ItemHolder, ItemAccessor, ItemBinder {

    public static final String LOG_TAG;

    static {
        LOG_TAG = "c";
    }

    /**
     * Each slot starts at a ColorPresets default and may be replaced from stored style JSON in
     * initialize or through the setters below.
     */
    public Color2 dialColor = ColorPresets.dialColorDefault;
    public Color2 accentColor = ColorPresets.accentColorDefault;
    public Color2 handColor = ColorPresets.handColorDefault;
    public Color2 indexColor = ColorPresets.indexColorDefault;
    public Color2 heartColor = ColorPresets.heartColorDefault;

    public Model indexImage;
    public final MatrixHelper screenScale = new MatrixHelper(390f);
    /**
     * Each image has its own 4x4 matrix, set once in initialize and multiplied with mvpMatrix
     * before every draw.
     */
    public final float[] indexMatrix = new float[16];
    public Model hourHandImage;
    public final float[] hourHandMatrix = new float[16];
    public Model minuteHandImage;
    public final float[] minuteHandMatrix = new float[16];
    public Model logoImage;
    public final float[] logoMatrix = new float[16];
    public Model goalArcImage;


    public ImageRenderer spriteRenderer;
    public ColorProgram sceneRenderer;
    public ProgressRenderer arcRenderer;
    /**
     * Set through setGoal; the arc is drawn only while this is above 0.
     */
    public float goalProgress = 00.0f; // percent in decimal

    /**
     * Compared against complication names in drawFrame to find the heart-rate slot; rebuilt in
     * initTimeFormats.
     */
    public String titleText;

    /**
     * The interface methods rename the slots: Primary is indexColor, Focused is handColor, Color2
     * is heartColor, Item is accentColor and Selected is dialColor.
     */
    @Override
    public Color2 getPrimary() {
        return indexColor;
    }

    @Override
    public Color2 getFocused() {
        return handColor;
    }

    @Override
    public Color2 getColor2() {
        return heartColor;
    }

    @Override
    public void setItem(Color2 accentColor) {
        this.accentColor = accentColor;
    }

    /**
     * Besides storing the dial color, sets complication colors to black on a light dial and white
     * otherwise.
     */
    @Override
    public void setSelected(Color2 dialColor) {
        this.dialColor = dialColor;
        getComplicationItems().setColors(dialColor.isLight ? Colors.BLACK : Colors.WHITE);
    }

    @Override
    public void setFocused(Color2 handColor) {
        this.handColor = handColor;
    }

    @Override
    public void setPrimary(Color2 indexColor) {
        this.indexColor = indexColor;
    }

    @Override
    public void setColor2(Color2 heartColor) {
        this.heartColor = heartColor;
    }

    @Override
    public Color2 getItem() {
        return accentColor;
    }

    @Override
    public Color2 getSelected() {
        return dialColor;
    }

    /**
     * Holder is initialized on the first getInstance call, so the shared instance is created
     * lazily and only once by class initialization.
     */
    private static class Holder {
        public static final AnalogFaceRenderer instance = new AnalogFaceRenderer();
    }

    public static AnalogFaceRenderer getInstance() {
        return Holder.instance;
    }

    @Override
    public void initialize(Context context) {
        // The superclass runs first, and injection follows so spriteRenderer, sceneRenderer and
        // arcRenderer are set before any drawFrame dereferences them.
        super.initialize(context);

        Log.i(LOG_TAG, "surfaceCreated()");
        ((FaceComponentImpl) AppContext.faceComponent).analogFaceInjector.injectMembers(this);

        indexImage = TextureFactory.createModel("sk_analog/index.webp");
        screenScale.setMatrixFromTextureOffset(indexMatrix, indexImage, -12, 0);

        hourHandImage = TextureFactory.createModel("sk_analog/hand_hour.webp");
        screenScale.setMatrixFromTextureScaled(hourHandMatrix, hourHandImage, -10);

        minuteHandImage = TextureFactory.createModel("sk_analog/hand_minute.webp");
        screenScale.setMatrixFromTextureScaled(minuteHandMatrix, minuteHandImage, -10);

        logoImage = TextureFactory.createModel("common/logo.webp");
        screenScale.setMatrixFromTextureOffset(logoMatrix, logoImage, 132, 0);

        goalArcImage = TextureFactory.create();

        checkTimeFormat();
        titleText = context.getString(R.string.app_name) + "/" + context.getString(R.string.heart_rate);

        SKAnalogConfigSettings skAnalogConfigSettings = SKAnalogConfigSettings.getInstance(context);
        // A null or empty stored string yields a fresh default SKAnalogStyleData, created with
        // outer-instance syntax because it is an inner class; any other string is parsed into that
        // class.
        String styleJson = skAnalogConfigSettings.getStoredJson();
        if (styleJson != null && !styleJson.isEmpty())
            skAnalogConfigSettings.styleData = AppInfo.getInstance().clientConfig.fromJson(styleJson, SKAnalogConfigSettings.SKAnalogStyleData.class);
        else
            skAnalogConfigSettings.styleData = skAnalogConfigSettings.new SKAnalogStyleData();
        TextUtil.newBuilder("JSON: ").append(AppInfo.getInstance().clientConfig.toJson(skAnalogConfigSettings.styleData)).toString();

        // Each saved field is applied only when it is non-null and its lookup returns a Color2;
        // otherwise the slot keeps its default. Results are written to the object returned by
        // getInstance().
        ColorPresets ColorsPresets = new ColorPresets();
        if (skAnalogConfigSettings.styleData.dialColor != null) {
            Color2 color = ColorsPresets.parseDialColor(skAnalogConfigSettings.styleData.dialColor);
            if (color != null) {
                getInstance().dialColor = color;
                // Dial color is the only slot that also recolors complications here, as
                // setSelected does.
                getInstance().getComplicationItems().setColors((getInstance().dialColor.isLight ? Colors.BLACK : Colors.WHITE));
            }
        }

        if (skAnalogConfigSettings.styleData.accentColor != null) {
            Color2 color = ColorsPresets.parseAccentColor(skAnalogConfigSettings.styleData.accentColor);
            if (color != null)
                getInstance().accentColor = color;
        }

        if (skAnalogConfigSettings.styleData.handColor != null) {
            // Hand and index names are looked up in the accent palette, because ColorPresets
            // redirects both list ids there.
            Color2 color = ColorsPresets.findColor(ColorsPresets.getColorList("hand_colorable"), skAnalogConfigSettings.styleData.handColor);
            if (color != null)
                getInstance().handColor = color;
        }

        if (skAnalogConfigSettings.styleData.indexColor != null) {
            Color2 color = ColorsPresets.findColor(ColorsPresets.getColorList("index_colorable"), skAnalogConfigSettings.styleData.indexColor);
            if (color != null)
                getInstance().indexColor = color;
        }

        if (skAnalogConfigSettings.styleData.heartColor != null) {
            Color2 color = ColorsPresets.findColor(ColorsPresets.getColorList("heart_color"), skAnalogConfigSettings.styleData.heartColor);
            if (color != null)
                getInstance().heartColor = color;
        }
    }

    @Override
    public void drawFrame(boolean matchIndex) {
        // After the superclass pass, a face that is not running draws nothing; checkTimeFormat
        // then runs on every drawn frame.
        super.drawFrame(matchIndex);
        if (!isRunning())
            return;
        checkTimeFormat();

        // When matchIndex is true the frame is cleared to black and the index and logo go through
        // spriteRenderer with no tint. The hands are drawn in white, with no complications or arc.
        if (matchIndex) {
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);

            // secondMatrix is shared scratch space, so each product is computed just before the
            // draw that reads it.
            Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, indexMatrix, 0);
            spriteRenderer.draw(indexImage, secondMatrix);

            drawHand(hourHandImage, hourHandMatrix, hourAngle, Colors.WHITE);
            drawHand(minuteHandImage, minuteHandMatrix, minuteAngle, Colors.WHITE);

            Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, logoMatrix, 0);
            spriteRenderer.draw(logoImage, secondMatrix);
        } else {
            // The dial color serves as the clear color, so no background image is drawn.
            float[] dialRgba = dialColor.getRgba();
            GLES20.glClearColor(dialRgba[0], dialRgba[1], dialRgba[2], dialRgba[3]);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);

            if (visible) {
                getComplicationItems().setColors(dialColor.isLight ? Colors.BLACK : Colors.WHITE);
                // Each of the three slots showing titleText gets its icon tinted with heartColor;
                // other slots keep the color set just above.
                if (titleText.equals(getComplicationName(0))) {
                    getComplicationItems().setIconColor(heartColor.getRgba(), 0);
                }
                if (titleText.equals(getComplicationName(1))) {
                    getComplicationItems().setIconColor(heartColor.getRgba(), 1);
                }
                if (titleText.equals(getComplicationName(2))) {
                    getComplicationItems().setIconColor(heartColor.getRgba(), 2);
                }

                // The second argument is true only for a slot showing titleText while no reading
                // is in progress and the last heart rate is 0 or less. For example, slot 1 named
                // titleText, with no reading and a last rate of 0, gives draw(false, true).
                getComplicationItems().getComplication(0).draw(false,
                        titleText.equals(getComplicationName(0)) && !ActivityState.isReading() && ActivityState.getLastHeartRate(context) <= 0);
                getComplicationItems().getComplication(1).draw(false,
                        titleText.equals(getComplicationName(1)) && !ActivityState.isReading() && ActivityState.getLastHeartRate(context) <= 0);
                getComplicationItems().getComplication(2).draw(false,
                        titleText.equals(getComplicationName(2)) && !ActivityState.isReading() && ActivityState.getLastHeartRate(context) <= 0);
                // The tap model is built only for the complication at index overrideValue, and
                // only while the override is on; a negative value skips it.
                if (overrideEnabled && overrideValue >= 0) {
                    getComplicationItems().getComplication(overrideValue).buildTapModel();
                }
            }
            Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, indexMatrix, 0);
            // The index, hour hand, minute hand and logo are drawn in that order. They use
            // indexColor, handColor, accentColor, and black or white chosen by the dial's
            // lightness.
            sceneRenderer.draw(indexImage, secondMatrix, indexColor.getRgba());

            drawHand(hourHandImage, hourHandMatrix, hourAngle, handColor.getRgba());
            drawHand(minuteHandImage, minuteHandMatrix, minuteAngle, accentColor.getRgba());

            Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, logoMatrix, 0);
            sceneRenderer.draw(logoImage, secondMatrix, dialColor.isLight ? Colors.BLACK : Colors.WHITE);

            // The arc uses modelMatrix instead of an image matrix and passes the accent RGBA for
            // both color arguments; it is skipped unless goalProgress is above 0.
            if (goalProgress > 0f) {
                Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, modelMatrix, 0);
                arcRenderer.draw(goalArcImage, secondMatrix, 0, 0, 360, goalProgress,
                        accentColor.getRgba(), accentColor.getRgba(), 4f / 780f, 380f / 780f, false);
            }
        }
    }

    /**
     * The hand's own matrix is applied first, then a rotation of modelAngle degrees about the z
     * axis: hourMatrix = rotation × matrix, then secondMatrix = mvpMatrix × hourMatrix. dialMatrix
     * and hourMatrix are scratch arrays reused for every hand, so the minute hand overwrites the
     * hour hand's values.
     */
    public final void drawHand(Model image, float[] matrix, float modelAngle, float[] colors) {
        Matrix.setIdentityM(dialMatrix, 0);
        Matrix.rotateM(dialMatrix, 0, modelAngle, 0f, 0f, 1f);
        Matrix.multiplyMM(hourMatrix, 0, dialMatrix, 0, matrix, 0);
        Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, hourMatrix, 0);
        sceneRenderer.draw(image, secondMatrix, colors);
    }


    /**
     * Stores the result of AppContext.clamp with bounds 0 and 1.
     */
    public void setGoal(float percent) {
        String tag = LOG_TAG;
        String message = "setGoal: " + percent;
        goalProgress = AppContext.clamp(percent, 0f, 1f);
    }


    @Override
    public void initTimeFormats() {
        createTimeFormats();
        initFormatters();
        titleText = context.getString(R.string.app_name) + "/" + context.getString(R.string.heart_rate);
    }
}
