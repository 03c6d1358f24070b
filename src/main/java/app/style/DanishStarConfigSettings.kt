package app.style

import android.content.Context
import android.text.TextUtils
import app.watchface.BaseConfig
import app.watch.common.data.DataAcquirer
import com.solrerio.wearables.sk.util.SKStyleData

class DanishStarConfigSettings private constructor(context: Context) : BaseConfig("SK_DanishStarDial", context) {

    /**
     * Set only by applyColors or reloadStyle; captureColors or toJson before either throws
     * UninitializedPropertyAccessException.
     */
    lateinit var styleData: SKStyleData

    override fun applyColors() {
        val savedStyle = this.savedStyle

        // TextUtils.isEmpty is true for null and "", so a style never saved starts from
        // SKStyleData defaults.
        this.styleData = if (TextUtils.isEmpty(savedStyle))
            SKStyleData()
        else
            DataAcquirer.getInstance().gson.fromJson(savedStyle, SKStyleData::class.java)

        val dialColorizedRGBA = this.styleData.dialColorizedRGBA
        // A null field leaves the renderer's current color unchanged.
        if (dialColorizedRGBA != null) {
            DanishStarFaceRenderer.getInstance().dialColorRGBA = dialColorizedRGBA
        }
            val popColorizedRGBA = this.styleData.popColorizedRGBA
            if (popColorizedRGBA != null) {
                DanishStarFaceRenderer.getInstance().popColorRGBA = popColorizedRGBA
            }

    }

    override fun captureColors() {
            this.styleData.dialColorizedRGBA = DanishStarFaceRenderer.getInstance().dialColorized
            this.styleData.popColorizedRGBA = DanishStarFaceRenderer.getInstance().popColorRGBA
    }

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
        private var instance: DanishStarConfigSettings? = null

        @JvmStatic
        fun getInstance(context: Context?): DanishStarConfigSettings {
            // Context is read only on the first call; later calls return the same instance and
            // ignore it.
            if (instance == null) {
                if (context == null)
                    throw IllegalStateException("CANNOT INITIALIZE SK_DanishStarDial CONFIG SETTINGS WITH NULL CONTEXT")

                instance = DanishStarConfigSettings(context)
            }

            return instance as DanishStarConfigSettings
        }
    }

}
