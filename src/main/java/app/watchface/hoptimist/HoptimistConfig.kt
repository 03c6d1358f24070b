/*
 * Persists the Hoptimist face's dial style, five colour values and the tonal-colour switch in an
 * SKStyleData object read from stored JSON. applyStyle reloads that object and writes each
 * non-null value onto the HoptimistFaceRenderer singleton, looking up the dial style in the
 * HoptimistStyles catalogue. saveStyle does the reverse and reads every value back from the
 * renderer. applyStyle or loadStyle must set styleData before saveStyle or toJson touch it. The
 * config itself is a lazily created singleton.
 */
package app.watchface.hoptimist

import android.content.Context
import android.text.TextUtils
import app.watchface.BaseConfig
import app.watchface.ColorBase
import app.location.AppInfo
import com.solrerio.wearables.sk.util.SKStyleData

class HoptimistConfig private constructor(context: Context) : BaseConfig("SK_HOPTIMIST", context) {
    lateinit var styleData: SKStyleData

    override fun applyStyle() {
        styleData = loadStyleData()

        // Get all possible styles
        val styles: ColorBase = HoptimistStyles()

        // Set dial type
        if (styleData.dialStyle != null) {
            // The stored dial style is matched against the "dial_styleable" list. saveStyle stores
            // dialStyle.id, so that id is what gets looked up here. If no entry matches, the
            // renderer keeps its current dial.
            val dialType = styles.findColor(
                styles.getColorList("dial_styleable"),
                styleData.dialStyle
            )
            dialType?.let { HoptimistFaceRenderer.getInstance().setDialStyle(it) }
        }

        // Set dial color
        if (styleData.dialColorizedRGBA != null) {
            HoptimistFaceRenderer.getInstance().dialColorRGBA = styleData.dialColorizedRGBA
        }
        if (styleData.popColorizedRGBA != null) {
            HoptimistFaceRenderer.getInstance().popColorRGBA = styleData.popColorizedRGBA
        }
        if (styleData.bimbleColorizedRGBA != null) {
            HoptimistFaceRenderer.getInstance().bimbleColorRGBA = styleData.bimbleColorizedRGBA
        }
        if (styleData.bumbleColorizedRGBA != null) {
            HoptimistFaceRenderer.getInstance().bumbleColorRGBA = styleData.bumbleColorizedRGBA
        }
        if (styleData.tonalFamilyColorizedRGBA != null) {
            HoptimistFaceRenderer.getInstance().tonalFamilyColorRGBA =
                styleData.tonalFamilyColorizedRGBA
        }
        // Unlike the colour fields, this flag is copied without a null check, so the stored value
        // always replaces the renderer's setting.
        HoptimistFaceRenderer.getInstance().isTonalColor = styleData.isTonalColor
    }

    override fun saveStyle() {
        styleData.dialStyle = HoptimistFaceRenderer.getInstance().dialStyle.id
        // The dial colour is saved from getRgba2() rather than from the dialColorRGBA property
        // that applyStyle writes.
        styleData.dialColorizedRGBA = HoptimistFaceRenderer.getInstance().getRgba2()

        styleData.popColorizedRGBA = HoptimistFaceRenderer.getInstance().popColorRGBA

        styleData.bimbleColorizedRGBA = HoptimistFaceRenderer.getInstance().bimbleColorRGBA

        styleData.bumbleColorizedRGBA = HoptimistFaceRenderer.getInstance().bumbleColorRGBA

        styleData.tonalFamilyColorizedRGBA = HoptimistFaceRenderer.getInstance().tonalFamilyColorRGBA

        styleData.isTonalColor = HoptimistFaceRenderer.getInstance().isTonalColor
    }

    override fun loadStyle() {
        styleData = loadStyleData()
    }

    private fun loadStyleData(): SKStyleData {
        val storedStyle: String? = getStoredJson()
        return if (TextUtils.isEmpty(storedStyle)) SKStyleData() else AppInfo.getInstance().clientConfig.fromJson(
            storedStyle,
            SKStyleData::class.java
        )
    }

    override fun toJson(): String {
        return AppInfo.getInstance().clientConfig.toJson(styleData)
    }

    companion object {
        private var instance: HoptimistConfig? = null

        @JvmStatic
        fun getInstance(context: Context?): HoptimistConfig {
            if (instance == null) {
                if (context == null) {
                    throw IllegalStateException("CANNOT INITIALIZE SK_HOPTIMIST CONFIG SETTINGS WITH NULL CONTEXT")
                }

                instance = HoptimistConfig(context)
            }
            return instance as HoptimistConfig
        }
    }
}
