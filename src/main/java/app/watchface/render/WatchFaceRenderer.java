/*
 * Singleton renderer for the SK_FOUR_25 digital face. The hour is shown as an uppercase word,
 * followed by a colon and the minute format. The face draws a dial color with an optional pattern,
 * a logo, a progress ring, and complications in slots 2 and 3. initialize injects the shader
 * programs, builds the sprites, sets the first time text, and applies the stored style. drawFrame
 * then draws using the four Color2 styles. Four25ConfigHelper and the three holder interfaces read
 * and write those styles.
 */
package app.watchface.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import app.core.AppContext;
import app.faces.colors.ColorHolder;
import app.faces.colors.ColorSlotHolder;
import app.gl.AutoSizeTextSprite;
import app.gl.Colors;
import app.gl.MatrixHelper;
import app.gl.Model;
import app.gl.Sprite;
import app.gl.TextSprite;
import app.gl.TextureFactory;
import com.wear.watchface.heartrate.tutorial.monitor.ActivityState;
import app.location.AppInfo;
import app.model.ItemHolder;
import app.model.ItemSource;
import app.shader.ColorProgram;
import app.shader.ProgressRenderer;
import app.watchface.Color2;
import app.complication.ComplicationImages;
import app.watchface2.DigitalWatchFace;
import app.wiring.FaceComponentImpl;

import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.sk.util.SKStyleData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Singleton renderer of the SK_FOUR_25 watch face.
 */
public class WatchFaceRenderer extends DigitalWatchFace
        implements ItemSource, ColorSlotHolder, ColorHolder, ItemHolder {

    public static final String TAG;

    static {
        // Log tag used by initialize.
        TAG = "c";
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so that call
     * creates the shared renderer.
     */
    private static class InstanceHolder {
        public static final WatchFaceRenderer instance = new WatchFaceRenderer();
    }

    public static WatchFaceRenderer getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Filled from the injector's ProgressRenderer provider in initialize, and null before that.
     */
    public ProgressRenderer ringRenderer;
    public AutoSizeTextSprite timeText;
    public Model dialMesh;
    public Model patternTexture;
    public Sprite logoSprite;
    /**
     * Filled from the injector's ColorProgram provider. drawFrame uses it to draw the alphabet
     * pattern.
     */
    public ColorProgram renderer;

    /**
     * Application name plus "/" plus the heart-rate string. drawFrame compares it with the names
     * of complications 2 and 3 to detect the heart-rate complication.
     */
    public String titleText;

    /**
     * Starting styles from ColorLookup's statics. initialize replaces any that the stored style
     * names.
     */
    public Color2 dialStyle = ColorLookup.blackStyle;
    public Color2 heartStyle = ColorLookup.heartStyle;
    public Color2 timeStyle = ColorLookup.timeStyle;
    public Color2 accentStyle = ColorLookup.accentStyle;
    /**
     * drawFrame draws the ring only while this is true.
     */
    public boolean trackingActive = true;

    /**
     * @param progress between 0 and 1
     */
    public void setProgress(float progress) {
        // drawFrame draws the ring only while progress is above 0, so setting 0 hides it.
        this.progress = AppContext.clamp(progress, 0f, 1f);
    }

    /**
     * Starts true.
     */
    public final AtomicBoolean readyFlag = new AtomicBoolean(true);

    /**
     * Stays 0 until setProgress is called, so the ring stays hidden until then.
     */
    public float progress = 0f;

    @Override
    public void initTimeFormats() {
        createTimeFormats();
        initFormatters();
        // initialize assigns the same value again.
        titleText = context.getString(R.string.app_name)
                + "/" + context.getString(R.string.heart_rate);
    }

    @Override
    public void initialize(Context context) {
        super.initialize(context);
        Log.i(TAG, "surfaceCreated()");

        // Load components
        ((FaceComponentImpl) AppContext.faceComponent).watchFaceRendererInjector.injectMembers(this);

        // This helper is used only to place the logo sprite.
        MatrixHelper helper = new MatrixHelper(390f);

        // Drawn only when the dial is one of the three alphabet styles.
        patternTexture = TextureFactory.createModel(
                "common/dial_alphabet_pattern.webp");
        dialMesh = TextureFactory.create();

        logoSprite = new Sprite(helper, "common/logo.webp", 0, -159);

        timeText = new AutoSizeTextSprite(context, "common/fonts/Nationale-DemiBold.otf");
        timeText.positionX = 0f;
        timeText.positionY = 0f;
        timeText.anchor = TextSprite.Alignment.CenterXY;
        float scale1 = 0.9230769f;
        float scale4 = 0.07692308f;
        timeText.setBounds(ComplicationImages.makeRect(0, 0, scale1, scale4));
        timeText.setLetterSpacing(0.2f);

        checkTimeFormat();

        getHour();
        getMinute();

        // Maps the hour value to a word. Case 4 shares the default branch, so any value outside 0
        // to 23 shows "Four".
        String name = "";
        switch (getHour12(is24Hour)) {
            case 0:
                name = "Zero";
                break;
            case 1:
                name = "One";
                break;
            case 2:
                name = "Two";
                break;
            case 3:
                name = "Three";
                break;
            case 4:
            default:
                name = "Four";
                break;
            case 5:
                name = "Five";
                break;
            case 6:
                name = "Six";
                break;
            case 7:
                name = "Seven";
                break;
            case 8:
                name = "Eight";
                break;
            case 9:
                name = "Nine";
                break;
            case 10:
                name = "Ten";
                break;
            case 11:
                name = "Eleven";
                break;
            case 12:
                name = "Twelve";
                break;
            case 13:
                name = "Thirteen";
                break;
            case 14:
                name = "Fourteen";
                break;
            case 15:
                name = "Fifteen";
                break;
            case 16:
                name = "Sixteen";
                break;
            case 17:
                name = "Seventeen";
                break;
            case 18:
                name = "Eighteen";
                break;
            case 19:
                name = "Nineteen";
                break;
            case 20:
                name = "Twenty";
                break;
            case 21:
                name = "Twenty One";
                break;
            case 22:
                name = "Twenty Two";
                break;
            case 23:
                name = "Twenty Three";
                break;
        }

        // Example: hour 13 gives "THIRTEEN:" followed by minuteFormat's output.
        // updateComplications builds the same text, so change both mappings together.
        StringBuilder timeText = new StringBuilder();
        timeText.append(name.toUpperCase()).append(":").append(minuteFormat.format(calendar.getTime()));
        this.timeText.setText(timeText.toString());

        // drawFrame calls equals on titleText, so it must be non-null before the first frame.
        titleText = context.getString(R.string.app_name)
                + "/" + context.getString(R.string.heart_rate);
        // drawFrame returns before drawing anything unless isRunning() is true.
        running.set(true);

        // apply the stored style settings
        Four25ConfigHelper prefs = Four25ConfigHelper.getInstance(context);
        // This repeats Four25ConfigHelper.applyStyle, except the dial key goes through
        // parseDialColor. Keep the two in step.
        String json = prefs.getStoredJson();
        // A null or empty stored string falls back to a default SKStyleData.
        if (json != null && !json.isEmpty())
            prefs.styleData = AppInfo.getInstance().clientConfig.fromJson(json, SKStyleData.class);
        else
            prefs.styleData = new SKStyleData();

        StringBuilder sb = new StringBuilder("JSON: ");
        sb.append(AppInfo.getInstance().clientConfig.toJson(prefs.styleData)).toString();

        ColorLookup lookup = new ColorLookup();

        String dialColor = prefs.styleData.dialColor;
        if (dialColor != null) {
            // The dial key goes through parseDialColor rather than findColor over a catalog.
            Color2 color = lookup.parseDialColor(dialColor);

            if (color != null) {
                // The style is written through getInstance(), the singleton, rather than through
                // this.
                WatchFaceRenderer instance = getInstance();
                instance.dialStyle = color;
                instance.getComplicationItems().setColors(color.isLight ? Colors.BLACK : Colors.WHITE);
            }
        }

        // "time_color" resolves to the accent catalog in ColorLookup.
        if (prefs.styleData.timeColor != null) {
            Color2 slot = lookup.findColor(lookup.getColorList("time_color"), prefs.styleData.timeColor);

            if (slot != null) {
                getInstance().timeStyle = slot;
            }
        }

        if (prefs.styleData.accentColor != null) {
            Color2 slot = lookup.findColor(lookup.getColorList("accent_colorable"), prefs.styleData.accentColor);

            if (slot != null) {
                getInstance().accentStyle = slot;
            }
        }

        if (prefs.styleData.heartColor != null) {
            Color2 slot = lookup.findColor(lookup.getColorList("heart_color"), prefs.styleData.heartColor);

            if (slot != null) {
                getInstance().heartStyle = slot;
            }
        }

        // When the flag is null, trackingActive keeps its default of true.
        if (prefs.styleData.isTrackingActivity != null) {
            getInstance().trackingActive = prefs.styleData.isTrackingActivity;
        }
    }

    @Override
    public void updateComplications(final int surfaceWidth, final int surfaceHeight)
    {
        // The same hour-to-word mapping as in initialize. Values outside 0 to 23 fall to "Four".
        String name = "";
        switch (getHour12(is24Hour)) {
            case 0:
                name = "Zero";
                break;
            case 1:
                name = "One";
                break;
            case 2:
                name = "Two";
                break;
            case 3:
                name = "Three";
                break;
            case 4:
            default:
                name = "Four";
                break;
            case 5:
                name = "Five";
                break;
            case 6:
                name = "Six";
                break;
            case 7:
                name = "Seven";
                break;
            case 8:
                name = "Eight";
                break;
            case 9:
                name = "Nine";
                break;
            case 10:
                name = "Ten";
                break;
            case 11:
                name = "Eleven";
                break;
            case 12:
                name = "Twelve";
                break;
            case 13:
                name = "Thirteen";
                break;
            case 14:
                name = "Fourteen";
                break;
            case 15:
                name = "Fifteen";
                break;
            case 16:
                name = "Sixteen";
                break;
            case 17:
                name = "Seventeen";
                break;
            case 18:
                name = "Eighteen";
                break;
            case 19:
                name = "Nineteen";
                break;
            case 20:
                name = "Twenty";
                break;
            case 21:
                name = "Twenty One";
                break;
            case 22:
                name = "Twenty Two";
                break;
            case 23:
                name = "Twenty Three";
                break;
        }

        // Builds "WORD:minutes", for example "TWENTY ONE:" followed by the minute format.
        StringBuilder timeText = new StringBuilder();

        timeText.append(name.toUpperCase());

        timeText.append(":");

        timeText.append(minuteFormat.format(calendar.getTime()));

        this.timeText.setText(timeText.toString());
    }

    @Override
    public void drawFrame(boolean isAmbient)
    {
        // The superclass frame work runs even when the early return below follows.
        super.drawFrame(isAmbient);

        if (!isRunning())
            return;

        checkTimeFormat();

        if (!isAmbient)
        {
            // Red, green, and blue come from the dial's slot 0, and alpha is forced to 1.
            GLES20.glClearColor(
                    dialStyle.getRgba(0)[0],
                    dialStyle.getRgba(0)[1],
                    dialStyle.getRgba(0)[2],
                    1f
            );
            // Clears the color, depth, and stencil buffers before anything is drawn.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT
                    | GLES20.GL_STENCIL_BUFFER_BIT);

            // alphabet dials get a tinted pattern texture
            if (dialStyle.id.equals("alphabet_black") || dialStyle.id.equals("alphabet_blue")
                    || dialStyle.id.equals("alphabet_grey"))
            {
                // multiplyMM stores mvpMatrix times modelMatrix in secondMatrix.
                Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0,
                        modelMatrix, 0);

                // The pattern is tinted with the dial style's slot 1.
                renderer.draw(patternTexture, secondMatrix, dialStyle.getRgba(1));
            }

            timeText.draw(timeStyle.getRgba());
            // The logo is black on a light dial and white on a dark one, the same rule used for
            // complications.
            logoSprite.draw(dialStyle.isLight ? Colors.BLACK : Colors.WHITE);

            // Both conditions are needed: zero progress or tracking turned off hides the ring.
            if (progress > 0 && trackingActive)
            {
                Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0,
                        modelMatrix, 0);

                // A full 360-degree ring filled to the progress fraction, with the accent color as
                // both colors.
                ringRenderer.draw(dialMesh, secondMatrix,
                        0,
                        0,
                        360f, progress,
                        accentStyle.getRgba(), accentStyle.getRgba(),
                        0.0051282053f,
                        0.4871795f,
                        false);
            }

            // complications are only updated while visible
            if (!visible || isAmbient)
            {
                // isAmbient is already false in this branch, so visible alone decides. Returning
                // here also skips the complication recoloring and drawing below.
                return;
            }

            // Complication colors are reset every frame, before the heart icon tint is applied
            // below.
            getComplicationItems().setColors(dialStyle.isLight ? Colors.BLACK : Colors.WHITE);

            // Only slots 2 and 3 are checked. A slot whose name equals titleText gets its icon in
            // the heart color.
            boolean engaged = (titleText.equals(getComplicationName(2)));

            if (engaged)
            {
                getComplicationItems().setIconColor(heartStyle.getRgba(), 2);
            }

            engaged = (titleText.equals(getComplicationName(3)));

            if (engaged)
            {
                getComplicationItems().setIconColor(heartStyle.getRgba(), 3);
            }

            // Example: a heart-rate complication in slot 2, no reading in progress, and a last
            // rate of 0 give true. A last rate of 72 gives false.
            engaged = (titleText.equals(getComplicationName(2))
                        && !ActivityState.isReading() && ActivityState.getLastHeartRate(context) <= 0);
            getComplicationItems().getComplication(2).draw(isAmbient, engaged);

            engaged = (titleText.equals(getComplicationName(3))
                     && !ActivityState.isReading() && ActivityState.getLastHeartRate(context) <= 0);
            getComplicationItems().getComplication(3).draw(isAmbient, engaged);

            // A non-negative overrideValue selects the complication whose tap model is built.
            if (overrideEnabled && overrideValue >= 0)
            {
                getComplicationItems().getComplication(overrideValue).buildTapModel();
            }
        }
        else
        {
            // Ambient frames clear to black and draw only the time and logo in white. No ring and
            // no complications are drawn.
            GLES20.glClearColor(
                    0f,
                    0f,
                    0f,
                    1f
            );
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT
                    | GLES20.GL_STENCIL_BUFFER_BIT);

            timeText.drawWhite();
            logoSprite.drawWhite();

        }
    }

    /**
     * Sets the dial style and recolors complications to match the dial's darkness.
     */
    @Override
    public void setSelected(Color2 colorSlot) {

        dialStyle = colorSlot;
        getComplicationItems().setColors(colorSlot.isLight ? Colors.BLACK : Colors.WHITE);
    }

    @Override
    public Color2 getSelected() {
        // Returns the dial style, which setSelected sets and drawFrame uses for the background and
        // pattern.
        return dialStyle;
    }

    // heart
    @Override
    public void setColor2(Color2 slot) {

        heartStyle = slot;
    }

    @Override
    public Color2 getColor2() {
        return heartStyle;
    }

    // time color
    @Override
    public void setColor(Color2 slot) {

        timeStyle = slot;
    }

    @Override
    public Color2 getColor() {
        return timeStyle;
    }

    // accent color
    @Override
    public void setItem(Color2 slot1) {

        accentStyle = slot1;
    }

    @Override
    public Color2 getItem() {
        return accentStyle;
    }
}
