/*
 * Draws an hour-and-minute watch face on GLES20 on top of DigitalWatchFace. It also holds three
 * style slots for the item interfaces: dial (selected), hand (focused) and background (item).
 * initialize injects the renderers, loads the textures, computes fixed model matrices and applies
 * stored choices from ItsAboutTimeConfig. drawFrame has two paths. With draw true it paints white
 * hands on black. With draw false it paints the styled dial, the complications, the tinted face
 * and hands, and a progress ring when a goal is set. dialDirty links any dial change to a texture
 * reload on the next styled frame.
 */
package app.watchface.itsabouttime;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import app.core.AppContext;
import app.gl.Colors;
import app.gl.MatrixHelper;
import app.gl.Model;
import app.gl.TextureFactory;
import app.location.AppInfo;
import app.model.ItemAccessor;
import app.model.ItemHolder;
import app.model.ItemSource;
import app.shader.ColorProgram;
import app.shader.ImageRenderer;
import app.shader.ProgressRenderer;
import common.util.TextUtil;
import app.watchface.Color2;
import app.watchface2.DigitalWatchFace;
import app.wiring.FaceComponentImpl;

import com.solrerio.wearables.sk.util.SKStyleData;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class ItsAboutTimeWatchface extends DigitalWatchFace implements ItemSource, ItemHolder, ItemAccessor {

    public static final String TAG;

    static {
        TAG = "c";
    }

    //-----[ Local variables ]--------------------------------------------------

    public Model faceTexture;
    public Model hourHandTexture;
    public Model minuteHandTexture;
    public Model logoTexture;
    public Model dialTexture;
    public Model progressTexture;

    // Current dial, hand and background styles
    public Color2 dialStyle = ItsAboutTimeStyles.defaultDialStyle;
    public Color2 handStyle = ItsAboutTimeStyles.defaultHandStyle;
    public Color2 backgroundStyle = ItsAboutTimeStyles.defaultBackgroundStyle;


    /**
     * These model matrices are computed once in initialize from texture sizes. Hand rotation is
     * added per frame in drawRotatedTexture and never stored here.
     */
    public final float[] faceMatrix = new float[16];
    public final float[] hourMatrix2 = new float[16];
    public final float[] minuteMatrix2 = new float[16];
    public final float[] logoMatrix = new float[16];

    //-----[ Injected local ]---------------------------------------------------

    public ImageRenderer imageRenderer;
    public ColorProgram  shapeRenderer;
    public ProgressRenderer progressRenderer;

    //-----[ Configuration ]----------------------------------------------------

    // Goal progress or zero if no goal set
    public float goal = 0f;

    // Track activity
    public boolean tracking = true;

    // Set when the dial texture must be reloaded
    public final AtomicBoolean dialDirty = new AtomicBoolean(true);

    // Capture context
    public WeakReference<Context> contextRef;


    /**
     * Renderers are injected before any texture or drawing work. drawFrame depends on
     * imageRenderer, shapeRenderer and progressRenderer being set by this step.
     */
    @Override
    public void initialize(final Context context) {

        super.initialize(context);

        Log.i(TAG, "surfaceCreated()");

        contextRef = new WeakReference<>(context);
        ((FaceComponentImpl) AppContext.faceComponent).itsAboutTimeInjector.injectMembers(this);

        // The hand matrices use the scaled form with -10, and the logo uses the offset form with
        // (90, 0). All four stay fixed after this.
        MatrixHelper helper = new MatrixHelper(390f);
        faceTexture = TextureFactory.createModel("sk_itsabouttime/index_its_about_time.webp");
        helper.setMatrixFromTexture(faceMatrix, faceTexture);
        hourHandTexture = TextureFactory.createModel("sk_itsabouttime/hand_hour.webp");
        helper.setMatrixFromTextureScaled(hourMatrix2, hourHandTexture, -10.0f);
        minuteHandTexture = TextureFactory.createModel("sk_itsabouttime/hand_minute.webp");
        helper.setMatrixFromTextureScaled(minuteMatrix2, minuteHandTexture, -10.0f);
        logoTexture = TextureFactory.createModel("common/logo.webp");
        helper.setMatrixFromTextureOffset(logoMatrix, logoTexture, 90f, 0f);
        // The progress model is made without an asset path; progressRenderer draws the ring with
        // it.
        progressTexture = TextureFactory.create();

        // Forces a dial-texture load on the first styled frame even when no dial style is stored.
        dialDirty.set(true);

        ItsAboutTimeConfig config = ItsAboutTimeConfig.getInstance(context);

        // Follows the same steps as ItsAboutTimeConfig.applyStyle, except that the dial id is
        // resolved with parseDialColor instead of findColor on dial_colorable.
        String styleJson = config.getStoredJson();

        // Parse stored JSON if present, otherwise start with defaults
        config.styleData = styleJson != null && !styleJson.isEmpty() ? AppInfo.getInstance().clientConfig.fromJson(styleJson, SKStyleData.class) : new SKStyleData();


        TextUtil.newBuilder("JSON: ").append(AppInfo.getInstance().clientConfig.toJson(config.styleData)).toString();

        // Apply stored styles to the watch face
        ItsAboutTimeStyles styles = new ItsAboutTimeStyles();
        // Styles are written to the getInstance() singleton, which is this object only when
        // initialize runs on that instance.
        ItsAboutTimeWatchface watchface = ItsAboutTimeWatchface.getInstance();

        String c = null;

        if ((c = config.styleData.dialColor) != null) {
            Color2 color = styles.parseDialColor(c);
            if (color != null) {
                watchface.dialStyle = color;
                watchface.dialDirty.set(true);
            }
        }

        if ((c = config.styleData.handColor) != null) {
            Color2 color = styles.findColor(styles.getColorList("hand_colorable"), c);
            if (color != null) {
                watchface.handStyle = color;
            }
        }

        if ((c = config.styleData.accentColor) != null) {
            Color2 color = styles.findColor(styles.getColorList("accent_colorable"), c);
            if (color != null) {
                watchface.backgroundStyle = color;
            }
        }

        Boolean b;
        // A null flag keeps the current tracking value, which defaults to true.
        if ((b = config.styleData.isTrackingActivity) != null) {
            watchface.tracking = b;
        }

    }

    @Override
    public void drawFrame(boolean draw) {
        // The base drawFrame runs before the isRunning check, so it is called even on frames that
        // return early.
        super.drawFrame(draw);

        if (!isRunning())
            return;

        if (draw) {
            // Draw path: black clear, then the face and logo through imageRenderer, and both hands
            // tinted Colors.WHITE.
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
            Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, faceMatrix, 0);
            imageRenderer.draw(faceTexture, secondMatrix);
            Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, logoMatrix, 0);
            imageRenderer.draw(logoTexture, secondMatrix);
            drawRotatedTexture(hourHandTexture, hourMatrix2, hourAngle, Colors.WHITE);
            drawRotatedTexture(minuteHandTexture, minuteMatrix2, minuteAngle, Colors.WHITE);

        } else {
            // Reload the dial texture when the dial style has changed
            if (dialDirty.compareAndSet(true, false) && dialStyle.hasTexture()) {
                Model.release(dialTexture);
                dialTexture = TextureFactory.createModel(dialStyle.texturePath);
            }

            // Dial
            float[] rbga1 = dialStyle.getRgba();
            GLES20.glClearColor(rbga1[0], rbga1[1], rbga1[2], rbga1[3]);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);

            if (dialStyle.hasTexture()) {
                Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, modelMatrix, 0);
                shapeRenderer.draw(dialTexture, secondMatrix, dialStyle.getRgba(1));
            }

            // Complication colors contrast with the dial: a light dial gives black, any other dial
            // gives white.
            if (visible) {
                getComplicationItems().setColors((dialStyle.isLight)? Colors.BLACK : Colors.WHITE);
                getComplicationItems().setTextColors((dialStyle.isLight)? Colors.BLACK : Colors.WHITE);
                if (visible)
                    getComplicationItems().refreshComplications();
                // A tap model is built only when the override is on and its index is 0 or more.
                if (overrideEnabled && overrideValue >= 0)
                    getComplicationItems().getComplication(overrideValue).buildTapModel();
            }

            // Fixed order after the dial: complications, tinted face, logo, hour hand, minute
            // hand, then the progress ring.
            Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, faceMatrix, 0);
            shapeRenderer.draw(faceTexture, secondMatrix, handStyle.getRgba());
            Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, logoMatrix, 0);
            shapeRenderer.draw(logoTexture, secondMatrix,
                    (dialStyle.isLight)? Colors.BLACK : Colors.WHITE);
            drawRotatedTexture(hourHandTexture, hourMatrix2, hourAngle, handStyle.getRgba());
            drawRotatedTexture(minuteHandTexture, minuteMatrix2, minuteAngle, handStyle.getRgba());

            // The default goal of 0, or tracking set to false, skips the ring; setGoal keeps goal
            // within 0..1.
            if (goal > 0f && tracking) {
                Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, modelMatrix, 0);
                progressRenderer.draw(progressTexture, secondMatrix, 0f, 0f, 360f, goal,
                        backgroundStyle.getRgba(), backgroundStyle.getRgba(),
                        0.0051282053f, 0.4923077f, false);
            }
        }
    }

    //-----[ External actions ]-------------------------------------------------

    // Singleton instance accessor
    public static ItsAboutTimeWatchface getInstance() {
        return ItsAboutTimeWatchface.Holder.INSTANCE;
    }

    /**
     * The value goes through AppContext.clamp with bounds 0 and 1 before it is stored.
     */
    public void setGoal(float goal) {
        String tag = TAG;
        TextUtil.newBuilder("setGoal: ").append(String.valueOf(goal)).toString();
        this.goal = AppContext.clamp(goal, 0f, 1f);
    }

    //-----[ Internal actions ]-------------------------------------------------

    public final void drawRotatedTexture(Model texture, float[] matrix, float hAngle, float[] color) {
        // Builds a rotation of hAngle degrees about Z and applies it after the hand's fixed model
        // matrix, then the MVP matrix. The shared dialMatrix, hourMatrix and secondMatrix fields
        // are overwritten on each call.
        Matrix.setIdentityM(dialMatrix, 0);
        Matrix.rotateM(dialMatrix, 0, hAngle, 0.0f, 0.0f, 1.0f);
        Matrix.multiplyMM(hourMatrix, 0, dialMatrix, 0, matrix, 0);
        Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, hourMatrix, 0);
        shapeRenderer.draw(texture, secondMatrix, color);
    }

    /** Lazily created singleton holder */
    private static class Holder {
        /**
         * The JVM initializes this class only when it is first accessed, so INSTANCE is built
         * once, on the first getInstance call.
         */
        public static final ItsAboutTimeWatchface INSTANCE = new ItsAboutTimeWatchface();
    }

    /**
     * Selected maps to the dial style, focused to the hand style and item to the background style.
     */
    @Override
    public Color2 getSelected() {
        return dialStyle;
    }

    @Override
    public void setSelected(Color2 aSelected) {
        dialStyle = aSelected;
        // Only the dial setter raises dialDirty, because the dial is the only style with a texture
        // to reload; hand and background colors are read fresh each frame.
        dialDirty.set(true);
    }

    @Override
    public Color2 getFocused() {
        return handStyle;
    }

    @Override
    public void setFocused(Color2 aFocused) {
        handStyle = aFocused;
    }

    @Override
    public Color2 getItem() {
        return backgroundStyle;
    }

    @Override
    public void setItem(Color2 aItem) {
        backgroundStyle = aItem;
    }

}
