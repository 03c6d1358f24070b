/*
 * Stores the Night Sky face's dial colour, hand colour and star-effect switch as an SKStyleData
 * object backed by stored JSON. applyStyle reloads it and copies each non-null field onto the
 * NightSkyRenderer singleton. saveStyle reads the renderer's values back, and toJson serialises
 * the result. loadStyle or applyStyle must run before saveStyle or toJson, because styleData is
 * lateinit.
 */
package sk.brirevio.nightsky

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import app.watchface.BaseConfig
import app.location.AppInfo
import com.solrerio.wearables.sk.util.SKStyleData

class NightSkyConfig private constructor(context: Context) :
    BaseConfig("SK_NightSky", context) {
    lateinit var styleData: SKStyleData

    override fun applyStyle() {
        styleData = loadStyleData()

        // Get user style
        if (styleData.dialColorizedRGBA != null) {
            NightSkyRenderer.getInstance().dialRGBAColor = styleData.dialColorizedRGBA
        }
        if (styleData.handColorizedRGBA != null) {
            NightSkyRenderer.getInstance().handRGBAColor = styleData.handColorizedRGBA
        }
        if (styleData.isUseStarEffect != null) {
            NightSkyRenderer.getInstance().useStarEffect = styleData.isUseStarEffect
        }
    }

    override fun saveStyle() {
        val renderer = NightSkyRenderer.getInstance()
        styleData.dialColorizedRGBA = renderer.getRgba2()
        styleData.handColorizedRGBA = renderer.getHandRGBAColor()
        styleData.isUseStarEffect = renderer.useStarEffect
    }

    override fun loadStyle() {
        styleData = loadStyleData()
    }

    private fun loadStyleData(): SKStyleData {
        val storedStyle: String? = getStoredJson()
        // TextUtils.isEmpty is true for both null and an empty string, so in either case a default
        // SKStyleData is used instead of parsing.
        return if (TextUtils.isEmpty(storedStyle)) SKStyleData() else AppInfo.getInstance().clientConfig.fromJson(
            storedStyle,
            SKStyleData::class.java
        )
    }

    override fun toJson(): String {
        return AppInfo.getInstance().clientConfig.toJson(styleData)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: NightSkyConfig? = null

        @JvmStatic
        fun getInstance(context: Context?): NightSkyConfig {
            // The context is needed only on the first call. Once an instance exists, later calls
            // return it and ignore the context they pass.
            if (instance == null) {
                if (context == null) {
                    throw IllegalStateException("CANNOT INITIALIZE SK_NightSky CONFIG SETTINGS WITH NULL CONTEXT")
                }
                instance = NightSkyConfig(context)
            }
            return instance as NightSkyConfig
        }
    }
}
