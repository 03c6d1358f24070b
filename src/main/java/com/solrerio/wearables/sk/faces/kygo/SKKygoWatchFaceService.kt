/*
 * Runs a watch face engine that draws through the shared KygoWatchFace singleton at one frame per
 * second. onContextLoaded registers a single complication in slot 3, with SKBatteryProviderService
 * as its default provider. Right after the list is applied and stored, that slot is switched off.
 * Leaving ambient mode starts the logo animation.
 */
package com.solrerio.wearables.sk.faces.kygo

import android.content.ComponentName
import android.content.Context
import android.support.wearable.watchface.WatchFaceStyle
import android.view.SurfaceHolder

import app.complication.ComplicationImages
import app.complication.ComplicationList
import app.watchface2.CommonWatchFaceService
import app.renvimex.face.KygoWatchFace

import com.solrerio.wearables.sk.complication.provider.SKBatteryProviderService

class  SKKygoWatchFaceService : CommonWatchFaceService() {
    inner class KygoEngine : WatchEngine() {
        override fun onAmbientModeChanged(inAmbientMode: Boolean) {
            super.onAmbientModeChanged(inAmbientMode)
            // Inside this branch the argument is always true, and entering ambient mode makes no
            // animateLogos call.
            if (!inAmbientMode) {
                (this.analogFace as KygoWatchFace).animateLogos(!inAmbientMode)
            }
        }

        override fun onCreate(holder: SurfaceHolder) {
            super.onCreate(holder)
            this.analogFace = KygoWatchFace.getInstance()
            setWatchFaceStyle(WatchFaceStyle.Builder(this@SKKygoWatchFaceService).setStatusBarGravity(16).build())
            setFramesPerSecond(1)
            KygoWatchFace.getInstance().running.set(true)
        }

        override fun onContextLoaded(context: Context) {
            val batteryDisplayBounds = ComplicationImages.makeRect(0.5f, 0.9014423f, 0.28846154f, 0.1923077f)
            val batteryCompl = ComplicationList(context, this)
            batteryCompl.addComplication(3, complicationTypes, batteryDisplayBounds)
            // The default provider is attached before applyComplications, and its ComponentName is
            // built from the application context.
            batteryCompl.setDefaultProvider(3, ComponentName(this@SKKygoWatchFaceService.getApplicationContext(), SKBatteryProviderService::class.java), 3)
            batteryCompl.applyComplications()
            this.complicationStore = batteryCompl
            // The slot stays registered with its default provider but is flagged disabled once it
            // is in complicationStore.
            this.complicationStore.getComplication(3).enabled = false
        }

        override fun hasComplications(): Boolean {
            return true
        }
    }

    companion object {
        /**
         * This is the only type list used, and it is passed for slot 3.
         */
        @JvmField
        val complicationTypes = intArrayOf(3)
    }

    override fun onCreateEngine(): KygoEngine {
        return KygoEngine()
    }
}
