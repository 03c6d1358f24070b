/*
 * Restores and saves two colorized RGBA values for the DanishStarFaceRenderer singleton, with
 * SKStyleData as the stored form. applyStyle parses storedJson into styleData and pushes any
 * non-null colors into the renderer. saveStyle copies the renderer's current colors back into
 * styleData, and toJson serializes that object. One instance is kept per process through
 * getInstance.
 */
package app.style

import android.content.Context
import android.text.TextUtils
import app.watchface.BaseConfig
import app.location.AppInfo
import com.solrerio.wearables.sk.util.SKStyleData

class DanishStarConfigSettings private constructor(context: Context) : BaseConfig("SK_DanishStarDial", context) {

    /**
     * Set only by applyStyle or loadStyle; saveStyle or toJson before either throws
     * UninitializedPropertyAccessException.
     */
    lateinit var styleData: SKStyleData

    override fun applyStyle() {
        val savedStyle = this.storedJson

        // TextUtils.isEmpty is true for both null and "", so a missing saved style gives a default
        // SKStyleData instead of a parse.
        this.styleData = if (TextUtils.isEmpty(savedStyle))
            SKStyleData()
        else
            AppInfo.getInstance().clientConfig.fromJson(savedStyle, SKStyleData::class.java)

        val dialColorizedRGBA = this.styleData.dialColorizedRGBA
        // A null field leaves the renderer's current color untouched, so an older saved style
        // without this value does not reset it.
        if (dialColorizedRGBA != null) {
            DanishStarFaceRenderer.getInstance().setRgba2(dialColorizedRGBA)
        }
            // The pop color goes to rgba and the dial color to rgba2; saveStyle reads them back in
            // the same pairing, so a swap here would cross the two colors on the next save.
            val popColorizedRGBA = this.styleData.popColorizedRGBA
            if (popColorizedRGBA != null) {
                DanishStarFaceRenderer.getInstance().setRgba(popColorizedRGBA)
            }

    }

    /**
     * Only updates styleData in memory; toJson must be called afterwards to get the text form.
     */
    override fun saveStyle() {
            this.styleData.dialColorizedRGBA = DanishStarFaceRenderer.getInstance().getRgba2()
            this.styleData.popColorizedRGBA = DanishStarFaceRenderer.getInstance().getRgba()
    }

    override fun loadStyle() {
        val savedStyle = this.storedJson

        this.styleData = if (TextUtils.isEmpty(savedStyle))
            SKStyleData()
        else
            AppInfo.getInstance().clientConfig.fromJson(savedStyle, SKStyleData::class.java)

    }

    override fun toJson(): String {
        return AppInfo.getInstance().clientConfig.toJson(this.styleData)
    }

    companion object {
        private var instance: DanishStarConfigSettings? = null

        @JvmStatic
        fun getInstance(context: Context?): DanishStarConfigSettings {
            // The context is checked and used only while no instance exists; later calls return
            // the existing instance even when passed null.
            if (instance == null) {
                if (context == null)
                    throw IllegalStateException("CANNOT INITIALIZE SK_DanishStarDial CONFIG SETTINGS WITH NULL CONTEXT")

                instance = DanishStarConfigSettings(context)
            }

            return instance as DanishStarConfigSettings
        }
    }

}
