/*
 * Runs a GLES2 digital watch face that draws through the shared Digital3Renderer singleton at one
 * frame per second. onCreate also pushes a decomposition built by the companion object.
 * onContextLoaded registers three complication slots (5, 8 and 4) and their default providers, and
 * onComplicationsReady later re-anchors the image panels of slots 5 and 8 and gives each its own
 * text layout. Every incoming complication update has any "BPM" removed from its short text, is
 * stored with the current time, and triggers a redraw.
 */
package com.solrerio.wearables.sk.faces.digital3

import android.content.ComponentName
import android.content.Context
import android.graphics.PointF
import android.support.wearable.complications.ComplicationData
import android.support.wearable.complications.ComplicationText
import android.support.wearable.watchface.Gles2WatchFaceService
import android.support.wearable.watchface.WatchFaceStyle
import android.support.wearable.watchface.decomposition.FontComponent
import android.support.wearable.watchface.decomposition.ImageComponent
import android.support.wearable.watchface.decomposition.NumberComponent
import android.support.wearable.watchface.decomposition.WatchFaceDecomposition
import android.text.format.DateFormat
import android.view.SurfaceHolder

import app.complication.ComplicationDisplayMode
import app.complication.ComplicationImages
import app.complication.ComplicationList
import app.complication.render.TileLayout
import app.device.BrandDetector
import app.watch.DecomposableUtil
import app.gl.TextSprite
import app.watchface2.CommonWatchFaceService
import app.watchface.digital3.Digital3Renderer

import com.solrerio.common.complication.provider.ActivityProviderService
import com.solrerio.wearables.hrm.engine.HeartRateComplicationService
import com.solrerio.wearables.sk.R

class SKDigital3WatchFaceService : CommonWatchFaceService() {
    private inner class Digital3Engine : WatchEngine() {

        override fun onCreate(holder: SurfaceHolder) {
            super.onCreate(holder)
            analogFace = Digital3Renderer.getInstance()
            // Accepting tap events lets touches on the complication slots reach the engine.
            setWatchFaceStyle(WatchFaceStyle.Builder(this@SKDigital3WatchFaceService).setAcceptsTapEvents(true).setStatusBarGravity(48).build())
            setFramesPerSecond(1)
            // The running flag is set on the same singleton that was just assigned to analogFace.
            Digital3Renderer.getInstance().running.set(true)
            // The decomposition is built here from the service context, so the 24-hour setting is
            // read only when the engine is created.
            updateDecomposition(SKDigital3WatchFaceService.Companion.createDecomposition(this@SKDigital3WatchFaceService))
        }

        /**
         * This relies on onContextLoaded having built complicationStore with ids 5 and 8.
         */
        override fun onComplicationsReady(context: Context) {
            val topCompl = this.complicationStore.getComplication(5)
            val topPanel = topCompl.imagePanel
            // The top and bottom anchors mirror each other around 0.5 (0.675 + 0.325 = 1), and the
            // small panels use the same pair as xRatio.
            topPanel.anchorY = 0.675f
            topPanel.updateLayout()
            val topSmallPanel = this.complicationStore.getComplication(5).smallImagePanel
            topSmallPanel.xRatio = 0.675f
            topSmallPanel.layout()
            val topTextRenderer = this.complicationStore.getComplication(5)
            // Each slot gets a fresh TileLayout from createShortTextRenderer, bounded to that
            // slot's own bounds, so the two text layouts never share state.
            topTextRenderer.primaryText = createShortTextRenderer(context)
            topTextRenderer.primaryText.setBounds(topTextRenderer.bounds)
            val botCompl = this.complicationStore.getComplication(8)
            val botPanel = botCompl.imagePanel
            botPanel.anchorY = 0.325f
            botPanel.updateLayout()
            val botSmallPanel = this.complicationStore.getComplication(8).smallImagePanel
            botSmallPanel.xRatio = 0.325f
            botSmallPanel.layout()
            val botTextRenderer = this.complicationStore.getComplication(8)
            botTextRenderer.primaryText = createShortTextRenderer(context)
            botTextRenderer.primaryText.setBounds(botTextRenderer.bounds)
        }

        override fun onContextLoaded(context: Context) {
            // Both display rects share their first, third and fourth values and differ only in the
            // second (0.441 against 0.615), which places slot 8 below slot 5.
            val topDisplayBounds = ComplicationImages.makeRect(0.17948718f, 0.44102564f, 0.30769232f, 0.25641027f)
            val bottomDisplayBounds = ComplicationImages.makeRect(0.17948718f, 0.61538464f, 0.30769232f, 0.25641027f)
            val bottomTouchBounds = ComplicationImages.makeRect(0.5f, 0.5f, 0.15384616f, 0.15384616f)
            val topCompl = ComplicationList(context, this)
            topCompl.addComplication(5, SKDigital3WatchFaceService.Companion.complicationTypes, topDisplayBounds)
            topCompl.addComplication(8, SKDigital3WatchFaceService.Companion.complicationTypes, bottomDisplayBounds)
            // Slot 4 takes its own type list and the touch rect, and onComplicationsReady gives it
            // no panel or text setup.
            topCompl.addComplication(4, intArrayOf(5), bottomTouchBounds)
            // applyComplications runs once, after all three slots are added and before the list
            // becomes complicationStore and receives its defaults.
            topCompl.applyComplications()
            this.complicationStore = topCompl
            this.complicationStore.listener.setDefaultSystemComplicationProvider(5, 2, 3)
            // Slot 8 defaults to this package's heart-rate service when the device reports a
            // sensor, and otherwise falls back to a system provider.
            if (BrandDetector.hasHeartRateSensor(context)) {
                this.complicationStore.setDefaultProvider(8, ComponentName(this@SKDigital3WatchFaceService, HeartRateComplicationService::class.java), 3)
            } else {
                this.complicationStore.listener.setDefaultSystemComplicationProvider(8, 7, 3)
            }
            this.complicationStore.setDefaultProvider(4, ComponentName(this@SKDigital3WatchFaceService, ActivityProviderService::class.java), 5)
        }

        override fun onComplicationDataUpdate(id: Int, data: ComplicationData) {
            var updatedData = data
            // The text is resolved at time 0 with the service as context, and shortText is null
            // when the data carries no short text.
            val shortText = data.shortText?.getText(this@SKDigital3WatchFaceService, 0)?.toString()
            var updatedShortText = shortText
            if (updatedShortText != null) {
                // Drop the "BPM" unit (any case) from the short text
                updatedShortText = updatedShortText.splitToSequence("BPM", ignoreCase = true).joinToString("")
            }
            // A new ComplicationData is built only when something was removed, so text without the
            // unit passes through as the original object.
            if (shortText != null && shortText != updatedShortText) {
                updatedData = ComplicationData.Builder(data).setShortText(ComplicationText.plainText(updatedShortText)).build()
            }
            // Provider info for this slot is re-requested on every data update, and init runs
            // before each retrieval.
            this.providerRetriever.init()
            this.providerRetriever.retrieveProviderInfo(this.providerInfoCallback, this.serviceName, id)
            // The update is stamped with wall-clock time, and invalidate then schedules a redraw.
            this.complicationStore.updateComplication(id, updatedData, System.currentTimeMillis())
            invalidate()
        }

        /**
         * Each call returns a new layout with both label sprites on the same bold font file. Both
         * labels are 0.27 high and 0.25 wide and differ only in Y (bottom 0.3, top 0.6).
         * autoLayout is on and the icon is favoured.
         */
        fun createShortTextRenderer(resources: Context?): TileLayout {
            return TileLayout().apply {
                this.titleSprite.setFont(resources, "common/fonts/Skagen-Bold.otf")
                this.subtitleSprite.setFont(resources, "common/fonts/Skagen-Bold.otf")
                this.iconYRatio = 0.43f
                this.iconXRatio = 0.5f
                this.iconHeightRatio = 0.27f
                this.iconWidthRatio = 0.3f
                // Beside an icon the title keeps the bottom label slot, and two labels keep the
                // title on top.
                this.swapLabels = false
                this.separateLabels = false
                this.bottomLabelXRatio = 0.5f
                this.bottomLabelYRatio = 0.3f
                this.bottomLabelHeightRatio = 0.27f
                this.bottomLabelWidthRatio = 0.25f
                this.bottomAlignment = TextSprite.Alignment.CenterXTop
                this.topLabelXRatio = 0.5f
                this.topLabelYRatio = 0.6f
                this.topLabelHeightRatio = 0.27f
                this.topLabelWidthRatio = 0.25f
                this.topAlignment = TextSprite.Alignment.CenterXTop
                this.bodyXRatio = 0.5f
                this.bodyYRatio = 0.5f
                this.centerWidthRatio = 0.25f
                this.centerHeightRatio = 0.2f
                this.centerXRatio = 0.5f
                this.centerYRatio = 0.5f
                this.centerAlignment = TextSprite.Alignment.CenterXY
                this.autoLayout = true
                this.displayMode = ComplicationDisplayMode.FAVOR_ICON
            }
        }

        override fun updateLocationPermission(hasLocationPermission: Boolean) {
            super.updateLocationPermission(hasLocationPermission)
            // The cast holds only while analogFace is the Digital3Renderer assigned in onCreate.
            val digitalWatchFace = analogFace as Digital3Renderer
            // Sprite animation restarts only when the renderer reports visible2, but the redraw is
            // requested either way.
            if (digitalWatchFace.visible2) {
                digitalWatchFace.setSpriteAnimating(true)
            }
            invalidate()
        }

        override fun hasComplications(): Boolean {
            return true
        }

        override fun isComplicationsEnabled(): Boolean {
            return true
        }
    }

    companion object {
        @JvmField
        val complicationTypes = intArrayOf(3)

        @JvmStatic
        fun createDecomposition(context: Context): WatchFaceDecomposition {
            // The background uses z-order 1, below the two number components at 4 and 5.
            val combinedBkg = ImageComponent.Builder().setComponentId(1).setZOrder(1).setImage(DecomposableUtil.INSTANCE.createIconFromResource(context, R.drawable.black390, 390)).build()

            // One font component with ten digits from the strip image serves both number
            // components.
            val labelFont = FontComponent.Builder().setComponentId(2).setImage(DecomposableUtil.INSTANCE.createIconFromFile(context, "sk_digital3/font/digits_decomposable.png", 0, 0, 416f, 10)).setDigitCount(10).build()
            // The builder style depends on the 24-hour setting at build time, and two minimum
            // digits pad a single-digit hour, so 9 shows as "09".
            val hourTensValue = NumberComponent.Builder(if (DateFormat.is24HourFormat(context)) 4 else 3).setComponentId(3).setZOrder(4).setFontComponent(labelFont).setPosition(PointF(0.26442307f, 0.14423077f)).setMinDigitsShown(2).build() as NumberComponent
            // This component shares the hour's X position but sits lower (Y 0.517 against 0.144),
            // and it sets no minimum digit count.
            val minuteOnesValue = NumberComponent.Builder(2).setComponentId(5).setZOrder(5).setFontComponent(labelFont).setPosition(PointF(0.26442307f, 0.5168269f)).build()
            val decomposition = WatchFaceDecomposition.Builder().addImageComponents(*arrayOf<ImageComponent>(combinedBkg)).addFontComponents(*arrayOf<FontComponent>(labelFont)).addNumberComponents(*arrayOf<NumberComponent>(hourTensValue, minuteOnesValue)).build()
            return decomposition
        }
    }

    /**
     * Each call creates a new engine instance.
     */
    override fun onCreateEngine(): Gles2WatchFaceService.Engine {
        return Digital3Engine()
    }
}
