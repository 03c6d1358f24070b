/*
 * Draws a digital watch face with OpenGL ES. Each frame clears to the dial color, draws the time
 * text, then draws a family of tinted sprite figures whose number and layout depend on the dial
 * style id, and, outside ambient mode, a logo whose alpha is the aperture field. Each figure's
 * frame index and the aperture are plain fields that animators created in initialize feed through
 * listeners; animateFamily starts or cancels those animators for the current style. initialize
 * must run before drawing, since it builds every model, sprite and animator and restores saved
 * styling. Both placementMatrix overloads write into shared scratch arrays, so each result must be
 * used before the next call.
 */
package app.watchface.hoptimist;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import app.core.AppContext;

import app.watchface2.DigitalWatchFace;
import core.watch.face.render.colors.Resumable;
import app.faces.colors.Rgba2Holder;
import app.faces.colors.RgbaHolder;
import app.wiring.FaceComponentImpl;
import app.gl.AnimatedSprite;
import app.gl.AutoSizeTextSprite;
import app.gl.Colors;
import app.gl.MatrixHelper;
import app.gl.Model;
import app.gl.TextSprite;
import app.gl.TextureFactory;
import app.shader.ColorProgram;
import app.shader.ImageRenderer;
import app.watchface.Color2;
import app.location.AppInfo;
import app.watchface.ColorBase;
import core.watch.style.dial.DialStyleable;
import app.complication.ComplicationImages;

import com.solrerio.wearables.sk.faces.hoptimist.SKHoptimistWatchFaceService;
import com.solrerio.wearables.sk.util.SKStyleData;

import java.lang.ref.WeakReference;
import java.util.Objects;

import kotlin.random.Random;

import unnamed.MixedValueListener;

/**
 * A singleton reached through getInstance. It holds the dial color (Rgba2) and the pop color used
 * for the time text and logo (Rgba), and pauses through setPaused, onPause and onStop.
 */
public final class HoptimistFaceRenderer extends DigitalWatchFace implements Rgba2Holder, RgbaHolder, DialStyleable, Resumable {
    public AutoSizeTextSprite timeText;
    /**
     * Frame indexes for each figure, read by drawFrame as the sprite frame to draw. In the shown
     * code they are written only through the setters below.
     */
    public int dadFrame;
    public int momFrame;
    public int child1Frame;
    public int child2Frame;
    public int child3Frame;
    public int child4Frame;
    public int child5Frame;
    /**
     * Alpha applied to the logo in drawFrame. animateFamily(false) sets it to 0; onPause and
     * onStop then set it to 1.
     */
    public float aperture;
    /**
     * Bimble animators run int 0..8 over 1000 ms and bumble animators run int 0..17 over 2250 ms;
     * faceInAnimator runs float 0..1 over 500 ms. All are created in initialize and are null
     * before it.
     */
    public ValueAnimator momBimbleAnimator;
    public ValueAnimator dadBumbleAnimator;
    public ValueAnimator faceInAnimator;
    public ValueAnimator child1BimbleAnimator;
    public ValueAnimator child2BimbleAnimator;
    public ValueAnimator child3BumbleAnimator;
    public ValueAnimator child4BimbleAnimator;
    public ValueAnimator child5BumbleAnimator;
    /**
     * texturedTintProgram draws tinted sprites and the logo; texturedProgram draws untinted
     * ambient models. No line in this class assigns either one; initialize passes this object to
     * faceInjector.injectMembers before any drawing.
     */
    public ColorProgram texturedTintProgram;
    public ImageRenderer texturedProgram;
    public boolean isTonalColor;
    /**
     * When true, drawFrame only clears to black, unless fixedTimeMode is set or the face is not
     * visible.
     */
    public boolean paused;
    /**
     * Null until initialize, so setDialStyle and refreshDecomposition may only be called after it.
     */
    public WeakReference<Context> contextWeakReference;
    public Model logoModel;
    public Model bimbleAmbModel;
    public Model bumbleAmbModel;
    public AnimatedSprite bimbleSprite;
    public AnimatedSprite bumbleSprite;
    /**
     * Built for a 454 px face; initialize uses it once to place the logo.
     */
    public final MatrixHelper projection = new MatrixHelper(454.0F);
    public final float[] logoMatrix = new float[16];
    /**
     * Default colors from the presets. initialize replaces each one that the saved style data
     * holds as non-null.
     */
    public float[] dialColorRGBA = HoptimistStyles.presets.getBlackStyle().getRgba();
    public float[] popColorRGBA = HoptimistStyles.presets.getWhiteStyle().getRgba();
    public float[] bimbleColorRGBA = HoptimistStyles.presets.getPinkColor();
    public float[] bumbleColorRGBA = HoptimistStyles.presets.getBlueColor();
    public float[] tonalFamilyColorRGBA = HoptimistStyles.presets.getGreenColor();
    public Color2 dialStyle = HoptimistStyles.presets.getSmallThumbStyle();
    public boolean redrawRequested;
    public int currentFrame;
    /**
     * Scratch matrices shared by both placementMatrix overloads. The returned array is mMatrix
     * itself, so the next call overwrites the previous result.
     */
    public final float[] translationMatrix = new float[16];
    public final float[] mMatrix = new float[16];

    /**
     * Several bimble figures share one sprite object, and each has its own frame. The frame is set
     * only while the vertices are built, so the sprite's own frameIndex stays unchanged. The
     * placement matrix is multiplied into secondMatrix first, before anything else can overwrite
     * mMatrix.
     */
    public final void drawBimbleSprite(float[] rgba, float[] matrix, int frame) {
        Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, matrix, 0);
        ColorProgram program = texturedTintProgram;
        AnimatedSprite sprite = this.bimbleSprite;
        // Draws the requested frame, then restores the sprite's own frame
        int previousFrame = sprite.frameIndex;
        sprite.setFrame(frame);
        Model model = sprite.updateVertices();
        sprite.setFrame(previousFrame);
        program.draw(model, secondMatrix, rgba);
    }

    @Override
    public void drawFrame(boolean ambient) {
        // While paused, the frame is only cleared to black and no face content is drawn.
        if (paused && !fixedTimeMode && visible) {
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
            // color, depth and stencil buffers
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
        } else {
            // The superclass draws first. If it leaves the face not running, the method returns
            // before clearing or drawing anything.
            super.drawFrame(ambient);
            if (!isRunning()) {
                return;
            }
            float[] clearColor;
            if (ambient) {
                clearColor = Colors.BLACK;
            } else {
                clearColor = dialColorRGBA;
            }
            // Alpha is forced to 1, so the dial clear is always opaque whatever the stored alpha
            // is.
            GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], 1.0F);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
            if (ambient) {
                timeText.draw(Colors.WHITE);
            } else {
                timeText.draw(popColorRGBA);
            }
            // Objects.equals allows a null id; a null or unknown id falls through to the last
            // branch, the seven-figure layout. Ambient branches use single-color models with
            // explicit pixel sizes, and interactive branches use tinted sprite frames.
            String styleId = dialStyle.id;
            if (Objects.equals(styleId, ThumbSize.BUMBLE.name())) {
                if (ambient) {
                    drawAmbientModel(bumbleAmbModel, placementMatrix(1.45F, 0.0F, -30.0F, 175.0F, 254.0F));
                } else {
                    // BUMBLE draws one bumble figure driven by dadFrame. The 329 x 320 size
                    // matches the frame size given to the bumble sprite in initialize.
                    drawBumbleSprite(bumbleColorRGBA, placementMatrix(1.6F, -7.0F, 25.0F, 329.0F, 320.0F), dadFrame);
                }
            } else if (Objects.equals(styleId, ThumbSize.BIMBLE.name())) {
                if (ambient) {
                    drawAmbientModel(bimbleAmbModel, placementMatrix(1.55F, 0.0F, -50.0F, 175.0F, 220.0F));
                } else {
                    Log.i("drawBimbleSprite", "currentMomFrame = " + momFrame);
                    // BIMBLE draws one bimble figure driven by momFrame in the bimble color.
                    drawBimbleSprite(bimbleColorRGBA, placementMatrix(1.6F, 0.0F, -25.0F, 301.0F, 301.0F), momFrame);
                }
            } else if (Objects.equals(styleId, ThumbSize.SMALL.name())) {
                if (ambient) {
                    drawAmbientModel(bumbleAmbModel, placementMatrix(1.0F, -107.0F, -30.0F, 175.0F, 254.0F));
                    drawAmbientModel(bimbleAmbModel, placementMatrix(1.0F, 125.0F, -40.0F, 175.0F, 220.0F));
                    drawAmbientModel(bimbleAmbModel, placementMatrix(0.6F, -17.0F, -123.0F, 175.0F, 220.0F));
                } else {
                    // In tonal mode the chained assignments give every figure the tonal color:
                    // momColor takes dadColor, which is already tonal, and child1Color then copies
                    // momColor. Otherwise dad becomes cyan and the other figures keep their fixed
                    // colors.
                    float[] dadColor = tonalFamilyColorRGBA;
                    float[] cyan = {0.0F, 0.7372549F, 0.8862745F, 1.0F};
                    float[] momColor = {0.84705883F, 0.11764706F, 0.019607844F, 1.0F};
                    float[] child1Color = {1.0F, 0.7764706F, 0.11764706F, 1.0F};
                    if (isTonalColor) {
                        momColor = dadColor;
                        child1Color = momColor;
                    } else {
                        dadColor = cyan;
                    }
                    drawBumbleSprite(dadColor, placementMatrix(0.8F, -112.0F, 10.0F), dadFrame);
                    drawBimbleSprite(child1Color, placementMatrix(0.4F, -10.0F, -110.0F), child1Frame);
                    drawBimbleSprite(momColor, placementMatrix(0.7F, 130.0F, -20.0F), momFrame);
                }
            } else if (Objects.equals(styleId, ThumbSize.MEDIUM.name())) {
                if (ambient) {
                    drawAmbientModel(bimbleAmbModel, placementMatrix(0.45F, -30.0F, -75.0F, 175.0F, 220.0F));
                    drawAmbientModel(bumbleAmbModel, placementMatrix(1.0F, -120.0F, -10.0F, 175.0F, 254.0F));
                    drawAmbientModel(bimbleAmbModel, placementMatrix(0.45F, -85.0F, -120.0F, 175.0F, 220.0F));
                    drawAmbientModel(bimbleAmbModel, placementMatrix(0.95F, 135.0F, -15.0F, 175.0F, 220.0F));
                    drawAmbientModel(bumbleAmbModel, placementMatrix(0.55F, 80.0F, -95.0F, 175.0F, 254.0F));
                } else {
                    // Here child2Color starts as the tonal color. In tonal mode the chain passes
                    // it through dad, child1, child3 and mom, so all five match. Otherwise child2
                    // becomes yellow and the others keep their literals.
                    float[] child2Color = tonalFamilyColorRGBA;
                    float[] dadColor = {0.0F, 0.7372549F, 0.8862745F, 1.0F};
                    float[] child1Color = {0.8666667F, 0.34901962F, 0.0F, 1.0F};
                    float[] yellow = {1.0F, 0.7764706F, 0.11764706F, 1.0F};
                    float[] child3Color = {0.6666667F, 0.8666667F, 0.42745098F, 1.0F};
                    float[] momColor = {0.84705883F, 0.11764706F, 0.019607844F, 1.0F};
                    if (isTonalColor) {
                        dadColor = child2Color;
                        child1Color = dadColor;
                        child3Color = child1Color;
                        momColor = child3Color;
                    } else {
                        child2Color = yellow;
                    }
                    drawBimbleSprite(child2Color, placementMatrix(0.35F, -15.0F, -50.0F), child2Frame);
                    drawBumbleSprite(dadColor, placementMatrix(0.75F, -130.0F, 20.0F), dadFrame);
                    drawBimbleSprite(child1Color, placementMatrix(0.35F, -80.0F, -107.0F), child1Frame);
                    drawBimbleSprite(momColor, placementMatrix(0.65F, 135.0F, -10.0F), momFrame);
                    drawBumbleSprite(child3Color, placementMatrix(0.4F, 70.0F, -100.0F), child3Frame);
                }
            } else if (ambient) {
                drawAmbientModel(bumbleAmbModel, placementMatrix(0.9F, -150.0F, 5.0F, 175.0F, 254.0F));
                drawAmbientModel(bimbleAmbModel, placementMatrix(0.9F, 110.0F, 10.0F, 175.0F, 220.0F));
                drawAmbientModel(bimbleAmbModel, placementMatrix(0.55F, -50.0F, -60.0F, 175.0F, 220.0F));
                drawAmbientModel(bimbleAmbModel, placementMatrix(0.55F, -115.0F, -105.0F, 175.0F, 220.0F));
                drawAmbientModel(bumbleAmbModel, placementMatrix(0.55F, 30.0F, -70.0F, 175.0F, 254.0F));
                drawAmbientModel(bimbleAmbModel, placementMatrix(0.55F, 90.0F, -115.0F, 175.0F, 220.0F));
                drawAmbientModel(bumbleAmbModel, placementMatrix(0.55F, 165.0F, -65.0F, 175.0F, 254.0F));
            } else {
                // Same pattern for seven figures. In tonal mode the chain starts from dadColor and
                // ends at child5Color; otherwise dad becomes cyan and child5 stays white.
                float[] dadColor = tonalFamilyColorRGBA;
                float[] cyan = {0.0F, 0.7372549F, 0.8862745F, 1.0F};
                float[] child1Color = {0.8666667F, 0.34901962F, 0.0F, 1.0F};
                float[] child2Color = {1.0F, 0.7764706F, 0.11764706F, 1.0F};
                float[] child3Color = {0.6666667F, 0.8666667F, 0.42745098F, 1.0F};
                float[] momColor = {0.84705883F, 0.11764706F, 0.019607844F, 1.0F};
                float[] child4Color = {0.9882353F, 0.60784316F, 0.69803923F, 1.0F};
                float[] child5Color = Colors.WHITE;
                if (isTonalColor) {
                    child1Color = dadColor;
                    child2Color = child1Color;
                    child3Color = child2Color;
                    momColor = child3Color;
                    child4Color = momColor;
                    child5Color = child4Color;
                } else {
                    dadColor = cyan;
                }
                // Added to every y offset in this layout. For example, dad is placed at y = 35 px,
                // which becomes 35 × 0.008810572 ≈ 0.308 GL units.
                float offsetY = 30;
                drawBumbleSprite(dadColor, placementMatrix(0.7F, -150.0F, 5.0F + offsetY), dadFrame);
                drawBimbleSprite(momColor, placementMatrix(0.65F, 110.0F, 10.0F + offsetY), momFrame);
                drawBimbleSprite(child2Color, placementMatrix(0.38F, -50.0F, -80.0F + offsetY), child2Frame);
                drawBimbleSprite(child1Color, placementMatrix(0.38F, -115.0F, -135.0F + offsetY), child1Frame);
                drawBumbleSprite(child3Color, placementMatrix(0.45F, 30.0F, -100.0F + offsetY), child3Frame);
                drawBumbleSprite(child5Color, placementMatrix(0.45F, 165.0F, -65.0F + offsetY), child5Frame);
                drawBimbleSprite(child4Color, placementMatrix(0.38F, 90.0F, offsetY + -145.0F), child4Frame);
            }
            if (!ambient) {
                // The pop color is cloned so that writing aperture into the alpha slot does not
                // change popColorRGBA, which the time text also uses.
                float[] logoColor = popColorRGBA.clone();
                logoColor[3] = aperture;
                Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, logoMatrix, 0);
                texturedTintProgram.draw(logoModel, secondMatrix, logoColor);
            }
        }
    }

    public void setBimbleColorRGBA(float[] rgba) {
        bimbleColorRGBA = rgba;
    }

    public void setBumbleColorRGBA(float[] rgba) {
        bumbleColorRGBA = rgba;
    }

    public void setTonalFamilyColorRGBA(float[] rgba) {
        tonalFamilyColorRGBA = rgba;
    }

    /**
     * Besides storing the style, this rebuilds the frame-rate decomposition for the new style id.
     * It needs the context that initialize stores.
     */
    public void setDialStyle(Color2 dialStyle) {
        this.dialStyle = dialStyle;
        if (contextWeakReference.get() != null) {
            Context context = contextWeakReference.get();
            frameRateHandler.updateDecomposition(SKHoptimistWatchFaceService.buildDecomposition(context, this.dialStyle.id));
        }
    }

    /**
     * Starting raises the frame rate to 8 and stopping lowers it to 1; the rate is set even when
     * no branch matches. Each style starts only if none of its own animators is running. Otherwise
     * the method returns without starting faceInAnimator.
     */
    public final void animateFamily(boolean start) {
        setFrameRate(start ? 8 : 1);
        if (start) {
            // Only one figure is shown for BUMBLE or BIMBLE, so the other single-figure animator
            // is cancelled.
            if (Objects.equals(dialStyle.id, ThumbSize.BUMBLE.name()) && !dadBumbleAnimator.isRunning()) {
                dadBumbleAnimator.start();
                momBimbleAnimator.cancel();
                faceInAnimator.setStartDelay(2000L);
            } else if (Objects.equals(dialStyle.id, ThumbSize.BIMBLE.name()) && !momBimbleAnimator.isRunning()) {
                momBimbleAnimator.start();
                dadBumbleAnimator.cancel();
                faceInAnimator.setStartDelay(2000L);
            } else if (Objects.equals(dialStyle.id, ThumbSize.SMALL.name())
                    && !momBimbleAnimator.isRunning()
                    && !dadBumbleAnimator.isRunning()
                    && !child1BimbleAnimator.isRunning()) {
                dadBumbleAnimator.start();
                // nextInt(0, 10) returns 0..9, so each non-dad figure starts 0 to 1800 ms late in
                // 200 ms steps; dad has no delay set and starts at once. The delay stays on the
                // animator for later starts until it is set again.
                momBimbleAnimator.setStartDelay(Random.Default.nextInt(0, 10) * 200L);
                momBimbleAnimator.start();
                child1BimbleAnimator.setStartDelay(Random.Default.nextInt(0, 10) * 200L);
                child1BimbleAnimator.start();
                // The logo fade-in is held back longer for larger families: 2000 ms for one
                // figure, then 2200, 2800 and 3500 ms for SMALL, MEDIUM and LARGE.
                faceInAnimator.setStartDelay(2200L);
            } else if (Objects.equals(dialStyle.id, ThumbSize.MEDIUM.name())
                    && !momBimbleAnimator.isRunning()
                    && !dadBumbleAnimator.isRunning()
                    && !child1BimbleAnimator.isRunning()
                    && !child2BimbleAnimator.isRunning()
                    && !child3BumbleAnimator.isRunning()) {
                dadBumbleAnimator.start();
                momBimbleAnimator.setStartDelay(Random.Default.nextInt(0, 10) * 200L);
                momBimbleAnimator.start();
                child1BimbleAnimator.setStartDelay(Random.Default.nextInt(0, 10) * 200L);
                child1BimbleAnimator.start();
                child2BimbleAnimator.setStartDelay(Random.Default.nextInt(0, 10) * 200L);
                child2BimbleAnimator.start();
                child3BumbleAnimator.setStartDelay(Random.Default.nextInt(0, 10) * 200L);
                child3BumbleAnimator.start();
                faceInAnimator.setStartDelay(2800L);
            } else if (Objects.equals(dialStyle.id, ThumbSize.LARGE.name())
                    && !momBimbleAnimator.isRunning()
                    && !dadBumbleAnimator.isRunning()
                    && !child1BimbleAnimator.isRunning()
                    && !child2BimbleAnimator.isRunning()
                    && !child3BumbleAnimator.isRunning()
                    && !child4BimbleAnimator.isRunning()
                    && !child5BumbleAnimator.isRunning()) {
                dadBumbleAnimator.start();
                momBimbleAnimator.setStartDelay(Random.Default.nextInt(0, 10) * 200L);
                momBimbleAnimator.start();
                child1BimbleAnimator.setStartDelay(Random.Default.nextInt(0, 10) * 200L);
                child1BimbleAnimator.start();
                child2BimbleAnimator.setStartDelay(Random.Default.nextInt(0, 10) * 200L);
                child2BimbleAnimator.start();
                child3BumbleAnimator.setStartDelay(Random.Default.nextInt(0, 10) * 200L);
                child3BumbleAnimator.start();
                child4BimbleAnimator.setStartDelay(Random.Default.nextInt(0, 10) * 200L);
                child4BimbleAnimator.start();
                child5BumbleAnimator.setStartDelay(Random.Default.nextInt(0, 10) * 200L);
                child5BumbleAnimator.start();
                faceInAnimator.setStartDelay(3500L);
            } else {
                return;
            }
            faceInAnimator.start();
        } else {
            // Every animator is cancelled whatever the style, so switching styles cannot leave
            // figures from another layout running. The aperture is reset to 0.
            momBimbleAnimator.cancel();
            dadBumbleAnimator.cancel();
            child1BimbleAnimator.cancel();
            child2BimbleAnimator.cancel();
            child3BumbleAnimator.cancel();
            child4BimbleAnimator.cancel();
            child5BumbleAnimator.cancel();
            faceInAnimator.cancel();
            aperture = 0.0F;
        }
    }

    @Override
    public void onPause() {
        // Order matters: animateFamily(false) sets the aperture to 0, and setting it to 1
        // afterwards leaves the logo fully opaque in the static frame.
        animateFamily(false);
        aperture = 1.0F;
        redrawRequested = true;
    }

    @Override
    public void refreshDecomposition() {
        // Same decomposition rebuild as setDialStyle, using the current style id. Nothing happens
        // once the context has been collected.
        if (contextWeakReference.get() != null) {
            Context context = contextWeakReference.get();
            frameRateHandler.updateDecomposition(SKHoptimistWatchFaceService.buildDecomposition(context, dialStyle.id));
        }
    }

    @Override
    public void setRgba2(float[] rgba) {
        dialColorRGBA = rgba;
    }

    @Override
    public void initialize(Context context) {
        // Order: the context reference and injected members come first, then textures, models,
        // text, animators, restored style and finally the sprites.
        super.initialize(context);
        contextWeakReference = new WeakReference<>(context);
        ((FaceComponentImpl) AppContext.faceComponent).faceInjector.injectMembers(this);
        this.logoModel = TextureFactory.createModel("sk_hoptimist/hoptimist_logo.png");
        bimbleAmbModel = TextureFactory.createModel("sk_hoptimist/bimble_single_decomposable.png");
        bumbleAmbModel = TextureFactory.createModel("sk_hoptimist/bumble_single_decomposable.png");
        // The logo matrix is computed once here at offset (0, -130) and reused every frame.
        projection.setMatrixFromTextureOffset(logoMatrix, logoModel, 0.0F, -130.0F);
        timeText = new AutoSizeTextSprite(context, "common/fonts/Skagen-Regular.otf");
        timeText.anchor = TextSprite.Alignment.CenterXY;
        timeText.positionX = 0.0F;
        timeText.scale = 1.4449339F;
        timeText.setBounds(ComplicationImages.makeRect(0.0F, 0.0F, 0.51762116F, 0.14096916F));

        // Each animator gets its own listener index, 0 to 7, with this renderer, plus a lifecycle
        // listener specific to that figure.
        faceInAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        faceInAnimator.setRepeatCount(0);
        faceInAnimator.setDuration(500L);
        faceInAnimator.setInterpolator(new LinearInterpolator());
        faceInAnimator.addUpdateListener(new MixedValueListener(3, this));
        faceInAnimator.addListener(new DelayedStartListener(this));

        // ofInt(0, 17) gives 18 distinct values, the same 18 passed to the bumble AnimatedSprite;
        // 2250 ms / 18 is 125 ms per value.
        dadBumbleAnimator = ValueAnimator.ofInt(0, 17);
        dadBumbleAnimator.setRepeatCount(0);
        dadBumbleAnimator.setInterpolator(new LinearInterpolator());
        dadBumbleAnimator.setDuration(2250L);
        dadBumbleAnimator.addUpdateListener(new MixedValueListener(4, this));
        dadBumbleAnimator.addListener(new SmallBumbleListener(this));

        // ofInt(0, 8) gives 9 values, matching the 9 passed to the bimble sprite.
        momBimbleAnimator = ValueAnimator.ofInt(0, 8);
        momBimbleAnimator.setRepeatCount(0);
        momBimbleAnimator.setInterpolator(new LinearInterpolator());
        momBimbleAnimator.setDuration(1000L);
        momBimbleAnimator.addUpdateListener(new MixedValueListener(5, this));
        momBimbleAnimator.addListener(new BimbleListener(this));

        child1BimbleAnimator = ValueAnimator.ofInt(0, 8);
        child1BimbleAnimator.setRepeatCount(0);
        child1BimbleAnimator.setInterpolator(new LinearInterpolator());
        child1BimbleAnimator.setDuration(1000L);
        child1BimbleAnimator.addUpdateListener(new MixedValueListener(6, this));
        child1BimbleAnimator.addListener(new SmallListener(this));

        child2BimbleAnimator = ValueAnimator.ofInt(0, 8);
        child2BimbleAnimator.setRepeatCount(0);
        child2BimbleAnimator.setInterpolator(new LinearInterpolator());
        child2BimbleAnimator.setDuration(1000L);
        child2BimbleAnimator.addUpdateListener(new MixedValueListener(7, this));
        child2BimbleAnimator.addListener(new MediumStartListener(this));

        child3BumbleAnimator = ValueAnimator.ofInt(0, 17);
        child3BumbleAnimator.setRepeatCount(0);
        child3BumbleAnimator.setInterpolator(new LinearInterpolator());
        child3BumbleAnimator.setDuration(2250L);
        child3BumbleAnimator.addUpdateListener(new MixedValueListener(0, this));
        child3BumbleAnimator.addListener(new MediumFadeListener(this));

        child4BimbleAnimator = ValueAnimator.ofInt(0, 8);
        child4BimbleAnimator.setRepeatCount(0);
        child4BimbleAnimator.setInterpolator(new LinearInterpolator());
        child4BimbleAnimator.setDuration(1000L);
        child4BimbleAnimator.addUpdateListener(new MixedValueListener(1, this));
        child4BimbleAnimator.addListener(new LargeStartListener(this));

        child5BumbleAnimator = ValueAnimator.ofInt(0, 17);
        child5BumbleAnimator.setRepeatCount(0);
        child5BumbleAnimator.setInterpolator(new LinearInterpolator());
        child5BumbleAnimator.setDuration(2250L);
        child5BumbleAnimator.addUpdateListener(new MixedValueListener(2, this));
        child5BumbleAnimator.addListener(new LargeFadeListener(this));

        // Restore the saved style, or start from the defaults
        HoptimistConfig store = HoptimistConfig.getInstance(context);
        String savedStyle = store.getStoredJson();
        SKStyleData data;
        // TextUtils.isEmpty treats null and "" alike, so a missing save gives a default
        // SKStyleData instead of a parse.
        if (TextUtils.isEmpty(savedStyle)) {
            data = new SKStyleData();
        } else {
            data = (SKStyleData) AppInfo.getInstance().clientConfig.fromJson(savedStyle, SKStyleData.class);
        }
        // The parsed or default data is stored on the config singleton, and the fields below are
        // read back from there.
        store.styleData = data;
        ColorBase parser = new HoptimistStyles();
        String dialStyleId = store.styleData.dialStyle;
        if (dialStyleId != null) {
            // The saved id is matched against the "dial_styleable" list. A null id or no match
            // keeps the current style, and a match also triggers setDialStyle's decomposition
            // rebuild.
            Color2 style = parser.findColor(parser.getColorList("dial_styleable"), dialStyleId);
            if (style != null) {
                getInstance().setDialStyle(style);
            }
        }
        // Each saved color replaces the current one only when non-null; isTonalColor is always
        // copied. These writes go to the object from getInstance(), which is this object only when
        // initialize runs on the singleton.
        if (store.styleData.dialColorizedRGBA != null) {
            getInstance().dialColorRGBA = store.styleData.dialColorizedRGBA;
        }
        if (store.styleData.popColorizedRGBA != null) {
            getInstance().popColorRGBA = store.styleData.popColorizedRGBA;
        }
        if (store.styleData.bimbleColorizedRGBA != null) {
            getInstance().bimbleColorRGBA = store.styleData.bimbleColorizedRGBA;
        }
        if (store.styleData.bumbleColorizedRGBA != null) {
            getInstance().bumbleColorRGBA = store.styleData.bumbleColorizedRGBA;
        }
        if (store.styleData.tonalFamilyColorizedRGBA != null) {
            getInstance().tonalFamilyColorRGBA = store.styleData.tonalFamilyColorizedRGBA;
        }
        getInstance().isTonalColor = store.styleData.isTonalColor;

        // Both sprites are loaded with clamp-to-edge wrapping, set to loop and reset to frame 0.
        // drawBimbleSprite and drawBumbleSprite depend on them existing.
        this.bimbleSprite = new AnimatedSprite(TextureFactory.getInstance().loadTexture("sk_hoptimist/sprite_bimble.png", GLES20.GL_CLAMP_TO_EDGE), 301.0F, 244.0F, 3, 3, 9);
        bimbleSprite.loop = true;
        bimbleSprite.setFrame(0);
        this.bumbleSprite = new AnimatedSprite(TextureFactory.getInstance().loadTexture("sk_hoptimist/sprite_bumble.png", GLES20.GL_CLAMP_TO_EDGE), 329.0F, 320.0F, 6, 3, 18);
        bumbleSprite.loop = true;
        bumbleSprite.setFrame(0);
    }

    /**
     * Same temporary-frame approach as drawBimbleSprite, using the shared bumble sprite.
     */
    public final void drawBumbleSprite(float[] rgba, float[] matrix, int frame) {
        Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, matrix, 0);
        ColorProgram program = texturedTintProgram;
        AnimatedSprite sprite = this.bumbleSprite;
        // Draws the requested frame, then restores the sprite's own frame
        int previousFrame = sprite.frameIndex;
        sprite.setFrame(frame);
        Model model = sprite.updateVertices();
        sprite.setFrame(previousFrame);
        program.draw(model, secondMatrix, rgba);
    }

    @Override
    public void setRgba(float[] rgba) {
        popColorRGBA = rgba;
    }

    /**
     * Returns the one instance held by the Instance class, which is created when that class is
     * first loaded.
     */
    public static final HoptimistFaceRenderer getInstance() {
        return Instance.getInstance();
    }

    /**
     * Static accessors that take the renderer explicitly. They read or write the same fields as
     * the instance accessors at the end of the class.
     */
    public static final AnimatedSprite getBimbleSprite(HoptimistFaceRenderer renderer) {
        return renderer.bimbleSprite;
    }

    public static final void setAperture(HoptimistFaceRenderer renderer, float aperture) {
        renderer.aperture = aperture;
    }

    public static final void setChild1Frame(HoptimistFaceRenderer renderer, int frame) {
        renderer.child1Frame = frame;
    }

    public static final AnimatedSprite getBumbleSprite(HoptimistFaceRenderer renderer) {
        return renderer.bumbleSprite;
    }

    public static final void setChild2Frame(HoptimistFaceRenderer renderer, int frame) {
        renderer.child2Frame = frame;
    }

    public static final int getChild1Frame(HoptimistFaceRenderer renderer) {
        return renderer.child1Frame;
    }

    public static final void setChild3Frame(HoptimistFaceRenderer renderer, int frame) {
        renderer.child3Frame = frame;
    }

    public static final int getChild2Frame(HoptimistFaceRenderer renderer) {
        return renderer.child2Frame;
    }

    public static final void setChild4Frame(HoptimistFaceRenderer renderer, int frame) {
        renderer.child4Frame = frame;
    }

    public static final int getChild3Frame(HoptimistFaceRenderer renderer) {
        return renderer.child3Frame;
    }

    public static final void setChild5Frame(HoptimistFaceRenderer renderer, int frame) {
        renderer.child5Frame = frame;
    }

    public static final int getChild4Frame(HoptimistFaceRenderer renderer) {
        return renderer.child4Frame;
    }

    public static final void setDadFrame(HoptimistFaceRenderer renderer, int frame) {
        renderer.dadFrame = frame;
    }

    public static final int getChild5Frame(HoptimistFaceRenderer renderer) {
        return renderer.child5Frame;
    }

    public static final void setMomFrame(HoptimistFaceRenderer renderer, int frame) {
        renderer.momFrame = frame;
    }

    public static final int getDadFrame(HoptimistFaceRenderer renderer) {
        return renderer.dadFrame;
    }

    /**
     * Delegates to the instance setFrameRate, the same call animateFamily uses with 8 and 1.
     */
    public static final void setFrameRate(HoptimistFaceRenderer renderer, int frameRate) {
        renderer.setFrameRate(frameRate);
    }

    public static final int getMomFrame(HoptimistFaceRenderer renderer) {
        return renderer.momFrame;
    }

    public static final Color2 getDialStyle(HoptimistFaceRenderer renderer) {
        return renderer.dialStyle;
    }

    public static final float getAperture(HoptimistFaceRenderer renderer) {
        return renderer.aperture;
    }

    @Override
    public void updateComplications(int hour, int minute) {
        // The superclass update runs first, then the time text is rebuilt.
        super.updateComplications(hour, minute);
        int displayHour = getHour12(is24Hour);
        // Both parts are zero-padded to two digits, so 9:05 shows as "09:05". The hour comes from
        // getHour12(is24Hour), not from the hour argument.
        String hourText = displayHour < 10 ? "0" + displayHour : String.valueOf(displayHour);
        String minuteText = minute < 10 ? "0" + minute : String.valueOf(minute);
        timeText.setText(hourText + ":" + minuteText);
    }

    /**
     * Ambient figures are drawn untinted with texturedProgram and take no color argument.
     */
    public final void drawAmbientModel(Model model, float[] matrix) {
        Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, matrix, 0);
        texturedProgram.draw(model, secondMatrix);
    }

    // Offsets are in pixels of the 454 px face; 0.008810572 converts them to GL units
    public final float[] placementMatrix(float scale, float x, float y) {
        // Translate and scale are built separately and combined as T × S, so scaling happens
        // around the model origin and the offsets are not scaled. For example, scale 0.8 at x =
        // -112 gives size 3.2 and x ≈ -0.987.
        Matrix.setIdentityM(translationMatrix, 0);
        Matrix.translateM(translationMatrix, 0, x * 0.008810572F, y * 0.008810572F, 0.0F);
        Matrix.setIdentityM(this.mMatrix, 0);
        float size = scale * 3.9999998F;
        Matrix.scaleM(this.mMatrix, 0, size, size, 1.0F);
        Matrix.multiplyMM(this.mMatrix, 0, translationMatrix, 0, this.mMatrix, 0);
        return this.mMatrix;
    }

    /**
     * Here width and height set the scale on each axis. For example, BUMBLE at scale 1.6 with 329
     * × 320 gives about 4.638 × 4.511. The result is the same shared mMatrix.
     */
    public final float[] placementMatrix(float scale, float x, float y, float width, float height) {
        Matrix.setIdentityM(translationMatrix, 0);
        Matrix.translateM(translationMatrix, 0, x * 0.008810572F, y * 0.008810572F, 0.0F);
        Matrix.setIdentityM(this.mMatrix, 0);
        Matrix.scaleM(this.mMatrix, 0, width * 0.008810572F * scale, height * 0.008810572F * scale, 1.0F);
        Matrix.multiplyMM(this.mMatrix, 0, translationMatrix, 0, this.mMatrix, 0);
        return this.mMatrix;
    }

    public void onComplicationUpdated(int complicationId) {
        // A complication change only invalidates, so the next frame redraws through drawFrame.
        frameRateHandler.invalidate();
    }

    @Override
    public float[] getRgba2() {
        return dialColorRGBA;
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public float[] getRgba() {
        return popColorRGBA;
    }

    @Override
    public void onStop() {
        // Same as onPause except redrawRequested: the animations stop and the logo is left fully
        // opaque.
        animateFamily(false);
        aperture = 1.0F;
    }

    public int getDadFrame() { return dadFrame; }
    public void setDadFrame(int frame) { dadFrame = frame; }
    public int getMomFrame() { return momFrame; }
    public void setMomFrame(int frame) { momFrame = frame; }
    public int getChild1Frame() { return child1Frame; }
    public void setChild1Frame(int frame) { child1Frame = frame; }
    public int getChild2Frame() { return child2Frame; }
    public void setChild2Frame(int frame) { child2Frame = frame; }
    public int getChild3Frame() { return child3Frame; }
    public void setChild3Frame(int frame) { child3Frame = frame; }
    public int getChild4Frame() { return child4Frame; }
    public void setChild4Frame(int frame) { child4Frame = frame; }
    public int getChild5Frame() { return child5Frame; }
    public void setChild5Frame(int frame) { child5Frame = frame; }
    /**
     * Alpha accessors read and write the aperture field.
     */
    public float getAlpha() { return aperture; }
    public void setAlpha(float alpha) { aperture = alpha; }

    /**
     * Holder class for the singleton. The instance is built on the first getInstance call, when
     * this class is loaded.
     */
    private static final class Instance {
        @SuppressLint("StaticFieldLeak")
        public static final HoptimistFaceRenderer instance = new HoptimistFaceRenderer();

        public static final HoptimistFaceRenderer getInstance() {
            return instance;
        }
    }
}
