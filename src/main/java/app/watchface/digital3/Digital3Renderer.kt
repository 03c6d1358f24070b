/*
 * Draws a digital watch face with OpenGL ES 2.0: a dial clear color, a tinted logo, two stacked
 * complications, an optional radial progress ring fed by complication 4, and hour and minute text.
 * The single renderer instance is set up in initialize, which builds the text models, sprites and
 * logo transform, then loads stored colors from the saved style JSON. Each full drawFrame rechecks
 * the 12/24 hour setting, lays out and draws complications 5 and 8, then the ring, then recolors
 * the text. Color fields and hasProgress persist across frames, so the logo offset reflects the
 * ring state left by the previous frame.
 */
package app.watchface.digital3

import android.annotation.SuppressLint
import android.content.Context
import android.opengl.GLES20
import android.opengl.Matrix
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.Log
import app.complication.ComplicationImages
import app.complication.render.ProgressRing
import app.complication.render.TileLayout
import app.faces.colors.ColorAdjustments
import app.faces.colors.FaceMarkerC
import app.faces.colors.FaceMarkerD
import app.faces.colors.Rgba2Holder
import app.gl.Colors
import app.gl.MatrixHelper
import app.gl.Model
import app.gl.Sprite
import app.gl.TextSprite
import app.gl.TextureFactory
import app.shader.ColorProgram
import app.shader.RadialProgressProgram
import app.watchface2.DigitalWatchFace
import app.wiring.FaceComponentImpl
import app.location.AppInfo
import com.wear.watchface.heartrate.tutorial.monitor.ActivityState
import app.core.AppContext
import com.solrerio.wearables.sk.R
import com.solrerio.wearables.sk.faces.digital3.SKDigital3WatchFaceService
import com.solrerio.wearables.sk.util.SKStyleData
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Only the nested Holder calls the private constructor, so getInstance hands out one shared
 * renderer.
 */
class Digital3Renderer private constructor() : DigitalWatchFace(), Rgba2Holder,
    FaceMarkerD, FaceMarkerC {
    /**
     * Weak so the renderer does not keep the Context alive; every use below either null-checks it
     * or uses !!, which throws if the Context has been collected.
     */
    lateinit var contextWeakReference: WeakReference<Context>

    /**
     * Tint for the logo, bottom glow and hour/minute text; initialize may replace it with
     * timeColorizedRGBA from the stored style.
     */
    private var timeColorize: FloatArray = DialPalette.getDuskStyle().rgba

    /**
     * Tint for complication text and icons, the tracker ring (at 0.4 alpha) and the progress glow.
     */
    private var complicationColorize: FloatArray = DialPalette.getDefaultStyle().rgba

    private lateinit var trackerRing: Sprite
    private lateinit var trackerGlow: Sprite
    private lateinit var bottomGlow: Sprite

    private lateinit var logoModel: Model
    private val hourTextRenderer: TimeTextModels = TimeTextModels()
    private val minuteTextRenderer: TimeTextModels = TimeTextModels()

    /**
     * 4x4 matrix placing the logo, filled once in initialize and combined each frame with a
     * horizontal shift that depends on hasProgress.
     */
    private val transform = FloatArray(16)

    /**
     * Built as "<app_name>/<heart_rate>" and compared with getComplicationName for slots 5 and 8
     * to select the heart-rate coloring and draw flag.
     */
    private lateinit var heartRateComplicationId: String

    lateinit var texturedTintProgram: ColorProgram
    lateinit var radialProgressBarColorProgram: RadialProgressProgram

    @JvmField var isSolidColor: Boolean = false

    /**
     * Last value read from complication 4's ProgressRing, clamped to 0..1; only values above 0
     * draw the glow arc.
     */
    private var complicationProgress = 0f

    /**
     * Set in drawFrame from complication 4's type. The logo shift reads it before it is updated
     * for the current frame, while the text colors read it after.
     */
    private var hasProgress: Boolean = false

    // Last hour drawn, so the hour text is only updated when it changes
    private var lastHour2 = -1

    /**
     * Used as the GL clear color for the dial in the full draw path; exposed through
     * getRgba2/setRgba2.
     */
    private var dialColorize: FloatArray = DialPalette.getBlackStyle().rgba

    private val surfaceReady = AtomicBoolean(true)

    /**
     * Set by onStart; drawFrame only takes the full draw path when this is true, fixedTimeMode is
     * set, or the face is not visible.
     */
    private var ambientMode: Boolean = false

    override fun getRgba2(): FloatArray {
        return dialColorize
    }

    override fun setRgba2(rgba: FloatArray) {
        dialColorize = rgba
    }

    override fun onStart(enabled: Boolean) {
        ambientMode = enabled
    }

    fun getComplicationColorized(): FloatArray {
        return complicationColorize
    }

    /**
     * Rebuilds the frame-rate decomposition from the service only if the Context is still
     * reachable; otherwise it does nothing.
     */
    override fun onTimeFormatChanged() {
        if (contextWeakReference.get() != null) {
            frameRateHandler.updateDecomposition(
                SKDigital3WatchFaceService.createDecomposition(
                    contextWeakReference.get()!!
                )
            )
        }
    }

    /**
     * Checks if need to update the hourTimeModels text, especially when switching between 12/24 hour.
     */
    override fun checkTimeFormat() {
        // Read every frame via drawFrame, so a system 12/24 hour switch is picked up on the next
        // full draw.
        val is24HourFormatNow =
            DateFormat.is24HourFormat(contextWeakReference.get())
        if (is24Hour != is24HourFormatNow) {
            is24Hour = is24HourFormatNow
            // Update decomposition
            if (contextWeakReference.get() != null) {
                frameRateHandler.updateDecomposition(
                    SKDigital3WatchFaceService.createDecomposition(
                        contextWeakReference.get()!!
                    )
                )
            }

            // Resetting lastHour2 forces the hour text to be rebuilt after a 12/24 switch.
            lastHour2 = -1
            // Hour 0 is only compared against lastHour2 (now -1), so the hour text is rebuilt; the
            // text itself comes from calendar, not from this argument.
            updateComplications(0, minute)
        }
    }

    /**
     * Needs a live Context because of the !! calls; the same heart-rate id is also rebuilt in
     * initialize.
     */
    override fun initTimeFormats() {
        createTimeFormats()
        initFormatters()
        heartRateComplicationId =
            contextWeakReference.get()!!.getString(R.string.app_name) + "/" +
                    contextWeakReference.get()!!.getString(R.string.heart_rate)
    }

    fun getTimeColorized(): FloatArray {
        return timeColorize
    }

    // Sets color of complications
    fun setComplicationColorized(rgba: FloatArray) {
        this.complicationColorize = rgba
    }

    // Sets color of time
    fun setTimeColorized(rgba: FloatArray) {
        this.timeColorize = rgba
    }

    /**
     * Called when surface is created. Much of the rendering surface resources are created here.
     */
    override fun initialize(context: Context) {
        // Base setup runs first so calendar, formatters and the matrices used later in drawFrame
        // exist before the text models are built.
        super.initialize(context)

        contextWeakReference = WeakReference(context)

        Log.i(TAG, "surfaceCreated()")

        (AppContext.faceComponent as FaceComponentImpl).digital3Injector.injectMembers(this)

        // 390 is the unit scale for the sprites and logo offset below; the shifts in drawFrame
        // match it (-40/390 and 8/390).
        val m = MatrixHelper(390f)

        // Hour and minute models share x offset and size and differ only in the sign of the second
        // coordinate (70 vs -70).
        hourTextRenderer.createModels(context, -40f, 70f, 165f, 235f)
        minuteTextRenderer.createModels(context, -40f, -70f, 165f, 235f)
        // Runs before updateComplications so is24Hour is set when the hour text is formatted.
        checkTimeFormat()
        updateComplications(0, minute)

        Sprite(m, assetDirectory + "center_line.webp", -1f, 0f)

        trackerRing = Sprite(m, "sk_digital3/range_ring.webp", 0f, 0f)
        trackerGlow = Sprite(m, "sk_digital3/range_ring_glow.webp", 0f, 0f)
        bottomGlow = Sprite(m, "sk_digital3/bottom_glow.webp", 0f, 0f)
        logoModel = TextureFactory.createModel("sk_digital3/logo.webp")

        // Places the logo at offset (135, 0) in the 390-unit space; drawFrame multiplies this by a
        // per-frame shift.
        m.setMatrixFromTextureOffset(transform, logoModel, 135f, 0f)

        // Cleared again after the earlier updateComplications call so the next update rebuilds the
        // hour text from the real hour.
        lastHour2 = -1

        heartRateComplicationId =
            context.getString(R.string.app_name) + "/" + context.getString(R.string.heart_rate)

        surfaceReady.set(true)

        // Read the existing digital3 watch face config settings
        val digital3ConfigSettings = Digital3ConfigSettings.getInstance(context)
        val currentStyleJson = digital3ConfigSettings.getStoredJson()
        var styleData: SKStyleData

        // With no stored JSON, default SKStyleData is used, leaving each color field at its
        // initial value wherever the style's fields are null.
        if (TextUtils.isEmpty(currentStyleJson)) {
            styleData = SKStyleData()
        } else {
            // Parses the stored JSON with the shared client config; malformed JSON fails here
            // through that library.
            styleData = AppInfo.getInstance().clientConfig.fromJson(currentStyleJson, SKStyleData::class.java)
        }

        digital3ConfigSettings.styleData = styleData

        StringBuilder()
            .append("JSON: ")
            .append(
                AppInfo.getInstance().clientConfig.toJson(digital3ConfigSettings.styleData)
            )
            .toString()

        // use singleton class to store colorized values
        getInstance().apply {
            // Each stored value replaces the current one only when non-null, so a partial style
            // keeps the defaults for missing fields.
            digital3ConfigSettings.styleData.dialColorizedRGBA?.let {
                dialColorize = it
            }
            digital3ConfigSettings.styleData.complicationColorizedRGBA?.let {
                complicationColorize = it
            }
            digital3ConfigSettings.styleData.timeColorizedRGBA?.let {
                timeColorize = it
            }
            digital3ConfigSettings.styleData.isSolidColor?.let {
                isSolidColor = it
            }
        }

        setSpriteAnimating(true)
    }

    /**
     * Chooses a layout from three facts (primary icon, title sprite empty, subtitle sprite empty).
     * Example: an icon and a title but no subtitle takes the second branch. No icon and only one
     * label falls to the last branch. Fields a branch does not assign keep whatever value they
     * already had.
     */
    private fun configureComplication(complicationIndex: Int) {
        val comp: TileLayout =
            getComplicationItems()!!.getComplication(complicationIndex)!!.primaryText as TileLayout
        // Icon plus both labels: the icon is slightly larger than in the title-only branch (0.3 x
        // 0.27 vs 0.27 x 0.23).
        if (comp.hasPrimaryIcon && !comp.titleSprite.isEmpty() && !comp.subtitleSprite.isEmpty()) {
            comp.iconYRatio = 0.43f
            comp.iconXRatio = 0.5f
            comp.iconWidthRatio = 0.3f
            comp.iconHeightRatio = 0.27f
            comp.swapLabels = false

            comp.bottomLabelXRatio = 0.5f
            comp.bottomLabelYRatio = 0.4f

            comp.bottomLabelWidthRatio = 0.25f
            comp.bottomLabelHeightRatio = 0.23f
            comp.topAlignment = TextSprite.Alignment.CenterXTop

            comp.topLabelXRatio = 0.5f
            comp.topLabelYRatio = 0.4f
            comp.topLabelWidthRatio = 0.25f
            comp.topLabelHeightRatio = 0.23f
            comp.bottomAlignment = TextSprite.Alignment.CenterXTop
        } else if (comp.hasPrimaryIcon && !comp.titleSprite.isEmpty() && comp.subtitleSprite.isEmpty()) {
            comp.iconYRatio = 0.43f
            comp.iconXRatio = 0.5f
            comp.iconWidthRatio = 0.27f
            comp.iconHeightRatio = 0.23f
            comp.swapLabels = false

            comp.bottomLabelXRatio = 0.5f
            comp.bottomLabelYRatio = 0.4f

            comp.bottomLabelWidthRatio = 0.25f
            comp.bottomLabelHeightRatio = 0.23f
            comp.topAlignment = TextSprite.Alignment.CenterXTop
        } else if (comp.hasPrimaryIcon && comp.subtitleSprite.isEmpty() && comp.titleSprite.isEmpty()) {

            comp.bodyXRatio = 0.5f
            comp.bodyYRatio = 0.5f

            comp.bodyWidthRatio = 0.5f
            comp.bodyHeightRatio = 0.5f
        } else if (!comp.hasPrimaryIcon && !comp.subtitleSprite.isEmpty() && !comp.titleSprite.isEmpty()) {

            comp.bottomLabelXRatio = 0.5f
            comp.bottomLabelYRatio = 0.3f

            comp.bottomLabelWidthRatio = 0.27f
            comp.bottomLabelHeightRatio = 0.25f
            comp.topAlignment = TextSprite.Alignment.CenterXTop

            comp.topLabelXRatio = 0.5f
            comp.topLabelYRatio = 0.6f
            comp.topLabelWidthRatio = 0.3f
            comp.topLabelHeightRatio = 0.28f
            comp.bottomAlignment = TextSprite.Alignment.CenterXTop
        } else {

            // Remaining cases, such as no icon with just one label, center the text both ways.
            comp.centerWidthRatio = 0.25f
            comp.centerHeightRatio = 0.2f
            comp.centerXRatio = 0.5f
            comp.centerYRatio = 0.5f
            comp.centerAlignment = TextSprite.Alignment.CenterXY
        }
    }

    /**
     * Full path order: base frame, running check, format check, clear to dial color, logo,
     * complications 5 and 8, ring for complication 4, bottom glow, then text colors. With
     * overrideAmbient the clear is black and only the text colors are updated.
     */
    override fun drawFrame(overrideAmbient: Boolean) {
        if (!ambientMode && !fixedTimeMode && visible) {
            // Clear to black without drawing the face
            GLES20.glClearColor(0f, 0f, 0f, 1f)
            GLES20.glClear(
                GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_STENCIL_BUFFER_BIT
            )
        } else {
            super.drawFrame(overrideAmbient)
            // Stops after the base frame when it reports the face is not running, so nothing below
            // is drawn.
            if (!isRunning) {
                return
            }
            checkTimeFormat()

            if (!overrideAmbient) {
                GLES20.glClearColor(0f, 0f, 0f, 1f)
                GLES20.glClearColor(
                    dialColorize[0],
                    dialColorize[1], dialColorize[2], dialColorize[3]
                )
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

                if (hasProgress) {
                    // With a progress ring the logo shifts left by 40/390; without one it shifts
                    // right by 8/390. The result goes into secondMatrix, which the glow code later
                    // overwrites, so the logo must be drawn first.
                    Matrix.setIdentityM(shadowMatrix, 0)
                    Matrix.translateM(
                        shadowMatrix, 0,
                        -0.102564104f, 0f, 0f
                    )
                    Matrix.multiplyMM(hourMatrix, 0, shadowMatrix, 0, transform, 0)
                    Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, hourMatrix, 0)
                } else {
                    Matrix.setIdentityM(shadowMatrix, 0)
                    Matrix.translateM(
                        shadowMatrix, 0,
                        0.020512821f, 0f, 0f
                    )
                    Matrix.multiplyMM(hourMatrix, 0, shadowMatrix, 0, transform, 0)
                    Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, hourMatrix, 0)
                }

                texturedTintProgram.draw(logoModel, secondMatrix, timeColorize)
                if (visible) {
                    // All four values are fractions of the face size; both rects share left, width
                    // and height and differ only in top, so complications 5 and 8 are stacked
                    // vertically.
                    val IMAGE_LEFT = 0.17948718f
                    val IMAGE_TOP = 0.44102564f
                    val IMAGE_HEIGHT = 0.12820514f
                    val IMAGE_WIDTH = 0.15384616f

                    val IMAGE2_LEFT = 0.17948718f
                    val IMAGE2_TOP = 0.61538464f

                    val leftBounds = ComplicationImages.makeRect(
                        IMAGE_LEFT, IMAGE_TOP,
                        IMAGE_WIDTH, IMAGE_HEIGHT
                    )

                    val rightBounds =
                        ComplicationImages.makeRect(
                            IMAGE2_LEFT, IMAGE2_TOP,
                            IMAGE_WIDTH, IMAGE_HEIGHT
                        )

                    val leftImage = getComplicationItems()!!.getComplication(5)
                    // Draw bounds and tap bounds are set to the same rect each frame, so taps
                    // match what is drawn.
                    leftImage.drawBounds.set(leftBounds)
                    leftImage.tapModel?.bounds = leftBounds

                    val rightImage = getComplicationItems()!!.getComplication(8)
                    rightImage.drawBounds.set(rightBounds)
                    rightImage.tapModel?.bounds = rightBounds

                    // Colors and layout are applied every frame before drawing, so style or
                    // content changes show up without any extra call.
                    getComplicationItems()!!.setColors(complicationColorize)
                    configureComplication(5)
                    configureComplication(8)

                    // Only a heart-rate complication also gets its icon tinted with the
                    // complication color.
                    if (heartRateComplicationId == getComplicationName(5)) {
                        getComplicationItems()!!.setIconColor(complicationColorize, 5)
                    }

                    if (heartRateComplicationId == getComplicationName(8)) {
                        getComplicationItems()!!.setIconColor(complicationColorize, 8)
                    }
                    // The second argument is true only for the heart-rate complication when no
                    // reading is in progress and the last stored heart rate is zero or below.
                    getComplicationItems()!!.getComplication(5).draw(
                        false, heartRateComplicationId == getComplicationName(5) &&
                                !ActivityState.isReading() && ActivityState.getLastHeartRate(
                            contextWeakReference.get()
                        ) <= 0
                    )
                    getComplicationItems()!!.getComplication(8).draw(
                        false, heartRateComplicationId == getComplicationName(8) &&
                                !ActivityState.isReading() && ActivityState.getLastHeartRate(
                            contextWeakReference.get()
                        ) <= 0
                    )

                    // Rebuilds the tap model for the overridden slot; slot 4 is excluded, and a
                    // negative value means no override.
                    if (overrideEnabled && overrideValue >= 0 && overrideValue != 4) {
                        getComplicationItems()!!.getComplication(overrideValue).buildTapModel()
                    }
                }

                // Types 1 and 2 skip the ring entirely and clear hasProgress; every other type
                // draws the track and possibly the glow.
                when (getComplicationItems()!!.getComplication(4).complicationType) {
                    1, 2 -> {
                        complicationProgress = 0f
                        hasProgress = false
                    }

                    else -> {
                        trackerRing.draw(
                            ColorAdjustments.withAlpha(
                                complicationColorize,
                                0.4f
                            )
                        )

                        val p = getComplicationItems()!!
                            .getComplication(4)
                            .gaugePanel as ProgressRing
                        complicationProgress = p.progress
                        // Example: a ring progress of 1.3 becomes 1 and -0.2 becomes 0; at 0 the
                        // track still draws and hasProgress is true, but the glow arc is skipped.
                        complicationProgress = AppContext.clamp(complicationProgress, 0f, 1f)
                        hasProgress = true

                        if (complicationProgress > 0) {
                            // Replaces the logo matrix with the model-view-projection used for the
                            // glow ring.
                            Matrix.multiplyMM(secondMatrix, 0, mvpMatrix, 0, modelMatrix, 0)
                            val program = radialProgressBarColorProgram
                            val glowMesh = trackerGlow.mesh

                            // Draw the glow ring as a radial progress bar up to the current progress
                            GLES20.glUseProgram(program.id)
                            GLES20.glUniformMatrix4fv(program.mvpMatrixHandle, 1, false, secondMatrix, 0)
                            GLES20.glUniform1i(program.textureHandle, 0)
                            // The shader fills the arc starting at 90 degrees around the texture
                            // center (0.5, 0.5) up to the progress fraction, with a clear
                            // background.
                            GLES20.glUniform1f(program.startAngleHandle, 90f)
                            GLES20.glUniform1f(program.progressHandle, complicationProgress)
                            GLES20.glUniform4fv(program.colorHandle, 1, complicationColorize, 0)
                            GLES20.glUniform4fv(program.backgroundColorHandle, 1, Colors.CLEAR, 0)
                            GLES20.glUniform1i(program.modeHandle, 1)
                            GLES20.glUniform1f(program.centerXHandle, 0.5f)
                            GLES20.glUniform1f(program.centerYHandle, 0.5f)

                            for (mesh in glowMesh.groups) {
                                for (part in mesh.meshes) {
                                    GLES20.glEnableVertexAttribArray(program.positionHandle)
                                    // Stride 12 is three floats of 4 bytes per position; the UV
                                    // stride 8 below is two floats.
                                    GLES20.glVertexAttribPointer(
                                        program.positionHandle, 3, GLES20.GL_FLOAT, false, 12,
                                        part.vertices
                                    )
                                    GLES20.glEnableVertexAttribArray(program.texCoordHandle)
                                    GLES20.glVertexAttribPointer(
                                        program.texCoordHandle, 2, GLES20.GL_FLOAT, false, 8,
                                        part.uvs
                                    )
                                    // Unit 0 matches the texture sampler uniform set to 0 above.
                                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                                    part.textures.diffuseMap?.bind()
                                    GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, part.vertexCount)
                                }
                            }
                        }
                    }
                }

                // In solid-color mode the bottom glow is left out and the text receives false as
                // its second argument.
                if (!isSolidColor) {
                    bottomGlow.draw(timeColorize)
                }
            } else {
                GLES20.glClearColor(0f, 0f, 0f, 1f)
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
            }

            // Runs in both the normal and overrideAmbient paths; the last argument drops to 0.85
            // while a progress ring is showing.
            hourTextRenderer.updateColors(
                overrideAmbient,
                !isSolidColor,
                timeColorize,
                if (hasProgress) 0.85f else 1f
            )

            minuteTextRenderer.updateColors(
                overrideAmbient,
                !isSolidColor,
                timeColorize,
                if (hasProgress) 0.85f else 1f
            )
        }
    }

    /**
     * Hour text is formatted only when the hour differs from lastHour2, using calendar and
     * is24Hour; minute text is formatted on every call. Requires calendar to be set, because of
     * the !!.
     */
    override fun updateComplications(hour: Int, minute: Int) {

        if (lastHour2 != hour) {
            lastHour2 = hour
            val hourText: String
            hourText = if (is24Hour) {
                hour24Format.format(calendar!!.time)
            } else {
                hour12Format.format(calendar!!.time)
            }
            hourTextRenderer.setText(hourText)
        }

        val minuteText = minuteFormat.format(calendar!!.time)
        minuteTextRenderer.setText(minuteText)
    }

    /**
     * The Kotlin object is initialized on first access, so the renderer is created on the first
     * getInstance call.
     */
    private object Holder {
        @SuppressLint("StaticFieldLeak")
        val INSTANCE = Digital3Renderer()

        fun getInstance(): Digital3Renderer {
            return INSTANCE
        }
    }

    companion object {

        private const val TAG = "d"

        @JvmStatic
        fun getInstance(): Digital3Renderer {
            return Holder.getInstance()
        }
    }
}
