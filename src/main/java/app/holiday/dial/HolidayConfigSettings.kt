package app.holiday.dial

import android.content.Context
import android.text.TextUtils
import app.watchface.BaseConfig
import app.watchface.ColorBase
import app.location.AppInfo
import com.solrerio.wearables.sk.util.SKStyleData

class HolidayConfigSettings private constructor(context: Context) : BaseConfig("SK_HOLIDAY", context) {

    /**
     * Set only by applyStyle or loadStyle; saveStyle or toJson before either throws
     * UninitializedPropertyAccessException.
     */
    lateinit var styleData: SKStyleData

    override fun applyStyle() {
        val savedStyle = this.storedJson

        this.styleData = if (TextUtils.isEmpty(savedStyle))
            SKStyleData()
        else
            AppInfo.getInstance().clientConfig.fromJson(savedStyle, SKStyleData::class.java)

        val dialList: ColorBase = HolidayDialList()

        //Store dial color id in dialColor field
        val dialColorName = this.styleData.dialColor
        // The dial is saved by id in saveStyle. An id not found under "dial_colorable"
        // falls back to HolidayDialList.defaultDial, so the dial is never left unset.
        if (dialColorName != null) {
            val color = dialList.findColor(
                dialList.getColorList("dial_colorable"),
                dialColorName) ?: HolidayDialList.getDefaultDial()
            val watchFace = HolidayWatchFace.getInstance()
            watchFace.dialColor = color
            // Raised only after the new color is assigned, so a reader of the flag sees the new
            // dial.
            watchFace.dialChanged.set(true)
        }
        val dialColorizedRGBA = this.styleData.dialColorizedRGBA
        if (dialColorizedRGBA != null) {
            HolidayWatchFace.getInstance().dialRGBAColor = dialColorizedRGBA
        }
        val handColorizedRGBA = this.styleData.accentColorizedRGBA
        if (handColorizedRGBA != null) {
            HolidayWatchFace.getInstance().accentColor = handColorizedRGBA
        }
    }

    override fun saveStyle() {

        // Stores the id, not the color object, so applyStyle can look it up again.
        this.styleData.dialColor = HolidayWatchFace.getInstance().dialColor.id
        this.styleData.dialColorizedRGBA = HolidayWatchFace.getInstance().rgba2
        this.styleData.accentColorizedRGBA = HolidayWatchFace.getInstance().accentColor
    }

    override fun loadStyle() {
        val savedStyle = this.storedJson

        this.styleData = if (TextUtils.isEmpty(savedStyle))
            SKStyleData()
        else
            AppInfo.getInstance().clientConfig.fromJson(savedStyle, SKStyleData::class.java)

    }

    override fun toJson(): String {
        return AppInfo.getInstance().clientConfig.toJson(this.styleData)!!
    }

    companion object {

        private var instance: HolidayConfigSettings? = null

        @JvmStatic
        fun getInstance(context: Context?): HolidayConfigSettings {
            // Context is needed only on the first call; a null context then throws.
            if (HolidayConfigSettings.instance == null) {
                if (context == null)
                    throw IllegalStateException("CANNOT INITIALIZE SK_HOLIDAY CONFIG SETTINGS WITH NULL CONTEXT")

                HolidayConfigSettings.instance = HolidayConfigSettings(context)
            }

            return HolidayConfigSettings.instance as HolidayConfigSettings
        }
    }

}
