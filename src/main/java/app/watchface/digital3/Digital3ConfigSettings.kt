package app.watchface.digital3

import android.content.Context
import android.text.TextUtils
import app.watchface.BaseConfig
import app.watch.common.data.DataAcquirer
import com.solrerio.wearables.sk.util.SKStyleData

class Digital3ConfigSettings private constructor(context: Context) : BaseConfig("SK_DIGITAL_3", context) {

    /**
     * Set only by applyColors or reloadStyle; captureColors or toJson before either throws
     * UninitializedPropertyAccessException.
     */
    lateinit var styleData: SKStyleData

    override fun applyColors() {
        val savedStyle = this.savedStyle

        // Null or "" saved style means SKStyleData defaults rather than parsing.
        styleData = if (TextUtils.isEmpty(savedStyle))
            SKStyleData()
        else
            DataAcquirer.getInstance().gson.fromJson(savedStyle, SKStyleData::class.java)

        // JSON dump of the loaded style; the text is built but not used
        "JSON: " + DataAcquirer.getInstance().gson.toJson(styleData)

        val digitalFaceRenderer = Digital3Renderer.getInstance()

        val dialColorizedRGBA = this.styleData.dialColorizedRGBA
        // Each field is applied only when non-null; a null keeps the renderer's current value.
        if (dialColorizedRGBA != null) {
            digitalFaceRenderer.dialColorize = dialColorizedRGBA
        }
        val complicationColorizedRGBA = this.styleData.complicationColorizedRGBA
        if (complicationColorizedRGBA != null) {
            digitalFaceRenderer.complicationColorize = complicationColorizedRGBA
        }
        val timeColorizedRGBA = this.styleData.timeColorizedRGBA
        if (timeColorizedRGBA != null) {
            digitalFaceRenderer.timeColorize = timeColorizedRGBA
        }
        val isSolidColor = this.styleData.isSolidColor
        if (isSolidColor != null) {
            digitalFaceRenderer.isSolidColor = isSolidColor
        }

    }

    override fun captureColors() {

       val digitalFaceRenderer = Digital3Renderer.getInstance()

            // Only these four fields are overwritten; other fields of the loaded styleData keep
            // their parsed values, and toJson writes them out as well.
            this.styleData.dialColorizedRGBA = digitalFaceRenderer.rgba2
            this.styleData.complicationColorizedRGBA = digitalFaceRenderer.complicationColorized
            this.styleData.timeColorizedRGBA = digitalFaceRenderer.timeColorized
            this.styleData.isSolidColor = digitalFaceRenderer.isSolidColor


    }

    /**
     * Re-parses the saved style but pushes nothing to the renderer; applyColors does both.
     */
    override fun reloadStyle() {
        val savedStyle = this.savedStyle

        this.styleData = if (TextUtils.isEmpty(savedStyle))
            SKStyleData()
        else
            DataAcquirer.getInstance().gson.fromJson(savedStyle, SKStyleData::class.java)

    }

    override fun toJson(): String {
        return DataAcquirer.getInstance().gson.toJson(this.styleData)
    }

    companion object {
        private var instance: Digital3ConfigSettings? = null

        @JvmStatic
        fun getInstance(context: Context?): Digital3ConfigSettings {
            // Context is needed only on the first call; a null context then throws.
            if (instance == null) {
                if (context == null)
                    throw IllegalStateException("CANNOT INITIALIZE SK_DIGITAL_3 CONFIG SETTINGS WITH NULL CONTEXT")

                instance = Digital3ConfigSettings(context)
            }

            return instance as Digital3ConfigSettings
        }
    }

}
