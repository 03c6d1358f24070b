/*
 * Runs a digital watch face on OpenGL. initialize builds the sprites, loads the stored style
 * colors and creates the ball animations; drawFrame then renders each frame from shared face
 * state. Each frame reads the minute into currentIndex. A change seen while the face is visible
 * and interactive queues one of three ball animations and, at minutes 15 and 16, a dial timeline.
 * All of these run on the single tweenManager, which drawFrame advances before it draws. The tween
 * callbacks clear the active and dialAnimating flags through the public setters, which returns
 * drawing to the static ball and the resting logo or tick mark. The Color2 accessors swap the
 * dial, accent, index and heart colors, and drawFrame reads them fresh on every frame.
 */
package app.watchface.anidigi;

import android.content.Context;
import android.opengl.Matrix;
import android.text.format.DateFormat;
import android.util.Log;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Expo;

import app.watchface.Color2;
import app.complication.ComplicationImages;
import app.location.AppInfo;
import app.model.ItemBinder;
import app.model.ItemHolder;
import app.model.ItemSource;
import app.gl.AutoSizeTextSprite;
import app.gl.Colors;
import app.gl.FloatAccessor;
import app.gl.FloatHolder;
import app.gl.MatrixHelper;
import app.gl.Model;
import app.gl.Sprite;
import app.gl.TextSprite;
import app.gl.TextureFactory;
import app.shader.ColorProgram;
import app.shader.ProgressRenderer;
import com.wear.watchface.heartrate.tutorial.monitor.ActivityState;
import app.core.AppContext;
import app.watchface2.DigitalWatchFace;
import app.faces.colors.ColorSlotHolder;
import app.wiring.FaceComponentImpl;

import com.solrerio.wearables.sk.R;
import com.solrerio.wearables.sk.faces.anidigi.SKAnidigiConfigSettings;

/**
 * Digital face that draws the dial, time, track, goal ring, a ball at the current minute
 * position, and the logo or right tick mark. The shared instance comes from getInstance().
 */
public class AnidigiFace extends DigitalWatchFace implements ItemSource, ColorSlotHolder,
        ItemHolder, ItemBinder {

    public static final String TAG = "f";

    public Sprite dialSprite;
    public AutoSizeTextSprite timeText;
    public Sprite trackSprite;
    public Sprite rightTickMark;
    public Sprite logoSprite;
    public Model staticBall;

    /**
     * Injected by AnidigiFaceInjector during initialize; drawStaticBall draws the static ball
     * model through it.
     */
    public ColorProgram ballRenderer;
    /**
     * Injected together with ballRenderer; drawFrame uses it for the goal ring, and only when goal
     * is above zero.
     */
    public ProgressRenderer progressRing;

    /**
     * Three sprite-sheet animations built in initialize; drawFrame picks one on each minute
     * change, by the minute's remainder modulo 5.
     */
    public BallAnimation ballTallToShort;
    public BallAnimation ballShortToShort;
    public BallAnimation ballShortToTall;
    /**
     * Advanced by frameDeltaMs once per frame in drawFrame; it drives both the ball sprites'
     * frames and the dial timelines.
     */
    public TweenManager tweenManager;
    /**
     * Texture handed to progressRing each time the goal ring is drawn.
     */
    public Model progressTexture;

    /**
     * Compared against complication names to find the slot that gets heartColor and the extra draw
     * flag; rebuilt in both initialize and initTimeFormats.
     */
    public String appLabel;

    /**
     * Tint of the logo; its alpha fades the logo out around the 15th position.
     */
    public float[] dialTint = {1f, 1f, 1f, 1f};

    /**
     * Tweened through the FloatAccessor registered in initialize; while dialAnimating is true,
     * dialAlpha becomes the logo's alpha and dialOffset its drawAt offset.
     */
    public FloatHolder dialAlpha = new FloatHolder(1f);
    public FloatHolder dialOffset = new FloatHolder(0f);
    /**
     * Passed as the rightTickMark's drawAt offset during the dial animation, tweened between 0 and
     * 0.30769232.
     */
    public FloatHolder heartAlpha = new FloatHolder(0f);
    /**
     * True from the start of a minute-15 or minute-16 timeline until EndTweenCallback clears it;
     * while true, both logo and tick mark are drawn with tweened values.
     */
    public boolean dialAnimating = false;

    public Color2 dialColor = ColorPalette.dialDefault;
    public Color2 heartColor = ColorPalette.heartDefault;
    public Color2 accentColor = ColorPalette.accentDefault;
    public Color2 indexColor = ColorPalette.indexDefault;

    /**
     * -1 makes the first updateComplications call with any other value rebuild the time text.
     */
    public int displayedHour = -1;
    /**
     * Goal ring fraction, kept within 0..1 by setGoal.
     */
    public float goal = 0f;
    public int currentIndex = -1;
    /**
     * Minute seen on the last visible, unpaused frame; -1 until then, so the first frame cannot
     * register a change.
     */
    public int lastIndex = -1;
    /**
     * Base rotation for the animated ball, captured once when an animation starts.
     */
    public float ballAngle = 0f;
    /**
     * Set and cleared within the same non-ambient frame in drawFrame.
     */
    public boolean pendingBallAnim = false;
    /**
     * Face-own; nothing sets it, so it stays false.
     */
    public boolean paused;
    /**
     * Model scratch of drawStaticBall.
     */
    public final float[] scratchModelMatrix = new float[16];

    /**
     * Each flag is set when its animation starts, and ResetCallback clears all three together;
     * while any is true the static ball is hidden.
     */
    public boolean tallToShortActive = false;
    public boolean shortToTallActive = false;
    public boolean shortToShortActive = false;
    /**
     * Single callback instances reused by every animation start; each holds this face.
     */
    public final TweenCallback ballCallback = new ResetCallback(AnidigiFace.this);
    public final TweenCallback dialCallback = new EndTweenCallback(AnidigiFace.this);

    @Override
    public void initialize(Context context) {
        super.initialize(context);
        Log.i(TAG, "surfaceCreated()");
        ((FaceComponentImpl) AppContext.faceComponent).anidigiFaceInjector.injectMembers(this);

        // Register an accessor to allow access to sprite's inner state for tween
        // engine
        FloatAccessor floatAccessor = new FloatAccessor();
        Tween.registerAccessor(FloatHolder.class, floatAccessor);
        // All sprites below share this MatrixHelper, and BallAnimation builds its model matrices
        // through it too.
        MatrixHelper matrixHelper = new MatrixHelper(390.0F);

        dialSprite = new Sprite(matrixHelper, "common/dial.webp", 0, 0);
        timeText = new AutoSizeTextSprite(context, "common/fonts/Skagen-Light.otf");
        timeText.positionX = 0.030769233F;
        timeText.positionY = -0.25641027F;
        timeText.anchor = TextSprite.Alignment.CenterXBottom;
        timeText.setBounds(ComplicationImages.makeRect(0.0F, 0.0F, 0.23333333F, 0.13333334F));
        trackSprite = new Sprite(matrixHelper, "sk_anidigi/track.webp", 0, 0);
        rightTickMark = new Sprite(matrixHelper, "sk_anidigi/right_tick_mark.webp", 176, 0);
        logoSprite = new Sprite(matrixHelper, "common/logo.webp", 131, -1);

        // reset the dial animation state
        dialAlpha.value = 1;
        dialOffset.value = 0f;
        heartAlpha.value = 0f;
        dialAnimating = false;
        progressTexture = TextureFactory.create();

        displayedHour = -1;
        // Needs timeText, created above, because a changed 12/24-hour setting rewrites the text at
        // once.
        checkTimeFormat();

        SKAnidigiConfigSettings settings = SKAnidigiConfigSettings.getInstance(context);
        String styleJson = settings.getStoredJson();
        // A null or empty stored string leaves fresh default style data; otherwise the JSON is
        // parsed into the style data class.
        if(styleJson == null || styleJson.isEmpty()) {
            settings.styleData = settings.new SKAnidigiStyleData();
        } else {
            // parse the saved style data
            settings.styleData = AppInfo.getInstance().clientConfig.fromJson(styleJson, SKAnidigiConfigSettings.SKAnidigiStyleData.class);
        }
        String paletteJson = AppInfo.getInstance().clientConfig.toJson(settings.styleData);
        String data = "JSON: " + paletteJson;
        // Constructing the palette fills the dial, accent and heart lists that the lookups below
        // search.
        ColorPalette colorPalette = new ColorPalette();

        // Dial color
        String dialColorName = settings.styleData.dialColor;
        // Each color name below is applied only when present and found in its list; otherwise the
        // field keeps its ColorPalette default. Results are written onto the shared instance from
        // getInstance().
        if (dialColorName != null) {
            Color2 color = colorPalette.parseDialColor(dialColorName);
            if (color != null) {
                AnidigiFace face = getInstance();
                face.dialColor = color;
                // A light dial gets black complication text and logo tint, a dark one white;
                // dialTint's alpha is left alone because drawFrame sets it.
                face.getComplicationItems().setTextColors(color.isLight ? Colors.BLACK : Colors.WHITE);
                float[] foreground = color.isLight ? Colors.BLACK : Colors.WHITE;
                face.dialTint[0] = foreground[0];
                face.dialTint[1] = foreground[1];
                face.dialTint[2] = foreground[2];
            }
        }

        // Accent color
        String accentColorName = settings.styleData.accentColor;
        if (accentColorName != null) {
            Color2 color = colorPalette.parseAccentColor(accentColorName);
            if (color != null) {
                AnidigiFace face = getInstance();
                face.accentColor = color;
            }
        }

        String indexColorName = settings.styleData.indexColor;
        if (indexColorName != null) {
            // Index colors are looked up in the accent list; see ColorPalette.getColorList.
            Color2 color = colorPalette.findColor(colorPalette.getColorList("index_colorable"), indexColorName);
            if (color != null) {
                AnidigiFace face = getInstance();
                face.indexColor = color;
            }
        }

        String heartColorName = settings.styleData.heartColor;
        if (heartColorName != null) {
            Color2 color = colorPalette.findColor(colorPalette.getColorList("heart_color"), heartColorName);
            if (color != null) {
                AnidigiFace face = getInstance();
                face.heartColor = color;
            }
        }

        staticBall = TextureFactory.createModel("sk_anidigi/static_ball.webp");
        // Resetting lastIndex means the first frame after initialize records the minute without
        // animating.
        lastIndex = -1;
        tweenManager = new TweenManager();
        // All animation flags start cleared, so the static ball shows until the first minute
        // change.
        pendingBallAnim = false;
        tallToShortActive = false;
        shortToTallActive = false;
        shortToShortActive = false;
        // Arguments follow BallAnimation's order: file, width, height, frame count, rows, columns,
        // then center x and y.
        ballTallToShort = new BallAnimation(matrixHelper, "sk_anidigi/skagen_anidigi_ball-tall_to_short.webp",
                31f, 49f, 42, 1, 42, -9.5f, -163.5f);
        ballShortToShort = new BallAnimation(matrixHelper, "sk_anidigi/skagen_anidigi_ball-short_to_short.webp",
                31f, 32f, 45, 1, 45, -55 / 2f, -169f);
        ballShortToTall = new BallAnimation(matrixHelper, "sk_anidigi/skagen_anidigi_ball-short_to_tall.webp",
                32, 39f, 16, 3, 48, 9, -167.5f);
        appLabel = context.getString(R.string.app_name) + "/" +
                context.getString(R.string.heart_rate);
    }

    @Override
    public void drawFrame(boolean isAmbient) {
        super.drawFrame(isAmbient);
        if (!isRunning()) {
            return;
        }
        checkTimeFormat();

        currentIndex = getMinute();

        // A minute change queues an animation only when a previous minute is known and the frame
        // is interactive, visible and not paused. Example: lastIndex 20 and currentIndex 21 in a
        // visible interactive frame set pendingBallAnim.
        if (lastIndex != currentIndex && lastIndex != -1) {
            if (!isAmbient && visible && !paused) {
                pendingBallAnim = true;
            }
        }
        // lastIndex is not updated while the face is hidden or paused, so a change made then is
        // caught on the first visible frame; visible ambient frames do update it, so a change seen
        // in ambient does not animate later.
        if (visible && !paused) {
            lastIndex = currentIndex;
        }
        // Tweens advance before any drawing, so a finished animation's callback clears its flags
        // and the static ball is drawn in this same frame; tweens started further down first
        // advance on the next frame.
        tweenManager.update(frameDeltaMs);

        // mvp = viewProjection * model
        Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);

        if (!isAmbient) {
            // The dial sprite appears only in interactive mode; ambient draws no dial at all.
            dialSprite.draw(dialColor.getRgba());
            timeText.draw(dialColor.isLight ? Colors.BLACK : Colors.WHITE);
            trackSprite.draw(indexColor.getRgba());

            // setGoal clamps to 0..1, so a zero goal skips the ring entirely.
            if (goal > 0) {
                // reset model view matrix
                Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
                progressRing.draw(progressTexture, mvpMatrix, 0, 0, 360, goal, accentColor.getRgba(), accentColor.getRgba(), 0.0051282053F, 0.4871795F, false);
            }
            if (visible && !isAmbient) {
                // Icons first all take the dial's contrast color; any slot whose name equals
                // appLabel is then recolored with heartColor.
                getComplicationItems().setIconColors(dialColor.isLight ? Colors.BLACK : Colors.WHITE);
                if (appLabel.equals(getComplicationName(0)))
                    getComplicationItems().setIconColor(heartColor.getRgba(), 0);
                if (appLabel.equals(getComplicationName(1)))
                    getComplicationItems().setIconColor(heartColor.getRgba(), 1);
                if (appLabel.equals(getComplicationName(2)))
                    getComplicationItems().setIconColor(heartColor.getRgba(), 2);
                // The second draw argument is true only for the appLabel slot while no reading is
                // running and the last heart rate is zero or less.
                getComplicationItems().getComplication(0).draw(isAmbient, appLabel.equals(getComplicationName(0)) && !ActivityState.isReading() && ActivityState.getLastHeartRate(context) <= 0);
                getComplicationItems().getComplication(1).draw(isAmbient, appLabel.equals(getComplicationName(1)) && !ActivityState.isReading() && ActivityState.getLastHeartRate(context) <= 0);
                getComplicationItems().getComplication(2).draw(isAmbient, appLabel.equals(getComplicationName(2)) && !ActivityState.isReading() && ActivityState.getLastHeartRate(context) <= 0);

                // When an override index is set, only that complication rebuilds its tap model.
                if (overrideEnabled && overrideValue >= 0) {
                    getComplicationItems().getComplication(overrideValue).buildTapModel();
                }
            }
            if (pendingBallAnim) {
                pendingBallAnim = false;
                // The frame rate rises to 25 to match the animation speed passed below;
                // ResetCallback drops it back to 1 when the animation completes.
                setFrameRate(25);
                int ballAnimIndex = currentIndex - 1;
                // Minutes that are multiples of 5 play short-to-tall, the minute after one plays
                // tall-to-short, and the others play short-to-short. Example: 20 plays
                // short-to-tall, 21 tall-to-short (ballAnimIndex 20), 22 short-to-short. Minute 0
                // matches the first branch; its ballAnimIndex of -1 would not match the second.
                if (currentIndex % 5 == 0) {
                    ballShortToTall.startAnimation(25, ballCallback, tweenManager);
                    shortToTallActive = true;
                } else if (ballAnimIndex % 5 == 0) {
                    ballTallToShort.startAnimation(25, ballCallback, tweenManager);
                    tallToShortActive = true;
                } else {
                    ballShortToShort.startAnimation(25, ballCallback, tweenManager);
                    shortToShortActive = true;
                }
                // Minute 15 fades the logo out while sliding it by dialOffset, then moves the tick
                // mark offset from 0.30769232 to 0, 1000 ms in all.
                if (currentIndex == 15) {
                    dialAnimating = true;
                    dialAlpha.value = 1f;
                    dialOffset.value = 0f;
                    heartAlpha.value = 0.30769232F;
                    Timeline timeline = Timeline.createSequence()
                            .beginParallel()
                            .push(Tween.to(dialAlpha, 0, 500f).target(0F).ease(Expo.IN))
                            .push(Tween.to(dialOffset, 0, 500f).target(-0.25641027F).ease(Expo.IN))
                            .end()
                            .push(Tween.to(heartAlpha, 0, 500f).target(0F).ease(Expo.OUT));
                    // dialCallback fires on completion only and clears dialAnimating.
                    timeline.setCallbackTriggers(TweenCallback.COMPLETE)
                            .setCallback(dialCallback)
                            .start(tweenManager);
                } else if (currentIndex == 16) {
                    dialAnimating = true;
                    dialAlpha.value = 0f;
                    dialOffset.value = -0.25641027F;
                    heartAlpha.value = 0f;
                    Timeline timeline = Timeline.createSequence()
                            .pushPause(700f)
                            .push(Tween.to(heartAlpha, 0, 500f).target(0.30769232F).ease(Expo.IN))
                            .beginParallel()
                            .push(Tween.to(dialAlpha, 0, 500f).target(1f).ease(Expo.OUT))
                            .push(Tween.to(dialOffset, 0, 500f).target(0f).ease(Expo.OUT))
                            .end();
                    timeline.setCallbackTriggers(TweenCallback.COMPLETE)
                            .setCallback(dialCallback)
                            .start(tweenManager);
                }
                // until now ball position is fixed, so we can catch current value here, it will be used in rendering
                ballAngle = 186.0F - ballAnimIndex * 6.0F;
            }

            // accent-colored ball animation
            float[] ballColor = accentColor.getRgba();
            // Each animated sprite is rotated by ballAngle plus its own fixed offset.
            if (shortToTallActive)
                ballShortToTall.draw(ballColor, ballAngle - 12f);
            if (tallToShortActive)
                ballTallToShort.draw(ballColor, ballAngle - 6f + 0.1469124f);
            if (shortToShortActive)
                ballShortToShort.draw(ballColor, ballAngle + 0.1469124f);
            // show static ball unless playing animation
            if (!shortToTallActive && !tallToShortActive && !shortToShortActive)
                drawStaticBall(ballColor);

            // Logo or right tick mark; both slide while the dial animation runs
            if (currentIndex == 15 && !dialAnimating)
                rightTickMark.draw(indexColor.getRgba());
            else if (!dialAnimating) {
                // Alpha is restored to 1 here because the animated branch below overwrites
                // dialTint[3] with the tweened dialAlpha.
                dialTint[3] = 1f;
                logoSprite.draw(dialTint);
            } else {
                dialTint[3] = dialAlpha.value;
                logoSprite.drawAt(dialTint, dialOffset.value, 0f);
                // During the timeline both sprites are drawn, with the tick mark shifted by
                // heartAlpha's tweened value.
                rightTickMark.drawAt(indexColor.getRgba(), heartAlpha.value, 0f);
            }
        } else {
            /* In ambient mode the static ball is rendered in white. */
            timeText.drawWhite();
            // Ambient mode draws no dial, ring, complications or animated balls, and it picks the
            // tick mark or the logo by minute 15 alone, ignoring dialAnimating.
            trackSprite.drawWhite();
            (currentIndex == 15 ? rightTickMark : logoSprite).drawWhite();
            drawStaticBall(Colors.WHITE);
        }
    }

    /**
     * These accessors map the generic slots onto the face's colors; the item is the accent, which
     * is used for the balls and the goal ring.
     */
    @Override
    public Color2 getItem() {
        return accentColor;
    }

    @Override
    public void setItem(Color2 color) {
        accentColor = color;
    }

    /**
     * Primary is the index color, which is used for the track and the tick mark.
     */
    @Override
    public void setPrimary(Color2 color) {
        indexColor = color;
    }

    @Override
    public Color2 getPrimary() {
        return indexColor;
    }


    /**
     * Example: 1.4 becomes 1, and -0.2 becomes 0, which hides the ring.
     */
    public void setGoal(float goal) {
        String message = "setGoal: " + goal;
        this.goal = AppContext.clamp(goal, 0.0F, 1.0F);
    }

    /**
     * Sets the color of the heart progress and label.
     */
    @Override
    public void setColor2(Color2 color) {
        heartColor = color;
    }

    /**
     * Returns the color of the heart progress and label.
     */
    @Override
    public Color2 getColor2() {
        return heartColor;
    }

    /**
     * Mirrors initialize: setting the dial color also switches complication text and the logo
     * tint's RGB between black and white by the color's lightness.
     */
    @Override
    public void setSelected(Color2 color) {
        dialColor = color;
        getComplicationItems().setTextColors(dialColor.isLight ? Colors.BLACK : Colors.WHITE);
        float[] foreground = dialColor.isLight ? Colors.BLACK : Colors.WHITE;
        dialTint[0] = foreground[0];
        dialTint[1] = foreground[1];
        dialTint[2] = foreground[2];
    }

    @Override
    public Color2 getSelected() {
        return dialColor;
    }

    /**
     * The parameter shadows the field currentIndex and is compared with displayedHour; the time
     * text is reformatted only when that value changes, so two calls with 9 rebuild it once.
     */
    @Override
    public void updateComplications(int currentIndex, int r) {
        if (displayedHour != currentIndex) {
            displayedHour = currentIndex;
            timeText.setText((is24Hour ? hour24Format : hour12Format).format(calendar.getTime()));
        }
    }

    /**
     * Acts only when the system's 12/24-hour setting has changed. The text is then rebuilt at once.
     */
    @Override
    public void checkTimeFormat() {
        final boolean is24Hour = DateFormat.is24HourFormat(context);
        if (is24Hour == this.is24Hour) return;
        this.is24Hour = is24Hour;
        getSecond();
        // Setting displayedHour to 0 means a later updateComplications call with any nonzero value
        // reformats the text again.
        displayedHour = 0;
        timeText.setText((this.is24Hour ? hour24Format : hour12Format).format(calendar.getTime()));
    }

    /**
     * Rebuilds the time formatters, then appLabel with the same app_name/heart_rate join as
     * initialize.
     */
    @Override
    public void initTimeFormats() {
        createTimeFormats();
        initFormatters();
        appLabel = context.getString(R.string.app_name) + "/" +
                context.getString(R.string.heart_rate);
    }

    /**
     * Houses the Singleton instance of this class.
     *
     * See {@link AnidigiFace#getInstance()}
     */
    private static class SingletonHolder {
        /**
         * The JVM builds INSTANCE once, when getInstance first touches this holder class.
         */
        public static final AnidigiFace INSTANCE = new AnidigiFace();
    }

    public static AnidigiFace getInstance() {
        return AnidigiFace.SingletonHolder.INSTANCE;
    }

    /**
     * Public wrapper around setFrameRate; ResetCallback uses it to set the rate back to 1.
     */
    public void changeFrameRate(int frameRate) {
        setFrameRate(frameRate);
    }

    /**
     * Utility method to draw static ball
     */
    public final void drawStaticBall(float[] color) {
        // Example: minute 10 gives -60 degrees and the 1.6512821 radius because 10 is a multiple
        // of 5; minute 12 gives -72 degrees and 1.7846154.
        float angle = -6 * currentIndex;
        float r = currentIndex % 5 == 0 ? 1.6512821F : 1.7846154F;

        Matrix.setIdentityM(scratchModelMatrix, 0);
        // Rotation is applied before translation, so the offset r runs along the rotated axis and
        // the ball sits on a circle around the center.
        Matrix.rotateM(scratchModelMatrix, 0, angle, 0f, 0f, 1f);
        Matrix.translateM(scratchModelMatrix, 0, 0f, r, 0f);
        Matrix.scaleM(scratchModelMatrix, 0, 0.12307693F, 0.12307693F, 1f);
        // This overwrites the face's shared mvpMatrix, so anything drawn afterwards must rebuild
        // it.
        Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, scratchModelMatrix, 0);
        ballRenderer.draw(staticBall, mvpMatrix, color);
    }

    /**
     * These setters let ResetCallback and EndTweenCallback clear flags when a tween completes.
     */
    public void setTallToShortActive(boolean tallToShortActive) {
        this.tallToShortActive = tallToShortActive;
    }

    public void setShortToTallActive(boolean shortToTallActive) {
        this.shortToTallActive = shortToTallActive;
    }

    public void setShortToShortActive(boolean shortToShortActive) {
        this.shortToShortActive = shortToShortActive;
    }

    public void setDialAnimating(boolean dialAnimating) {
        this.dialAnimating = dialAnimating;
    }
}
