/*
 * Draws a watch face with GLES20: digital hour and minute text over tinted rectangle rows, a
 * multiply-blended outline, sixteen tinted triangles and a logo, plus two complication slots. The
 * full pattern and the complications are drawn only when drawFrame gets awake == false; with awake
 * true it clears to black and draws half-white text. initialize loads the textures and text
 * sprites, reads the stored style colors and sets up eight staggered fade animators whose
 * listeners write the triangleAlpha fields that drawFrame reads. onSecondChanged counts seconds
 * after the last triangle has faded in and restarts the animators through setAnimating. placeLine
 * and buildModelMatrix leave their result in the inherited secondMatrix, so each must run just
 * before the draw call that reads it.
 */
package app.style

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.opengl.GLES20
import android.opengl.Matrix
import android.text.TextUtils
import android.util.Log
import android.view.animation.BounceInterpolator
import app.core.AppContext
import app.complication.ComplicationImages
import app.faces.colors.ColorAdjustments
import app.faces.colors.Rgba2Holder
import app.faces.colors.RgbaHolder
import app.gl.AutoSizeTextSprite
import app.gl.Colors
import app.gl.MatrixHelper
import app.gl.Model
import app.gl.TextSprite
import app.gl.TextureFactory
import app.location.AppInfo
import app.shader.ColorProgram
import app.shader.MultiBlendProgram
import app.watchface.element.RotatedTextElement
import app.watchface2.DigitalWatchFace
import app.wiring.FaceComponentImpl
import com.solrerio.wearables.sk.R
import com.solrerio.wearables.sk.util.SKStyleData
import com.wear.watchface.heartrate.tutorial.monitor.ActivityState
import java.lang.ref.WeakReference

/**
 * Serves both holder interfaces: getRgba/setRgba reach the pop color used for the logo, text and
 * complications, and getRgba2/setRgba2 reach the dial color that every background shade is derived
 * from.
 */
class DanishStarFaceRenderer : DigitalWatchFace(), Rgba2Holder, RgbaHolder {

    /**
     * A Kotlin object is created on first access, so the single renderer is built the first time
     * getInstance() reads INSTANCE.
     */
    private object SingletonHolder {
        @SuppressLint("StaticFieldLeak")

        val INSTANCE = DanishStarFaceRenderer()
    }

    companion object {
        @JvmStatic
        fun getInstance(): DanishStarFaceRenderer {
            return SingletonHolder.INSTANCE
        }
    }

    /**
     * Seconds counted since triangleAlpha8 reached 1. At 10 the fade animators are restarted, and
     * on the next second it drops back to 0.
     */
    var tickCount = 0

    /**
     * Not assigned anywhere in this class. drawFrame reads it, so it has to be set before the
     * first frame, or lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var texturedTintProgram: ColorProgram
    private lateinit var lineModel: Model
    private lateinit var triangleModel: Model
    private lateinit var outlineModel: Model
    private lateinit var logoModel: Model

    lateinit var multiplyBlendProgram: MultiBlendProgram

    /**
     * Each alpha is written only by the FloatSwitchListener with the matching index (alpha1 is
     * index 0) and reset to 0 by setAnimating(false). In drawFrame each one fades two triangles.
     */
    private var triangleAlpha1 = 0f
    private var triangleAlpha2 = 0f
    private var triangleAlpha3 = 0f
    private var triangleAlpha4 = 0f
    private var triangleAlpha5 = 0f
    private var triangleAlpha6 = 0f
    private var triangleAlpha7 = 0f
    private var triangleAlpha8 = 0f

    private lateinit var contextRef: WeakReference<Context>

    private lateinit var hourText: AutoSizeTextSprite
    private lateinit var minuteText: AutoSizeTextSprite
    private lateinit var heartRateComplicationId: String

    /**
     * Model placement uses 454-unit dial coordinates. The four matrices below are filled in
     * initialize. placeLine later rewrites lineMatrix, while triangleMatrix stays fixed and serves
     * as the base for every triangle.
     */
    private val quadRenderer = MatrixHelper(454f)
    private val outlineMatrix = FloatArray(16)
    private val logoMatrix = FloatArray(16)
    private val lineMatrix = FloatArray(16)
    private val triangleMatrix = FloatArray(16)


    /**
     * Default colors, which initialize replaces when the stored style has values. The arrays are
     * kept by reference, so withAlpha copies before it changes alpha.
     */
    private var dialColorRGBA = StyleCatalog.accessor.getBlueStyle().rgba
    private var popColorRGBA = StyleCatalog.accessor.getWhiteStyle().rgba

    /**
     * Animator n starts (n-1) * 250 ms after start(). The eighth starts at 1750 ms and, lasting
     * 625 ms, finishes at 2375 ms.
     */
    private val animDuration = 625L
    private val animStagger = 250L

    /**
     * Each animator runs from 0 to 1. Its output becomes the alpha of one triangle pair.
     */
    private var fadeAnimator1 = ValueAnimator.ofFloat(0f, 1f)
    private var fadeAnimator2 = ValueAnimator.ofFloat(0f, 1f)
    private var fadeAnimator3 = ValueAnimator.ofFloat(0f, 1f)
    private var fadeAnimator4 = ValueAnimator.ofFloat(0f, 1f)
    private var fadeAnimator5 = ValueAnimator.ofFloat(0f, 1f)
    private var fadeAnimator6 = ValueAnimator.ofFloat(0f, 1f)
    private var fadeAnimator7 = ValueAnimator.ofFloat(0f, 1f)
    private var fadeAnimator8 = ValueAnimator.ofFloat(0f, 1f)

    /**
     * Builds the same id that initialize builds, for example app name "A" and heart-rate string
     * "B" give "A/B". drawFrame compares it with each slot's complication name.
     */
    override fun initTimeFormats() {
        createTimeFormats()
        initFormatters()
        heartRateComplicationId =
            context.getString(R.string.app_name) + "/" + context.getString(R.string.heart_rate)
    }

    override fun initialize(context: Context) {
        super.initialize(context)
        // Held weakly, so get() can return null once the context is collected. drawFrame passes
        // that result to ActivityState.getLastHeartRate.
        contextRef = WeakReference(context)
        // Throws ClassCastException if AppContext.faceComponent is any other implementation, and
        // initialize stops at this point.
        val components = AppContext.faceComponent as FaceComponentImpl
        components.danishStarInjector.injectMembers(this)

        // Each model matrix is computed once here. The logo alone is offset, 155 units along y.
        lineModel = TextureFactory.createModel("sk_danishstar/rectangles.webp")
        quadRenderer.setMatrixFromTextureOffset(lineMatrix, lineModel, 0f, 0f)
        outlineModel = TextureFactory.createModel("sk_danishstar/outline_1.webp")
        quadRenderer.setMatrixFromTextureOffset(outlineMatrix, outlineModel, 0f, 0f)
        triangleModel = TextureFactory.createModel("sk_danishstar/sk_triangle.webp")
        quadRenderer.setMatrixFromTextureOffset(triangleMatrix, triangleModel, 0f, 0f)
        logoModel = TextureFactory.createModel("sk_danishstar/danish_logo.webp")
        quadRenderer.setMatrixFromTextureOffset(logoMatrix, logoModel, 0f, 155f)
        // Both sprites share the same bounds and a 45° secondary rotation. The hour is anchored
        // upper-left and the minute lower-left, so the two numbers sit on either side of their
        // positions.
        hourText = AutoSizeTextSprite(context, "common/fonts/Skagen-Regular.otf")
        hourText.anchor = TextSprite.Alignment.UpperLeft
        hourText.positionX = -1.585903f
        hourText.positionY = 0.1f
        hourText.setBounds(ComplicationImages.makeRect(0f, 0f, 0.3524229f, 0.2092511f))
        hourText.secondaryRotation = 45f

        minuteText = AutoSizeTextSprite(context, "common/fonts/Skagen-Regular.otf")
        minuteText.anchor = TextSprite.Alignment.LowerLeft
        minuteText.positionX = 0.14096916f
        minuteText.positionY = -0.2f
        minuteText.setBounds(ComplicationImages.makeRect(0f, 0f, 0.3524229f, 0.2092511f))
        minuteText.secondaryRotation = 45f


        heartRateComplicationId =
            context.getString(R.string.app_name) + "/" + context.getString(R.string.heart_rate)

        // TextUtils.isEmpty is true for null or "", and either gives a default SKStyleData.
        // Otherwise the JSON is parsed with Gson, and malformed JSON makes fromJson throw before
        // any animator is configured.
        val settings = DanishStarConfigSettings.getInstance(context)

        val styleJson = settings.storedJson
        val data = if (TextUtils.isEmpty(styleJson)) {
            SKStyleData()
        } else {
            val gson = AppInfo.getInstance().clientConfig
            gson.fromJson(styleJson, SKStyleData::class.java)
        }
        settings.styleData = data

        // The !! below throws NullPointerException if the styleData getter returns null even after
        // the assignment above.
        val style = settings.styleData

        // Null colors keep the defaults from StyleCatalog. The assignment goes to the
        // instance returned by getInstance().
        if (style!!.dialColorizedRGBA != null) {
            getInstance().dialColorRGBA = style.dialColorizedRGBA
        }
        if (style.popColorizedRGBA != null) {
            getInstance().popColorRGBA = style.popColorizedRGBA
        }


        // repeatCount 0 makes each animator run once per start(). BounceInterpolator makes alpha
        // reach 1, dip back and settle at 1, so the triangles flicker in rather than fade evenly.
        fadeAnimator1.repeatCount = 0
        fadeAnimator1.duration = animDuration
        fadeAnimator1.startDelay = animStagger.times(0)
        fadeAnimator1.interpolator = BounceInterpolator()
        fadeAnimator1.addUpdateListener(FloatSwitchListener(0, this))

        fadeAnimator2.repeatCount = 0
        fadeAnimator2.duration = animDuration
        fadeAnimator2.startDelay = animStagger.times(1)
        fadeAnimator2.interpolator = BounceInterpolator()
        fadeAnimator2.addUpdateListener(FloatSwitchListener(1, this))

        fadeAnimator3.repeatCount = 0
        // Unlike the other seven, this animator lasts 400 ms. Starting at 500 ms, it finishes at
        // 900 ms.
        fadeAnimator3.duration = 400L
        fadeAnimator3.startDelay = animStagger.times(2)
        fadeAnimator3.interpolator = BounceInterpolator()
        fadeAnimator3.addUpdateListener(FloatSwitchListener(2, this))

        fadeAnimator4.repeatCount = 0
        fadeAnimator4.duration = animDuration
        fadeAnimator4.startDelay = animStagger.times(3)
        fadeAnimator4.interpolator = BounceInterpolator()
        fadeAnimator4.addUpdateListener(FloatSwitchListener(3, this))

        fadeAnimator5.repeatCount = 0
        fadeAnimator5.duration = animDuration
        fadeAnimator5.startDelay = animStagger.times(4)
        fadeAnimator5.interpolator = BounceInterpolator()
        fadeAnimator5.addUpdateListener(FloatSwitchListener(4, this))

        fadeAnimator6.repeatCount = 0
        fadeAnimator6.duration = animDuration
        fadeAnimator6.startDelay = animStagger.times(5)
        fadeAnimator6.interpolator = BounceInterpolator()
        fadeAnimator6.addUpdateListener(FloatSwitchListener(5, this))

        fadeAnimator7.repeatCount = 0
        fadeAnimator7.duration = animDuration
        fadeAnimator7.startDelay = animStagger.times(6)
        fadeAnimator7.interpolator = BounceInterpolator()
        fadeAnimator7.addUpdateListener(FloatSwitchListener(6, this))

        fadeAnimator8.repeatCount = 0
        fadeAnimator8.duration = animDuration
        fadeAnimator8.startDelay = animStagger.times(7)
        fadeAnimator8.interpolator = BounceInterpolator()
        fadeAnimator8.addUpdateListener(FloatSwitchListener(7, this))
    }

    /**
     * Worked example: with alpha8 at 1 and tickCount 9, tickCount becomes 10 and the animators
     * start. On the next call, if alpha8 is still at least 1, both reset to 0 and nothing starts.
     * While alpha8 is below 1, the count does not move.
     */
    override fun onSecondChanged(second: Int) {
        if (triangleAlpha8 >= 1f && tickCount == 10) {
            tickCount = 0
            triangleAlpha8 = 0f
        }
        if (triangleAlpha8 >= 1f && tickCount < 10) tickCount += 1
        if (tickCount == 10)
            // Runs on every call that leaves tickCount at 10, not only the one that reached it.
            setAnimating(true)
    }

    override fun drawFrame(awake: Boolean) {
        super.drawFrame(awake)

        // Nothing is drawn, and the time text is not updated, while the base class reports that it
        // is not running.
        if (!isRunning) return

        checkTimeFormat()

        val hour = getHour12(is24Hour)
        val minute = getMinute()

        // Calls the base version directly, so the override below does not run. The text is set
        // here instead.
        super.updateComplications(hour, minute)

        // Zero-pads to two digits, so 7 becomes "07" and 12 stays "12".
        val hourStr = if (hour < 10) "0$hour" else hour.toString()
        val minuteStr = if (minute < 10) "0$minute" else minute.toString()

        hourText.setText(hourStr)
        minuteText.setText(minuteStr)

        if (awake) {
            GLES20.glClearColor(0f, 0f, 0f, 1f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_STENCIL_BUFFER_BIT)


            hourText.draw(Colors.WHITE_HALF)
            minuteText.draw(Colors.WHITE_HALF)
        } else {
            // dk1 and dk2 are darker and less saturated forms of the dial color. They tint the
            // triangles, and dk2 also clears the screen.
            val dk1 = ColorAdjustments.adjustBrightness(dialColorRGBA, -45f/255f)
            val dk2 = ColorAdjustments.adjustSaturation(dialColorRGBA, -60f/255f)

            GLES20.glClearColor(dk2[0], dk2[1], dk2[2], 1f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_STENCIL_BUFFER_BIT)

            // Background rectangles, each row a different shade of the dial color
            placeLine(0f, 0f)
            texturedTintProgram.draw(lineModel, secondMatrix, dialColorRGBA)

            // Alpha is forced to 1 on each derived shade so the rows stay opaque whatever alpha
            // the adjustment returns.
            var bgDotColor1 = ColorAdjustments.adjustBrightness(dialColorRGBA, -15f/255f)
            bgDotColor1[3] = 1f

            // Rows step 69.5 units in y, and alternate rows shift 69.5 in x. Rows at positive y
            // get darker (-15, -30, -45) and rows at negative y lose saturation (-20, -40, -60).
            placeLine(69.5f, 69.5f)
            texturedTintProgram.draw(lineModel, secondMatrix, bgDotColor1)

            var bgDotColor2 = ColorAdjustments.adjustBrightness(dialColorRGBA, -30f/255f)
            bgDotColor2[3] = 1f


            placeLine(0f, 139f)
            texturedTintProgram.draw(lineModel, secondMatrix, bgDotColor2)

            var bgDotColor3 = ColorAdjustments.adjustBrightness(dialColorRGBA, -45f/255f)
            bgDotColor3[3] = 1f

            placeLine(69.5f, 208.5f)
            texturedTintProgram.draw(lineModel, secondMatrix, bgDotColor3)

            var bgDotColor4 = ColorAdjustments.adjustSaturation(dialColorRGBA, -20f/255f)
            bgDotColor4[3] = 1f

            placeLine(-69.5f, -69.5f)
            texturedTintProgram.draw(lineModel, secondMatrix, bgDotColor4)

            var bgDotColor5 = ColorAdjustments.adjustSaturation(dialColorRGBA, -40f/255f)
            bgDotColor5[3] = 1f

            placeLine(0f, -139f)
            texturedTintProgram.draw(lineModel, secondMatrix, bgDotColor5)

            var bgDotColor6 = ColorAdjustments.adjustSaturation(dialColorRGBA, -60f/255f)
            bgDotColor6[3] = 1f

            placeLine(-69.5f, -208.5f)
            texturedTintProgram.draw(lineModel, secondMatrix, bgDotColor6)

            // Bg Darken Layer
            Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, outlineMatrix, 0)
            multiplyBlendProgram.draw(outlineModel, secondMatrix, 0.5f, dialColorRGBA)

            // Triangles; each alpha is driven by its own fade animator
            buildModelMatrix(0f, -36f, 0f, triangleMatrix)
            // Four rotations (0°, 180°, 90°, -90°) get four placements each. Every alpha appears
            // once in the 0°/180° set and once in the ±90° set, so one animator fades two
            // triangles.
            texturedTintProgram.draw(triangleModel, secondMatrix, withAlpha(dk2, triangleAlpha1))

            buildModelMatrix(0f, -36f, 139f, triangleMatrix)
            texturedTintProgram.draw(triangleModel, secondMatrix, withAlpha(dialColorRGBA, triangleAlpha2))

            buildModelMatrix(0f, -36f, -139f, triangleMatrix)
            texturedTintProgram.draw(triangleModel, secondMatrix, withAlpha(dialColorRGBA, triangleAlpha3))

            buildModelMatrix(0f, 104f, 0f, triangleMatrix)
            texturedTintProgram.draw(triangleModel, secondMatrix, withAlpha(dk2, triangleAlpha4))

            buildModelMatrix(180f, 36f, 0f, triangleMatrix)
            texturedTintProgram.draw(triangleModel, secondMatrix, withAlpha(dk1, triangleAlpha5))

            buildModelMatrix(180f, 36f, 139f, triangleMatrix)
            texturedTintProgram.draw(triangleModel, secondMatrix, withAlpha(dk2, triangleAlpha6))

            buildModelMatrix(180f, 36f, -139f, triangleMatrix)
            texturedTintProgram.draw(triangleModel, secondMatrix, withAlpha(dk2, triangleAlpha7))

            buildModelMatrix(180f, -104f, 0f, triangleMatrix)
            texturedTintProgram.draw(triangleModel, secondMatrix, withAlpha(dialColorRGBA, triangleAlpha8))

            buildModelMatrix(90f, 0f, -36f, triangleMatrix)
            texturedTintProgram.draw(triangleModel, secondMatrix, withAlpha(dialColorRGBA, triangleAlpha1))

            buildModelMatrix(90f, -139f, -36f, triangleMatrix)
            texturedTintProgram.draw(triangleModel, secondMatrix, withAlpha(dk2, triangleAlpha2))

            buildModelMatrix(90f, 139f, -36f, triangleMatrix)
            texturedTintProgram.draw(triangleModel, secondMatrix, withAlpha(dk1, triangleAlpha3))

            buildModelMatrix(90f, 0f, 104f, triangleMatrix)
            texturedTintProgram.draw(triangleModel, secondMatrix, withAlpha(dk1, triangleAlpha4))

            buildModelMatrix(-90f, 0f, 36f, triangleMatrix)
            texturedTintProgram.draw(triangleModel, secondMatrix, withAlpha(dialColorRGBA, triangleAlpha5))

            buildModelMatrix(-90f, -139f, 36f, triangleMatrix)
            texturedTintProgram.draw(triangleModel, secondMatrix, withAlpha(dk2, triangleAlpha6))

            buildModelMatrix(-90f, 139f, 36f, triangleMatrix)
            texturedTintProgram.draw(triangleModel, secondMatrix, withAlpha(dialColorRGBA, triangleAlpha7))

            buildModelMatrix(-90f, 0f, -104f, triangleMatrix)
            texturedTintProgram.draw(triangleModel, secondMatrix, withAlpha(dk1, triangleAlpha8))

            // The logo comes after the triangles, and the pop-colored text after the logo, so they
            // are painted over what came earlier.
            Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, logoMatrix, 0)
            texturedTintProgram.draw(logoModel, secondMatrix, popColorRGBA)

            hourText.draw(popColorRGBA)
            minuteText.draw(popColorRGBA)
        }

        if (!awake) {
            // Complications are only laid out and drawn in this branch. Both slots take the pop
            // color for icons and text.
            val complications = complicationItems
            complications.setIconColors(popColorRGBA)
            complications.setTextColors(popColorRGBA)

            if (complications.hasRenderableType(2)) {
                drawComplication(2)
                // Slots 2 and 3 get the same width and height and differ only in y. Both
                // drawBounds and any tap model are set to these bounds on every frame.
                val complicationBounds = ComplicationImages.makeRect(0.5f, 0.39647576f, 0.23127754f, 0.15418503f)
                val complication = complications.getComplication(2)
                complication.drawBounds.set(complicationBounds)
                complication.tapModel?.bounds = complicationBounds


                val complicationName = getComplicationName(2)

                // The short label is used only when this slot shows the heart-rate complication.
                // The draw flag is true only when it also has no reading in progress and a last
                // heart rate of 0 or less.
                val useShortLabel = heartRateComplicationId.equals(complicationName)
                (complications.getComplication(2).primaryText as RotatedTextElement).useShortLabel = useShortLabel
                complications.getComplication(2).draw(false, useShortLabel && !ActivityState.isReading() && ActivityState.getLastHeartRate(contextRef.get()) <= 0)
            }

            if (complications.hasRenderableType(3)) {
                drawComplication(3)
                val complicationBounds = ComplicationImages.makeRect(0.5f, 0.5947136f, 0.23127754f, 0.15418503f)
                val complication = complications.getComplication(3)
                complication.drawBounds.set(complicationBounds)
                complication.tapModel?.bounds = complicationBounds

                val complicationName = getComplicationName(3)

                val useShortLabel = heartRateComplicationId.equals(complicationName)
                (complications.getComplication(3).primaryText as RotatedTextElement).useShortLabel = useShortLabel

                complications.getComplication(3).draw(false, useShortLabel && !ActivityState.isReading() && ActivityState.getLastHeartRate(contextRef.get()) <= 0)
            }

            // Rebuilds the tap model of the slot numbered overrideValue. A negative value skips
            // this.
            if (visible && overrideEnabled && overrideValue >= 0) {
                complications.getComplication(overrideValue)
                    .buildTapModel()
            }
        }
    }

    /**
     * Only an icon with top text and no title changes anything: slot 3 gets iconXRatio 0.0 and
     * iconYRatio 0.2, other slots 0.8 and 0.9. Every other combination only logs and leaves the
     * text layout as it was.
     */
    fun drawComplication(i: Int) {
        // Throws ClassCastException if the slot's primary text is not a RotatedTextElement. The
        // first matching branch returns. For example, icon with top "72" and empty bottom takes
        // the second branch, giving slot 2 ratios of 0.8 and 0.9.
        val complication =
            complicationItems.getComplication(i).primaryText as RotatedTextElement
        val topText = complication.titleSprite.text
        val bottomText = complication.subtitleSprite.text

        //ic and both text
        if (complication.hasPrimaryIcon &&
            !topText.isEmpty() && !bottomText.isEmpty()
        ) {
            Log.i("configComplicationRenderer", "draw ic and topText")
            return
        }

        //ic and topText
        if (complication.hasPrimaryIcon &&
            !topText.isEmpty() && bottomText.isEmpty()
        ) {
            if (i == 3) {
                complication.iconXRatio = 0.0f
                complication.iconYRatio = 0.2f
            } else {
                complication.iconXRatio = 0.8f
                complication.iconYRatio = 0.9f
            }
            Log.i("configComplicationRenderer", "draw ic and text")
            return
        }

        //ic and bottomText
        if (complication.hasPrimaryIcon &&
            topText.isEmpty() && !bottomText.isEmpty()
        ) {
            Log.i("configComplicationRenderer", "draw ic and title")
            return
        }

        //ic and no text
        if (complication.hasPrimaryIcon &&
            bottomText.isEmpty() && topText.isEmpty()
        ) {
            Log.i("configComplicationRenderer", "solo Icon")
            return
        }

        //no ic and no text
        if (!complication.hasPrimaryIcon &&
            topText!!.isEmpty() && bottomText!!.isEmpty()
        ) {
            Log.i("configComplicationRenderer", "draw solo text")
            return
        }
        //no ic with text
        if (!complication.hasPrimaryIcon &&
            !topText.isEmpty() && !bottomText.isEmpty()
        ) {
            Log.i("configComplicationRenderer", "draw text and title")
            return
        }
        //no ic with title
        if (!complication.hasPrimaryIcon &&
            topText!!.isEmpty() && !bottomText!!.isEmpty()
        ) {
            Log.i("configComplicationRenderer", "draw solo text")
            return
        }
        //text alone
        if (!complication.hasPrimaryIcon &&
            !topText.isEmpty() && bottomText!!.isEmpty()
        ) {
            Log.i("configComplicationRenderer", "draw solo text")
            return
        }
    }

    /**
     * Keeps the time sprites in step for callers that reach updateComplications through this
     * class. drawFrame bypasses it and sets the text itself.
     */
    override fun updateComplications(hour: Int, minute: Int) {
        super.updateComplications(hour, minute)
        val hourStr = if (hour < 10) "0$hour" else hour.toString()
        val minuteStr = if (minute < 10) "0$minute" else minute.toString()

        hourText.setText(hourStr)
        minuteText.setText(minuteStr)
    }

    /**
     * Moves the rectangles texture by (x, y) dial units and leaves mvpMatrix * lineMatrix in
     * secondMatrix for the next draw call.
     */
    fun placeLine(x: Float, y: Float) {
        quadRenderer.setMatrixFromTextureOffset(lineMatrix, lineModel, x, y)
        Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, lineMatrix, 0)
    }


    // Rotates the model by dRot degrees, then moves it by (dx, dy) in 454-unit dial coordinates
    fun buildModelMatrix(dRot: Float, dx: Float, dy: Float, triangleMatrix: FloatArray) {
        // Overwrites the inherited dialMatrix, shadowMatrix, minuteMatrix and hourMatrix as
        // scratch space. Any other reader of them sees the values from the last triangle.
        Matrix.setIdentityM(dialMatrix, 0)
        Matrix.rotateM(dialMatrix, 0, dRot, 0f, 0f, 1f)

        Matrix.setIdentityM(shadowMatrix, 0)
        // Converts dial units to translate units: dx 139 gives 139 * 4 / 454 ≈ 1.2247. The
        // rotation is multiplied in first, so the offset itself is not rotated.
        val sx = 4.0f/454f
        val sy = 4.0f/454f
        Matrix.translateM(shadowMatrix, 0, sx * dx, sy * dy, 0f)
        Matrix.multiplyMM(minuteMatrix, 0, dialMatrix, 0, triangleMatrix, 0)
        Matrix.multiplyMM(hourMatrix, 0, shadowMatrix, 0, minuteMatrix, 0)

        // minuteMatrix is reused here for view * model, and projection is applied after it. The
        // final result lands in secondMatrix.
        Matrix.multiplyMM(minuteMatrix,0, viewMatrix, 0, hourMatrix, 0)
        Matrix.multiplyMM(secondMatrix,0, projectionMatrix, 0, minuteMatrix, 0)
    }

    fun withAlpha(rgba: FloatArray, a: Float): FloatArray {

        // Works on a copy so the shared color arrays keep their alpha. For example, [0.2, 0.4,
        // 0.8, 1] with a = 0.5 gives [0.2, 0.4, 0.8, 0.5].
        val adjustedRGBA = rgba.clone()
        adjustedRGBA[3] = a
        return adjustedRGBA
    }

    fun setAnimating(active: Boolean) {
        // Sets 20 frames per second while the fade runs and 1 per second otherwise.
        setFrameRate(if (active) 20 else 1)
        if (active) {
            fadeAnimator1.start()
            fadeAnimator2.start()
            fadeAnimator3.start()
            fadeAnimator4.start()
            fadeAnimator5.start()
            fadeAnimator6.start()
            fadeAnimator7.start()
            fadeAnimator8.start()
        } else {
            // Cancelling comes before zeroing, so a pending update cannot overwrite the zeros.
            // With all alphas at 0, every triangle is drawn fully transparent.
            fadeAnimator1.cancel()
            fadeAnimator2.cancel()
            fadeAnimator3.cancel()
            fadeAnimator4.cancel()
            fadeAnimator5.cancel()
            fadeAnimator6.cancel()
            fadeAnimator7.cancel()
            fadeAnimator8.cancel()

            triangleAlpha1 = 0f
            triangleAlpha2 = 0f
            triangleAlpha3 = 0f
            triangleAlpha4 = 0f
            triangleAlpha5 = 0f
            triangleAlpha6 = 0f
            triangleAlpha7 = 0f
            triangleAlpha8 = 0f
        }

    }

    override fun getRgba(): FloatArray = popColorRGBA
    /**
     * Stores the caller's array itself, so later changes to that array show up in the next frame.
     */
    override fun setRgba(rgba: FloatArray) { popColorRGBA = rgba }

    override fun getRgba2(): FloatArray = dialColorRGBA
    override fun setRgba2(rgba: FloatArray) {
        dialColorRGBA = rgba
    }

    /**
     * Maps index 0 to 7 onto triangleAlpha1 to triangleAlpha8. Any other index is ignored. The
     * Float cast holds because every animator is built with ofFloat.
     */
    class FloatSwitchListener(private val switch: Int, private val animators: DanishStarFaceRenderer) :
        ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animator: ValueAnimator) {
                when (switch) {
                    0 -> {
                        animators.triangleAlpha1 = animator.animatedValue as Float
                    }
                    1 -> {
                        animators.triangleAlpha2 = animator.animatedValue as Float
                    }
                    2 -> {
                        animators.triangleAlpha3 = animator.animatedValue as Float
                    }
                    3 -> {
                        animators.triangleAlpha4 = animator.animatedValue as Float
                    }
                    4 -> {
                        animators.triangleAlpha5 = animator.animatedValue as Float
                    }
                    5 -> {
                        animators.triangleAlpha6 = animator.animatedValue as Float
                    }
                    6 -> {
                        animators.triangleAlpha7 = animator.animatedValue as Float
                    }
                    7 -> {
                        animators.triangleAlpha8 = animator.animatedValue as Float
                    }
                }
            }
    }
}
