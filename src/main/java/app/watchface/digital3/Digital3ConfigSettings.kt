/*
 * Restores and saves the Digital3Renderer's colors and solid-color mode through SKStyleData.
 * applyStyle parses storedJson, or starts from a default when it is empty, then pushes each
 * non-null field to the renderer singleton. saveStyle does the reverse, copying the renderer's
 * four current values into styleData, and toJson serializes them. loadStyle only refreshes
 * styleData. Each field is handled the same way in both directions, so a value survives a save and
 * reload cycle only if it appears in both applyStyle and saveStyle.
 */
package app.watchface.digital3

import android.content.Context
import android.text.TextUtils
import app.watchface.BaseConfig
import app.location.AppInfo
import com.solrerio.wearables.sk.util.SKStyleData

class Digital3ConfigSettings private constructor(context: Context) : BaseConfig("SK_DIGITAL_3", context) {

    /**
     * Set only by applyStyle or loadStyle; saveStyle or toJson before either throws
     * UninitializedPropertyAccessException.
     */
    lateinit var styleData: SKStyleData

    override fun applyStyle() {
        val savedStyle = this.storedJson

        // A null or empty stored string skips parsing and gives a fresh SKStyleData.
        styleData = if (TextUtils.isEmpty(savedStyle))
            SKStyleData()
        else
            AppInfo.getInstance().clientConfig.fromJson(savedStyle, SKStyleData::class.java)

        // JSON dump of the loaded style; the text is built but not used
        "JSON: " + AppInfo.getInstance().clientConfig.toJson(styleData)

        // The renderer singleton is fetched once and used for all four fields below.
        val digitalFaceRenderer = Digital3Renderer.getInstance()

        val dialColorizedRGBA = this.styleData.dialColorizedRGBA
        // Each field is applied only when present, so missing values keep the renderer's current
        // settings.
        if (dialColorizedRGBA != null) {
            digitalFaceRenderer.setRgba2(dialColorizedRGBA)
        }
        val complicationColorizedRGBA = this.styleData.complicationColorizedRGBA
        if (complicationColorizedRGBA != null) {
            digitalFaceRenderer.setComplicationColorized(complicationColorizedRGBA)
        }
        val timeColorizedRGBA = this.styleData.timeColorizedRGBA
        if (timeColorizedRGBA != null) {
            digitalFaceRenderer.setTimeColorized(timeColorizedRGBA)
        }
        val isSolidColor = this.styleData.isSolidColor
        // isSolidColor is read as nullable here; a saved style lacking it leaves the renderer's
        // mode as it is.
        if (isSolidColor != null) {
            digitalFaceRenderer.isSolidColor = isSolidColor
        }

    }

    override fun saveStyle() {

       val digitalFaceRenderer = Digital3Renderer.getInstance()

            // These four assignments mirror the four checks in applyStyle; a new field added to
            // one method must also be added to the other.
            this.styleData.dialColorizedRGBA = digitalFaceRenderer.rgba2
            this.styleData.complicationColorizedRGBA = digitalFaceRenderer.getComplicationColorized()
            this.styleData.timeColorizedRGBA = digitalFaceRenderer.getTimeColorized()
            this.styleData.isSolidColor = digitalFaceRenderer.isSolidColor


    }

    /**
     * Re-parses the saved style but pushes nothing to the renderer; applyStyle does both.
     */
    override fun loadStyle() {
        val savedStyle = this.storedJson

        this.styleData = if (TextUtils.isEmpty(savedStyle))
            SKStyleData()
        else
            AppInfo.getInstance().clientConfig.fromJson(savedStyle, SKStyleData::class.java)

    }

    /**
     * Serializes styleData as last set by applyStyle, loadStyle or saveStyle, not the renderer's
     * live state.
     */
    override fun toJson(): String {
        return AppInfo.getInstance().clientConfig.toJson(this.styleData)
    }

    companion object {
        private var instance: Digital3ConfigSettings? = null

        @JvmStatic
        fun getInstance(context: Context?): Digital3ConfigSettings {
            // The context is checked and used only while no instance exists; later calls ignore
            // it.
            if (instance == null) {
                if (context == null)
                    throw IllegalStateException("CANNOT INITIALIZE SK_DIGITAL_3 CONFIG SETTINGS WITH NULL CONTEXT")

                instance = Digital3ConfigSettings(context)
            }

            return instance as Digital3ConfigSettings
        }
    }

}
