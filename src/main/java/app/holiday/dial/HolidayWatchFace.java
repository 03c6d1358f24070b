/*
 * Renders the holiday watch face with OpenGL: a dial, a logo and the time, plus complications when
 * not ambient. The selected Color2 decides the dial's look: an image texture, a solid clear color
 * for the colorized entry, or a sprite-sheet animation that updateDialModel picks by id.
 * initialize must run before drawing; it injects tintProgram, loads the logo and time sprite,
 * builds the dial, then restores the saved style onto the shared getInstance() face. setSelected
 * only raises dialChanged, and drawFrame consumes that flag to rebuild the dial model before
 * drawing it.
 */
package app.holiday.dial;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.TextUtils;

import app.core.AppContext;
import app.faces.colors.FaceMarkerA;
import app.faces.colors.Rgba2Holder;
import app.gl.AutoSizeTextSprite;
import app.gl.Colors;
import app.gl.MatrixHelper;
import app.gl.Model;
import app.gl.TextSprite;
import app.gl.TextureFactory;
import app.location.AppInfo;
import app.model.ItemSource;
import app.shader.ColorProgram;
import app.watchface.Color2;
import app.watchface.ColorBase;
import app.complication.ComplicationImages;
import app.watchface2.DigitalWatchFace;
import app.wiring.FaceComponentImpl;

import com.solrerio.wearables.sk.faces.holiday.SKHolidayAnimationData;
import com.solrerio.wearables.sk.util.SKStyleData;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holiday watch face drawn with a custom OpenGL renderer.
 */
public final class HolidayWatchFace extends DigitalWatchFace implements Rgba2Holder, ItemSource, FaceMarkerA {
    /**
     * Sprite-sheet animation for dials with imageDial false; assigned only by updateDialModel, for
     * ids 2, 5, 6 and 8.
     */
    public SKHolidayAnimationData animationData;
    /**
     * Texture for image dials, rebuilt from the selected dial's imagePath.
     */
    public Model dialModel;
    /**
     * Latched true when a one-shot dial reaches its last sprite frame; onSecondChanged clears it,
     * so it lasts at most until the next second tick.
     */
    public boolean animationFinished;
    /**
     * Raised by setSelected and cleared by drawFrame through compareAndSet, so several selections
     * between two frames lead to a single rebuild for the latest dial.
     */
    public final AtomicBoolean dialChanged;
    /**
     * RGBA used for the logo, time text and complications in interactive mode; ambient mode uses
     * white instead.
     */
    public float[] accentColor;
    /**
     * Injected by DialMembersInjector during initialize; every dial, logo and sprite draw goes
     * through it, so initialize must run before the first draw.
     */
    public ColorProgram tintProgram;
    /**
     * Index of the sprite frame last drawn; -1 marks a freshly reset animation.
     */
    public int currentFrame;

    /**
     * getDefaultDial is static, so reading it through HolidayDialList.INSTANCE does not
     * dereference that null field; the face starts on the fall dial with a black colorized color
     * and a white accent.
     */
    public HolidayWatchFace() {
        super();
        dialColor = HolidayDialList.INSTANCE.getDefaultDial();
        dialRGBAColor = Colors.BLACK;
        dialChanged = new AtomicBoolean(false);
        accentColor = Colors.WHITE;
        currentFrame = -1;
    }

    public boolean styleRestored;

    public final MatrixHelper logoPositioner = new MatrixHelper(416.0F);
    /**
     * 4x4 column-major model matrix for the logo, combined with mvpMatrix in drawFrame.
     */
    public final float[] logoMatrix = new float[16];

    public AutoSizeTextSprite timeText;

    public Model logoModel;

    public Color2 dialColor;
    public float[] dialRGBAColor;

    /**
     * Ids 2 and 8 are the one-shot animations that stop on a resting frame; the other sprite
     * dials, 5 and 6, never set animationFinished and keep advancing.
     */
    public final boolean isAnimatedDial(){
        return Intrinsics.areEqual(dialColor.id, "2") || Intrinsics.areEqual(dialColor.id, "8");
    }

    @Override
    public void initialize(Context context) {
        super.initialize(context);
        WeakReference reference = new WeakReference(context);
        FaceComponentImpl applicationComponent = (FaceComponentImpl) AppContext.faceComponent;
        // Injection must precede any drawing because it supplies tintProgram.
        applicationComponent.dialMembersInjector.injectMembers(this);
        Model logo = TextureFactory.createModel("sk_holiday/logo.webp");
        logoModel = logo;
        // logoMatrix is filled once here; drawFrame only multiplies it by mvpMatrix, so the logo's
        // placement is fixed at this point.
        logoPositioner.setMatrixFromTextureOffset(logoMatrix, logoModel, 0.0F, -170.0F);

        timeText = new AutoSizeTextSprite(context, "common/fonts/Skagen-Regular.otf");
        timeText.anchor = TextSprite.Alignment.CenterXY;
        timeText.positionX = 0.0F;
        timeText.positionY = -1.1538461F;
        timeText.setBounds(ComplicationImages.makeRect(0.0F, 0.0F, 0.56490386F, 0.120192304F));
        // Builds the model for the constructor's default dial before the saved style is read, so a
        // dial exists even without stored settings.
        updateDialModel();
        HolidayConfigSettings configSettings = HolidayConfigSettings.getInstance(context);
        String savedStyle = configSettings.getStoredJson();
        SKStyleData skStyleData;
        // Missing or empty stored JSON falls back to a fresh SKStyleData with its own defaults.
        if (TextUtils.isEmpty(savedStyle)) {
            skStyleData = new SKStyleData();
        } else {
            Object parsed = AppInfo.getInstance().clientConfig.fromJson(savedStyle, SKStyleData.class);
            Intrinsics.checkExpressionValueIsNotNull(parsed, "DataAcquirer.getInstance\u2026 SKStyleData::class.java)");
            skStyleData = (SKStyleData) parsed;
        }
        configSettings.styleData = skStyleData;
        // The lookup list reflects today's reveal dates; when findColor returns null for the saved
        // key, the default fall dial is used instead.
        ColorBase styleElement = new HolidayDialList();
        SKStyleData savedStyleData = configSettings.styleData;
        if (savedStyleData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("styleData");
            throw null;
        }
        String dialKey = savedStyleData.dialColor;
        if (dialKey != null) {
            Color2 foundColor = styleElement.findColor(styleElement.getColorList("dial_colorable"), dialKey);
            if (foundColor == null) {
                foundColor = HolidayDialList.INSTANCE.getDefaultDial();
            }
            // The restored choice goes to the shared getInstance() face and raises dialChanged, so
            // the matching model is built on the next drawFrame.
            getInstance().setSelected(foundColor);
        }
        SKStyleData dialStyleData = configSettings.styleData;
        if (dialStyleData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("styleData");
            throw null;
        }
        // Without a saved RGBA the black default stays in place; the accent block below follows
        // the same rule with its white default.
        if (dialStyleData.dialColorizedRGBA != null) {
            HolidayWatchFace dialFace = getInstance();
            SKStyleData dialRgbaStyleData = configSettings.styleData;
            if (dialRgbaStyleData == null) {
                Intrinsics.throwUninitializedPropertyAccessException("styleData");
                throw null;
            }
            float[] dialRgba = dialRgbaStyleData.dialColorizedRGBA;
            Intrinsics.checkExpressionValueIsNotNull(dialRgba, "styleData.dialColorizedRGBA");
            dialFace.setRgba2(dialRgba);
        }
        SKStyleData accentStyleData = configSettings.styleData;
        if (accentStyleData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("styleData");
            throw null;
        }
        if (accentStyleData.accentColorizedRGBA != null) {
            HolidayWatchFace accentFace = getInstance();
            SKStyleData accentRgbaStyleData = configSettings.styleData;
            if (accentRgbaStyleData == null) {
                Intrinsics.throwUninitializedPropertyAccessException("styleData");
                throw null;
            }
            float[] accentRgba = accentRgbaStyleData.accentColorizedRGBA;
            Intrinsics.checkExpressionValueIsNotNull(accentRgba, "styleData.accentColorizedRGBA");
            accentFace.setAccentColor(accentRgba);
        }

        if (!styleRestored) {
            styleRestored = true;
        }
    }


    /**
     * Returns the stored array itself, so a caller that mutates it changes the face's accent
     * color.
     */
    public float[] getAccentColor() {
        float[] color = this.accentColor;
        Intrinsics.checkExpressionValueIsNotNull(color, "accentColor");
        return color;
    }

    @Override
    public float[] getRgba2() {
        float[] color = this.dialRGBAColor;
        Intrinsics.checkExpressionValueIsNotNull(color, "dialRGBAColor");
        return color;
    }

    @Override
    public Color2 getSelected() {
        return this.dialColor;
    }

    /**
     * Keeps the caller's array rather than a copy; null is rejected by the Kotlin intrinsic.
     */
    public void setAccentColor(float[] rgba) {
        if (rgba != null) {
            this.accentColor = rgba;
        } else {
            Intrinsics.checkParameterIsNotNull(rgba, "rgba");
            throw null;
        }
    }

    @Override
    public void setRgba2(float[] rgba) {
        if (rgba != null) {

            this.dialRGBAColor = rgba;
        } else {
            Intrinsics.checkParameterIsNotNull(rgba, "rgba");
            throw null;
        }
    }

    /**
     * Only records the choice and raises dialChanged; the model is rebuilt later in drawFrame, not
     * here.
     */
    @Override
    public void setSelected(Color2 selected) {
        if (selected != null) {
            this.dialColor = selected;
            this.dialChanged.set(true);
            return;
        }
        Intrinsics.checkParameterIsNotNull(selected, "dialColor");
        throw null;
    }

    @Override
    public void drawFrame(boolean ambientActive) {
        super.drawFrame(ambientActive);
        if(isRunning()) {
            // compareAndSet clears the flag even for the colorized dial, which needs no model
            // because it is drawn as a clear color.
            if (dialChanged.compareAndSet(true, false) && !Intrinsics.areEqual(dialColor.id, "colorized")) {
                updateDialModel();
            }
            checkTimeFormat();

            // Ambient mode skips the dial entirely and clears to opaque black.
            if (ambientActive) {
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
            } else {
                if (dialColor.imageDial) {
                    if (Intrinsics.areEqual(dialColor.id, "colorized")) {
                        // dialRGBAColor must hold at least four components, read as red, green,
                        // blue and alpha.
                        GLES20.glClearColor(dialRGBAColor[0], dialRGBAColor[1], dialRGBAColor[2], dialRGBAColor[3]);

                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
                    } else {
                        // secondMatrix is scratch space reused for every draw, so each product is
                        // computed right before the draw that uses it.
                        Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, modelMatrix, 0);
                        tintProgram.draw(dialModel, secondMatrix);
                    }
                } else if (isAnimatedDial() && animationFinished) {
                    // A finished one-shot animation keeps showing its resting frame
                    Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, modelMatrix, 0);
                    ColorProgram colorProgram = tintProgram;
                    if (Intrinsics.areEqual(dialColor.id, "2")) {
                        Model model = animationData.getLastModel();
                        colorProgram.draw(model, secondMatrix);
                    } else {
                        Model model = animationData.getFrameBasedOnIndex(0);
                        colorProgram.draw(model, secondMatrix);
                    }
                } else {
                    // Frame rate by dial: pride (5) runs at 1, fall (6) at 3, and the one-shot
                    // Valentine (2) and holiday (8) dials at 10.
                    int fps = 10;
                    if(Intrinsics.areEqual(dialColor.id, "5")){
                        fps = 1;
                    }else if(Intrinsics.areEqual(dialColor.id, "6")){
                        fps = 3;
                    }
                    setFrameRate(fps);
                // The animation advances by a fixed 30 per drawn frame, not by measured time, so
                // its speed follows the frame rate set above.
                animationData.updateElapsedTime(30L);
                currentFrame = animationData.getCurrentFrameOfSpriteSheet();
                // For dials 2 and 8, reaching the last frame latches animationFinished, so later
                // frames take the resting-frame branch until onSecondChanged clears it.
                if (isAnimatedDial() && currentFrame == animationData.getLastFrameOfSpriteSheet()) {
                    animationFinished = true;
                }
                Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, modelMatrix, 0);
                ColorProgram colorProgram2 = tintProgram;
                Model model2 = animationData.getFrameBasedOnIndex(currentFrame);
                colorProgram2.draw(model2, secondMatrix);
                }
            }
            // Complications are colored, refreshed and given tap models only in interactive mode.
            if (!ambientActive) {
                if (visible) {
                    getComplicationItems().setColors(getAccentColor());
                    getComplicationItems().refreshComplications();
                }
                if (overrideEnabled) {
                    final int icon = overrideValue;
                    // A negative overrideValue means no complication is targeted; a non-negative
                    // one is the index passed to getComplication.
                    if (icon >= 0) {
                        getComplicationItems().getComplication(icon).buildTapModel();
                    }
                }
            }

            // Logo and time are drawn after the dial so they sit on top; ambient mode renders both
            // in white.
            float[] renderAccentColor = ambientActive ? Colors.WHITE : getAccentColor();

            Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, logoMatrix, 0);
            tintProgram.draw(logoModel, secondMatrix, renderAccentColor);
            if (ambientActive) {
                timeText.draw(Colors.WHITE);
            } else {
                AutoSizeTextSprite sprite = timeText;
                float[] accentColor = getAccentColor();
                sprite.draw(accentColor);
            }
        }
    }

    /**
     * Rebuilds the dial for the current selection and then resets its animation state; called from
     * initialize and from drawFrame after a selection change.
     */
    public final void updateDialModel() {
        Color2 selectedDial = dialColor;
        if (selectedDial.imageDial) {
            Model model = TextureFactory.createModel(selectedDial.imagePath);
            Intrinsics.checkExpressionValueIsNotNull(model, "ModelLoader.createUnitQu…odel(dialColor.imagePath)");
            dialModel = model;
        } else {
            SKHolidayAnimationData skHolidayAnimationData;
            Color2 currentDial = dialColor;
            String key = currentDial.id;
            if (key != null) {
                // The switch matches single-character ids by char code, for example "2".hashCode()
                // is 50 and "8" is 56, then equals confirms the match; any other id leaves
                // animationData as it was.
                switch (key.hashCode()) {
                    case 50:
                        if (key.equals("2")) {
                            skHolidayAnimationData = new SKHolidayAnimationData("valentine_sprite.webp", 5, 2, 10);
                            animationData = skHolidayAnimationData;
                            break;
                        }
                        break;
                    case 53:
                        if (key.equals("5")) {
                            skHolidayAnimationData = new SKHolidayAnimationData("pride_sprite.webp", 2, 2, 4);
                            animationData = skHolidayAnimationData;

                            break;
                        }
                        break;
                    case 54:

                        if (key.equals("6")) {
                            skHolidayAnimationData = new SKHolidayAnimationData("fall_sprite.webp", 2, 2, 4);
                            animationData = skHolidayAnimationData;
                            break;
                        }
                        break;
                    case 56:
                        if (key.equals("8")) {
                            skHolidayAnimationData = new SKHolidayAnimationData("holiday_sprite.webp", 5, 2, 10);
                            animationData = skHolidayAnimationData;
                            break;
                        }
                        break;
                }
            }
        }
        // Sprite dials always pass true here, so a newly built sheet is reset and started.
        updateAnimationState(!dialColor.imageDial);
    }

    /**
     * Does nothing for image dials. For sprite dials it resets currentFrame to -1 and resets the
     * animation; with animate true it also starts it, otherwise it drops the frame rate to 1.
     * animationData must already be set, or the Kotlin intrinsic throws an uninitialized-property
     * exception.
     */
    public final void updateAnimationState(boolean animate) {
        if (!dialColor.imageDial) {
            currentFrame = -1;
            if (!animate) {
                setFrameRate(1);
                SKHolidayAnimationData skHolidayAnimationData = animationData;
                if (skHolidayAnimationData != null) {
                    skHolidayAnimationData.resetAnimation();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("animationData");
                    throw null;
                }
            } else {
                SKHolidayAnimationData skHolidayAnimationData2 = animationData;
                if (skHolidayAnimationData2 != null) {
                    skHolidayAnimationData2.resetAnimation();
                    SKHolidayAnimationData skHolidayAnimationData3 = animationData;
                    if (skHolidayAnimationData3 != null) {
                        skHolidayAnimationData3.startAnimation();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("animationData");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("animationData");
                    throw null;
                }
            }
        }
    }

    @Override
    public void updateComplications(int hour, int minute) {
        super.updateComplications(hour, minute);
        // Both parts are zero-padded to two digits: hour 9 and minute 5 give "09:05", while 12 and
        // 30 give "12:30".
        int hour12 = getHour12(is24Hour);
        String hourText = hour12 < 10 ? "0" + hour12 : String.valueOf(hour12);
        String minuteText = minute < 10 ? "0" + minute : String.valueOf(minute);
        AutoSizeTextSprite sprite = timeText;
        // timeText is created in initialize; calling this earlier throws an uninitialized-property
        // exception.
        if (sprite != null) {
            sprite.setText(hourText + ":" + minuteText);

            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("timeText");
        throw null;
    }

    @Override
    public void onResume() {
        // Resuming sets ambientActive and stops any running sprite animation; for sprite dials
        // animationData must already exist.
        ambientActive = true;

        if (!dialColor.imageDial) {
            SKHolidayAnimationData skHolidayAnimationData = animationData;
            if (skHolidayAnimationData != null) {
                skHolidayAnimationData.stopAnimation();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("animationData");
                throw null;
            }
        }

    }

    @Override
    public void onSecondChanged(int second) {
        // Clearing the latch every second sends one-shot dials back through the advancing branch
        // of drawFrame.
        animationFinished = false;
    }




    /**
     * Holder-class singleton: the JVM creates instance when this class is first initialized, which
     * in this code happens on the first getInstance call, and runs that initialization only once.
     */
    private static final class InstanceHolder {
        public static final InstanceHolder NULL_INSTANCE = null;
        public static final HolidayWatchFace instance = new HolidayWatchFace();

        public static final HolidayWatchFace getInstance() {
            return instance;
        }
    }

    /**
     * Shared face that initialize uses when applying the restored style.
     */
    public static final HolidayWatchFace getInstance() {
        return InstanceHolder.getInstance();
    }

}
