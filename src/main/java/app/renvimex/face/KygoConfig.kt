/*
 * Keeps the Kygo watch face's date and battery switches in an SKStyleData object that is parsed
 * from stored JSON and turned back into JSON by toJson. applyStyle reloads that object and pushes
 * its flags onto the KygoWatchFace singleton, while saveStyle copies the face's current flags back
 * into it. One config instance is created on first request and reused afterwards.
 */
package app.renvimex.face

import android.content.Context
import android.text.TextUtils
import app.watchface.BaseConfig
import app.location.AppInfo
import com.solrerio.wearables.sk.util.SKStyleData

class KygoConfig private constructor(context: Context) : BaseConfig("SK_Kygo", context) {
    lateinit var styleData: SKStyleData

    override fun applyStyle() {
        // Reloading here drops any changes to styleData that were not stored. A null flag leaves
        // the face's current setting untouched.
        styleData = loadStyleData()

        // Show or hide the date
        if (styleData.isDateOn != null) {
            KygoWatchFace.getInstance().dateOn = styleData.isDateOn
        }

        // Show or hide the battery
        if (styleData.isBatteryOn != null) {
            KygoWatchFace.getInstance().batteryOn = styleData.isBatteryOn
        }

    }

    /**
     * styleData must already be set by applyStyle or loadStyle, because reading a lateinit
     * property before it is assigned throws.
     */
    override fun saveStyle() {
        // Save the options
        styleData.isDateOn = KygoWatchFace.getInstance().dateOn
        styleData.isBatteryOn = KygoWatchFace.getInstance().batteryOn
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
        private var instance: KygoConfig? = null

        @JvmStatic
        fun getInstance(context: Context?): KygoConfig {
            if (instance == null) {
                if (context == null) {
                    throw IllegalStateException("CANNOT INITIALIZE SK_Kygo CONFIG SETTINGS WITH NULL CONTEXT")
                }
                instance = KygoConfig(context)
            }
            return instance as KygoConfig
        }
    }
}
