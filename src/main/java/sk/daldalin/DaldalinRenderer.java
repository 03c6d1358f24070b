/*
 * Draws an analog face with OpenGL ES 2.0: a colored or textured dial background, a tinted dial
 * layer, a logo, hour and minute hands, and an activity-goal arc. In the first minutes of each
 * hour it plays a spin sequence instead. During the spin, spinAnimator and progressAnimator drive
 * spinAngle, spinMode and animProgress through the listener classes, which reach those fields
 * through the static accessors below. initialize must run first: it receives the shader programs
 * by injection, loads every model and applies the stored style. Dial, hand and accent colors are
 * exposed through the ItemSource, ItemHolder and ItemAccessor methods at the end.
 */
package sk.daldalin;

import android.animation.ValueAnimator;
import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;

import app.core.AppContext;
import app.gl.AnimatedSprite;
import app.gl.Colors;
import app.gl.MatrixHelper;
import app.gl.MeshBuffers;
import app.gl.MeshGroup;
import app.gl.Model;
import app.gl.Texture;
import app.gl.TextureFactory;
import app.gl.TextureLoader;
import app.location.AppInfo;
import app.model.ItemAccessor;
import app.model.ItemHolder;
import app.model.ItemSource;
import app.shader.TintProgram;
import app.shader.ColorProgram;
import app.shader.ProgressRenderer;
import app.watchface.Color2;
import app.watchface2.DigitalWatchFace;
import app.wiring.FaceComponentImpl;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public class DaldalinRenderer extends DigitalWatchFace implements ItemSource, ItemHolder, ItemAccessor {

    public ColorProgram meshRenderer;

    public ProgressRenderer arcRenderer;

    public TintProgram animatedProgram;

    public static final String TAG = "g";

    public WeakReference<Context> contextRef;
    public Model dialMesh;
    public Model dialFrameMesh;
    public Model hourHandMesh;
    public Model minuteHandMesh;
    public Model logoMesh;

    public Model backgroundMesh;

    public Model arcMesh;
    public Model animationIndexMesh;
    public ValueAnimator spinAnimator;
    public ValueAnimator progressAnimator;
    public AnimatedSprite danSprite;
    /**
     * Current rotation in degrees, written by SpinUpdateListener; it runs from 0 down to -720 and
     * back, and is reset to 0 when the spin ends.
     */
    public float spinAngle = 0.0f;
    /**
     * Alpha of the dial frame during a spin, taken from progressAnimator as it goes 0 to 1 and
     * back; reset to 0 at spin end.
     */
    public float animProgress = 0.0f;
    public final float[] dialMatrix2 = new float[16];
    public final float[] goalDialMatrix = new float[16];
    public final float[] hourHandMatrix = new float[16];
    public final float[] minuteHandMatrix = new float[16];
    public final float[] logoMatrix = new float[16];
    public final float[] animationIndexMatrix = new float[16];
    public final float[] danMatrix = new float[16];
    /**
     * Scratch of drawRotated and the spinning index.
     */
    public final float[] rotationMatrix = new float[16];
    public final float[] tempMatrix = new float[16];

    /**
     * Starts true so the first frame sets the complication colors and loads the background;
     * drawFrame clears it with compareAndSet, so each change is handled once.
     */
    public final AtomicBoolean colorsDirty = new AtomicBoolean(true);
    public Color2 dialColor = WatchColorCatalog.defaultDialColor;
    public Color2 handColor = WatchColorCatalog.defaultHandColor;
    public Color2 accentColor = WatchColorCatalog.defaultAccentColor;

    public float goalProgress = 0.0f; //0 to  1.0
    /**
     * Hour in which the last spin started; -1 matches no hour, so the first frame in minutes 0 to
     * 4 after startup triggers a spin.
     */
    public int lastSample = -1;
    /**
     * Phase of the spin: 0 during the first pass, 1 during the reversed pass, 2 during the last
     * pass; SpinAnimatorListener advances it on each repeat.
     */
    public int spinMode = 0;
    public boolean trackingEnabled = true;
    /**
     * Keeps the spin from restarting on every frame of the same trigger window; it is cleared once
     * the trigger condition stops holding.
     */
    public boolean spinStarted = false;
    /**
     * Face-own; nothing sets it, so it stays false.
     */
    public boolean lowPowerMode;
    public MatrixHelper viewport = new MatrixHelper(390.0f);

    public static DaldalinRenderer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void initialize(Context contextRef) {
        super.initialize(contextRef);

        Log.i(TAG, "surfaceCreated()");

        // Held weakly so the long-lived singleton does not keep the context reachable.
        this.contextRef = new WeakReference<Context>(contextRef);

        ((FaceComponentImpl) AppContext.faceComponent).matrixBuffer.injectMembers(this);

        // Each model's matrix is derived from its texture right after loading, so every load must
        // come before its matrix call.
        dialMesh = TextureFactory.createModel("sk_daldalin/index.webp");

        viewport.setMatrixFromTexture(dialMatrix2, dialMesh);
        // Loads the hour-specific frame now, so goalDialMatrix is valid before any spin draws it.
        updateDialFrame();

        danSprite = new AnimatedSprite(TextureLoader.getInstance().loadTexture("sk_daldalin/dan_run_sprite_sheet.webp", GLES20.GL_CLAMP_TO_EDGE), 36.0f, 73.0f, 5, 2, 10);
        danSprite.setFrame(0);
        danSprite.loop = true;
        // The sprite loops at 50 ms per frame and is advanced by the frame delta only while a spin
        // is drawn.
        danSprite.setFrameDuration(50L);


        viewport.setTranslatedScaleMatrix(danMatrix, 60.0f, 76.0f, 0.0f, -92.0f);

        hourHandMesh = TextureFactory.createModel("sk_daldalin/hand_hour.webp");
        viewport.setMatrixFromTextureScaled(hourHandMatrix, hourHandMesh, -10.0f);

        minuteHandMesh = TextureFactory.createModel("sk_daldalin/hand_minute.webp");
        viewport.setMatrixFromTextureScaled(minuteHandMatrix, minuteHandMesh, -10.0f);

        logoMesh = TextureFactory.createModel("common/logo.webp");
        viewport.setMatrixFromTextureOffset(logoMatrix, logoMesh, 110.0f, 0.0f);

        arcMesh = TextureFactory.create();

        animationIndexMesh = TextureFactory.createModel("sk_daldalin/animation_indexes.webp");
        viewport.setMatrixFromTexture(animationIndexMatrix, animationIndexMesh);

        colorsDirty.set(true);

        // progressAnimator goes from 0 to 1 over 1 s and then, with one reversed repeat, back to
        // 0; ProgressAnimatorListener pauses it at the top until the spin resumes it.
        progressAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        progressAnimator.setDuration(1000);
        progressAnimator.setRepeatMode(ValueAnimator.REVERSE);
        progressAnimator.setInterpolator(new AccelerateInterpolator());
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this));
        progressAnimator.setRepeatCount(1);
        progressAnimator.addListener(new ProgressAnimatorListener(this));

        // spinAnimator makes three 2 s passes: 0 to -720, back to 0, then 0 to -720 again, because
        // two repeats in REVERSE mode reverse only the middle pass.
        spinAnimator = ValueAnimator.ofFloat(0.0f, -720.0f);
        spinAnimator.setDuration(2000);
        spinAnimator.setRepeatMode(ValueAnimator.REVERSE);
        spinAnimator.setInterpolator(new AccelerateInterpolator());
        spinAnimator.setRepeatCount(2);
        spinAnimator.addUpdateListener(new SpinUpdateListener(this));
        spinAnimator.addListener(new SpinAnimatorListener(this));


        // Applies the stored style at startup, the same way DaldalinConfig.applyStyle does.
        DaldalinConfig config = DaldalinConfig.getInstance(contextRef);
        // Loads the stored JSON before config.style is read, so a fresh default style is used when
        // nothing is stored.
        config.loadStyle();
        new StringBuilder().append("JSON: ").append(AppInfo.getInstance().clientConfig.toJson(config.style)).toString();
        WatchColorCatalog catalog = new WatchColorCatalog();
        // Values go to the singleton from getInstance, which is this object only when initialize
        // runs on the singleton.
        DaldalinRenderer renderer = DaldalinRenderer.getInstance();
        if (config.style.accentColor != null) {

            Color2 color = catalog.findColor(catalog.getColorList("accent_colorable"), config.style.accentColor);
            if (color != null) {
                renderer.accentColor = color;
            }
        }

        if (config.style.dialColor != null) {
            // Here the dial id goes through parseDialColor, while applyStyle searches the
            // dial_colorable list instead.
            Color2 color = catalog.parseDialColor(config.style.dialColor);
            if (color != null) {
                renderer.dialColor = color;
                renderer.colorsDirty.set(true);
            }
        }

        if (config.style.handColor != null) {
            // Hand ids are resolved against the accent list, because the catalog redirects
            // hand_colorable.
            Color2 color = catalog.findColor(catalog.getColorList("hand_colorable"), config.style.handColor);
            if (color != null) {
                renderer.handColor = color;
            }
        }


        if (config.style.isTrackingActivity != null) {
            renderer.trackingEnabled = config.style.isTrackingActivity;
        }
    }

    @Override
    public void drawFrame(boolean ambient) {
        super.drawFrame(ambient);
        // After the base class has handled the frame, nothing more is drawn while the face is not
        // running.
        if (!isRunning()) return;

        // start the spin animation once in the first minutes of each hour
        if (lastSample != getHour() && getMinute() <= 4) {
            // When the trigger holds but the screen is ambient, nothing changes and lastSample
            // keeps its old value. The spin therefore still starts if ambient ends before minute
            // 5. Example: ambient at 9:00, then active at 9:03 with lastSample 8, starts the spin;
            // becoming active at 9:06 does not.
            if (lowPowerMode || spinStarted || ambient) {
                //NOOP
            }else {
                updateDialFrame();

                if (!spinAnimator.isRunning()) {
                    // Raises the frame rate for the animation; SpinAnimatorListener lowers it to 1
                    // when the spin ends.
                    setFrameRate(30);

                    // A fresh accelerating interpolator is set because SpinAnimatorListener
                    // replaced it during the previous run.
                    spinAnimator.setInterpolator(new AccelerateInterpolator());
                    spinAnimator.start();
                }

                spinStarted = true;
                // Recording the hour makes the trigger false for the rest of this hour, which lets
                // the else branch clear spinStarted.
                lastSample = getHour();
            }
        }else {
            if (!lowPowerMode) spinStarted = false;
        }

        // Runs once per dial change: complication text turns black on a light dial and white on a
        // dark one.
        if (colorsDirty.compareAndSet(true, false)) {
            getComplicationItems().setColors(dialColor.isLight ? Colors.BLACK : Colors.WHITE);
            getComplicationItems().setColors(dialColor.isLight ? Colors.BLACK : Colors.WHITE);

            // The background is reloaded only when the dial has a model. Otherwise the old mesh
            // stays loaded but is not drawn, since the draw below also checks hasTexture.
            if (dialColor.hasTexture()) {
                Model.release(backgroundMesh);
                backgroundMesh = TextureFactory.createModel(dialColor.texturePath);
            }
        }

        // Ambient clears to black; otherwise the dial's first color fills the screen, under the
        // background model if there is one.
        GLES20.glClearColor(ambient ? 0.0f : dialColor.getRgba(0)[0], ambient ? 0.0f : dialColor.getRgba(0)[1], ambient ? 0.0f : dialColor.getRgba(0)[2], 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);

        if (!ambient && dialColor.hasTexture()) {
            // The background is placed by modelMatrix and tinted with the dial's second color.
            Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
            meshRenderer.draw(backgroundMesh, mvpMatrix, dialColor.getRgba(1));
        }

        // The spin branch replaces the normal dial, logo, hands and arc while spinAnimator runs;
        // ambient or a finished animation falls through to the else branch.
        if (!ambient && spinAnimator.isRunning() && !lowPowerMode) {
            //draw the rotating thing...

            //draw frame
            Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, goalDialMatrix, 0);
            // Alpha is set on a clone so the array returned by getRgba keeps its own alpha;
            // animProgress fades the frame in and out.
            float[] clonedColor = handColor.getRgba().clone();
            clonedColor[3] = animProgress;
            meshRenderer.draw(dialFrameMesh, mvpMatrix, clonedColor);

            //draw the running sprite
            danSprite.advance(frameDeltaMs);
            Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, danMatrix, 0);
            danSprite.draw(mvpMatrix, dialColor.isLight ? Colors.BLACK : Colors.WHITE);

            //draw orientation index
            Model mesh = animationIndexMesh;
            float[] indexMatrix = animationIndexMatrix;

            // rotationMatrix multiplies on the left, so the index's own matrix is applied first
            // and the result is then turned by spinAngle about z.
            Matrix.setIdentityM(rotationMatrix, 0);
            Matrix.rotateM(rotationMatrix, 0, spinAngle, 0, 0, 1);
            Matrix.multiplyMM(tempMatrix, 0, rotationMatrix, 0, indexMatrix, 0);

            Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, tempMatrix, 0);

            float angle = Math.abs(spinAngle);

            // The shader angle follows the phase. Mode 0 grows from 0 to 720 as spinAngle falls,
            // mode 1 holds 360, and mode 2 is 720 minus the magnitude, so a spinAngle of -180
            // gives 540.
            switch (spinMode) {
                case 1:
                    angle = 360.0F;
                    break;
                case 2:
                    angle = 720.0F - Math.abs(spinAngle);
                    break;
            }

            TintProgram program = animatedProgram;
            float[] color = handColor.getRgba();
            GLES20.glUseProgram(program.id);
            GLES20.glUniformMatrix4fv(program.mvpMatrixHandle, 1, false, mvpMatrix, 0);
            GLES20.glUniform1f(program.angleHandle, angle);
            GLES20.glUniform1f(program.widthHandle, 0.4f);
            GLES20.glUniform4fv(program.colorHandle, 1, color, 0);
            // The index model is drawn with the tint program and not with meshRenderer, so each
            // mesh's positions and UVs are bound by hand here.
            Iterator<MeshGroup> iterator = mesh.groups.iterator();
            while (iterator.hasNext()) {
                for (MeshBuffers buffers : iterator.next().meshes) {
                    GLES20.glEnableVertexAttribArray(program.positionHandle);
                    // Strides are in bytes: three floats per position give 12, and two floats per
                    // UV give 8.
                    GLES20.glVertexAttribPointer(program.positionHandle, 3, GLES20.GL_FLOAT, false, 12, buffers.vertices);
                    GLES20.glEnableVertexAttribArray(program.texCoordHandle);
                    GLES20.glVertexAttribPointer(program.texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, buffers.uvs);
                    Texture texture = buffers.textures.diffuseMap;
                    if (texture != null) {
                        texture.bind();
                    }
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, buffers.vertexCount);
                }
            }

        }else {

            // If this branch is reached while the animator still runs, such as on entering
            // ambient, the spin is cancelled, and SpinAnimatorListener resets its state.
            if (spinAnimator.isRunning()) {
                spinAnimator.cancel();
            }

            if (visible && !ambient) {
                if (visible) getComplicationItems().refreshComplications();
                // A non-negative overrideValue selects the complication whose tap model is
                // rebuilt.
                if (overrideEnabled && overrideValue >= 0) getComplicationItems().getComplication(overrideValue).buildTapModel();
            }

            // Draw the dial top layer
            Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, dialMatrix2, 0);
            // In ambient the dial layer, logo and hands are all drawn in white.
            meshRenderer.draw(dialMesh, mvpMatrix, ambient ? Colors.WHITE : handColor.getRgba());

            // Draw the logo
            Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, logoMatrix, 0);
            meshRenderer.draw(logoMesh, mvpMatrix, (dialColor.isLight && !ambient) ? Colors.BLACK : Colors.WHITE);

            drawRotated(hourHandMesh, hourHandMatrix, hourAngle, ambient ? Colors.WHITE : handColor.getRgba());
            drawRotated(minuteHandMesh, minuteHandMatrix, minuteAngle, ambient ? Colors.WHITE : handColor.getRgba());

            // The goal arc shows only in active mode, with tracking on and some progress; a
            // goalProgress of 0 hides it.
            if (!ambient && goalProgress > 0.0f && trackingEnabled) {
                Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
                arcRenderer.draw(arcMesh, mvpMatrix, 0.0f, 0.0f, 360.0f, goalProgress, accentColor.getRgba(), accentColor.getRgba(), 1.0f / 195.0f, 0.4923077f, false);
            }
        }
    }

    private static  class SingletonHolder {
        public static final DaldalinRenderer INSTANCE = new DaldalinRenderer();
    }

    /**
     * Static accessors through which the listener classes read and write the spin state.
     */
    public static float getProgress(DaldalinRenderer x) {
        return x.animProgress;
    }

    public static float setProgress(DaldalinRenderer x, float value) {
        x.animProgress = value;
        return value;
    }

    public static int setSpinMode(DaldalinRenderer x, int value) {
        x.spinMode = value;
        return value;
    }

    public static float setSpinAngle(DaldalinRenderer x, float value) {
        x.spinAngle = value;
        return value;
    }

    public static ValueAnimator getProgressAnimator(DaldalinRenderer x) {
        return x.progressAnimator;
    }

    public static void forwardFrame(DaldalinRenderer x, int delay) {
        x.setFrameRate(delay);
    }

    public static float getSpinAngle(DaldalinRenderer x) {
        return x.spinAngle;
    }

    public static int getSpinMode(DaldalinRenderer x) {
        return x.spinMode;
    }

    public static int nextSpinMode(DaldalinRenderer x) {
        // Returns the mode before incrementing it: with the field at 0 it returns 0 and leaves 1.
        return x.spinMode++;
    }

    public static ValueAnimator getSpinAnimator(DaldalinRenderer x) {
        return x.spinAnimator;
    }

    /**
     * The frame model is chosen by the 12-hour hour. It is reloaded before each spin so it follows the
     * current hour.
     */
    public final void updateDialFrame() {
        // Releasing first keeps a single frame model loaded; the matrix is then recomputed from
        // the new texture.
        Model.release(dialFrameMesh);
        dialFrameMesh = TextureFactory.createModel(new StringBuilder().append("sk_daldalin/index_").append(getHour12(false)).append(".webp").toString());
        viewport.setMatrixFromTexture(goalDialMatrix, dialFrameMesh);
    }

    public void setGoal(float value) {
        new StringBuilder().append("setGoal: ").append(String.valueOf(value)).toString();
        // Clamps to 0..1: an input of 1.3 stores 1.0, and -0.2 stores 0.0.
        goalProgress = AppContext.clamp(value, 0.0f, 1.0f);
    }

    /**
     * Turns sourceMatrix by angle about z after its own transform, then projects the result and
     * draws it with meshRenderer; both hands use this.
     */
    public final void drawRotated(Model model, float[] sourceMatrix, float angle, float[] color) {

        Matrix.setIdentityM(rotationMatrix, 0);
        Matrix.rotateM(rotationMatrix, 0, angle, 0, 0, 1);
        Matrix.multiplyMM(tempMatrix, 0, rotationMatrix, 0, sourceMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, tempMatrix, 0);
        meshRenderer.draw(model, mvpMatrix, color);
    }

    @Override
    public Color2 getSelected() {
        return dialColor;
    }

    /**
     * setItem and getItem map to the accent color, setSelected and getSelected to the dial, and
     * setFocused and getFocused to the hands.
     */
    @Override
    public void setItem(Color2 item) {
        this.accentColor = item;
    }

    /**
     * Only the dial setter marks colorsDirty, since the background and complication colors depend
     * on the dial alone.
     */
    @Override
    public void setSelected(Color2 color) {
        this.dialColor = color;
        colorsDirty.set(true);
    }

    @Override
    public Color2 getFocused() {
        return handColor;
    }

    @Override
    public void setFocused(Color2 color) {
        this.handColor = color;
    }

    @Override
    public Color2 getItem() {
        return accentColor;
    }
}
