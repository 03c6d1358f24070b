/*
 * Defines a watch face service whose engine draws with DanishStarFaceRenderer and shows two
 * complication slots, 2 and 3. onCreate installs the renderer, sets the style and a
 * one-frame-per-second rate, and marks the renderer as running. onContextLoaded builds the slot
 * list with bounds and default providers and stores it in complicationStore. onComplicationsReady
 * then gives each slot rotated bold text. Leaving ambient mode or becoming visible resets the
 * renderer's tick count and starts its animation.
 */
package com.solrerio.wearables.sk.faces.denishstar

import android.content.ComponentName
import android.content.Context
import android.support.wearable.watchface.WatchFaceStyle
import android.view.Gravity
import android.view.SurfaceHolder
import app.complication.ComplicationDisplayMode
import app.complication.ComplicationImages
import app.complication.ComplicationList
import app.watchface2.CommonWatchFaceService
import app.watchface.element.RotatedTextElement
import app.style.DanishStarFaceRenderer
import com.solrerio.wearables.sk.complication.provider.SKBatteryProviderService

class SKDanishStarWatchFaceService : CommonWatchFaceService() {
    inner class WatchFaceEngine : WatchEngine() {

        override fun hasComplications(): Boolean { return true }

        /**
         * Reads slots 2 and 3 from complicationStore, which onContextLoaded assigns. Both slots get
         * the same font and label flags. They differ only in offsets and variant.
         */
        override fun onComplicationsReady(context: Context) {
            val topComplication = this.complicationStore.getComplication(2)
            val topText = RotatedTextElement(context)
            topText.offsetX = 0.1f
            topText.offsetY = 0.2f
            topText.label.setFont(context, "common/fonts/Skagen-Bold.otf")
            topText.displayMode = ComplicationDisplayMode.FAVOR_TITLE
            topText.swapLabels = true
            topText.separateLabels = true
            // layoutRects runs after all the settings above, and setBounds then gives the element
            // the slot's bounds.
            topText.layoutRects()
            topComplication.primaryText = topText
            topComplication.primaryText.setBounds(topComplication.bounds)
            (this.complicationStore.getComplication(2)
                .primaryText as RotatedTextElement).variant = 2

            // Slot 3 repeats slot 2's steps; its variant 3 matches its slot id, just as slot 2
            // uses variant 2.
            val bottomComplication = this.complicationStore.getComplication(3)
            val bottomText = RotatedTextElement(context)
            bottomText.offsetX = 0.8f
            bottomText.offsetY = 0.9f
            bottomText.label.setFont(context, "common/fonts/Skagen-Bold.otf")
            bottomText.displayMode = ComplicationDisplayMode.FAVOR_TITLE
            bottomText.swapLabels = true
            bottomText.separateLabels = true
            bottomText.layoutRects()
            bottomComplication.primaryText = bottomText
            bottomComplication.primaryText.setBounds(bottomComplication.bounds)
            (this.complicationStore.getComplication(3)
                .primaryText as RotatedTextElement).variant = 3
        }

        override fun onContextLoaded(context: Context) {
            // Both rectangles share the last two arguments, 0.38546255 and 0.22026432; the first
            // two move the bottom slot by 0.07 and about 0.2423 (0.5947136 - 0.3524229).
            val topBounds = ComplicationImages.makeRect(0.58f, 0.3524229f, 0.38546255f, 0.22026432f)
            val bottomBounds =
                ComplicationImages.makeRect(0.65f, 0.5947136f, 0.38546255f, 0.22026432f)
            val complications =
                ComplicationList(context, this)
            // Both slots receive the same complicationIds array from the companion object.
            complications.addComplication(2, SKDanishStarWatchFaceService.complicationIds, topBounds)
            complications.addComplication(3, SKDanishStarWatchFaceService.complicationIds, bottomBounds)
            // Slot 2 defaults to SKBatteryProviderService.
            complications.setDefaultProvider(
                2,
                ComponentName(this@SKDanishStarWatchFaceService, SKBatteryProviderService::class.java),
                3
            )
            complications.listener.setDefaultSystemComplicationProvider(
                3,
                2,
                3
            )
            // complicationStore is replaced only after applyComplications, and the getComplication
            // calls in onComplicationsReady read this list.
            complications.applyComplications()
            this.complicationStore = complications
        }

        override fun onAmbientModeChanged(inAmbientMode: Boolean) {
            super.onAmbientModeChanged(inAmbientMode)
            // Only leaving ambient mode restarts the animation from tick 0; entering it does
            // nothing beyond super. Because inAmbientMode is false in this branch, setAnimating
            // always receives true.
            if (!inAmbientMode) {
                (this.analogFace as DanishStarFaceRenderer).tickCount = 0
                (this.analogFace as DanishStarFaceRenderer).setAnimating(!inAmbientMode)
            }
        }

        override fun onCreate(holder: SurfaceHolder) {
            super.onCreate(holder)
            // The ambient and visibility handlers cast analogFace to DanishStarFaceRenderer, so it
            // must hold this renderer.
            this.analogFace = DanishStarFaceRenderer.getInstance()

            this.setWatchFaceStyle(
                WatchFaceStyle.Builder(this@SKDanishStarWatchFaceService)
                    .setAcceptsTapEvents(true)
                    .setStatusBarGravity(Gravity.TOP).build()
            )

            // Base rate is one frame per second, and the renderer's running flag is set.
            this.setFramesPerSecond(1)
            DanishStarFaceRenderer.getInstance().running.set(true)
        }

        override fun updateLocationPermission(visible: Boolean) {
            super.updateLocationPermission(visible)
            // Becoming visible restarts the animation just as leaving ambient mode does; becoming
            // invisible changes nothing here beyond super.
            if (visible) {
                (this.analogFace as DanishStarFaceRenderer).tickCount = 0
                (this.analogFace as DanishStarFaceRenderer).setAnimating(visible)
            }
        }
    }

    companion object {
        @JvmField
        val complicationIds = intArrayOf(3)
    }

    /**
     * Each call creates a new engine, typed as WatchFaceEngine rather than the base engine type.
     */
    override fun  onCreateEngine(): WatchFaceEngine {
        return WatchFaceEngine()
    }
}
