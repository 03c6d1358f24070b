/*
 * Builds the heart-rate dial watch face: the engine lays out four complication slots, gives each a
 * default provider (weather, activity, battery and heart rate), and then restyles each slot's text
 * once the slots exist. Drawing goes to the HeartRateWatchFace singleton, which onCreate installs
 * and marks as running, and which the configuration activity also reads and passes on. The
 * framework calls the hooks in order: onContextLoaded must fill complicationStore before
 * onComplicationsReady reads the slots back, and the ids 0, 4, 1 and 2 must match in both.
 */
package com.solrerio.wearables.sk.faces.heartratedial;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.watchface2.CommonWatchFaceService;
import app.watchface.element.AlignedTextElement;
import app.watchface.element.StatusTextElement;
import app.watchface.heartrate.HeartRateWatchFace;
import app.complication.ComplicationDisplayMode;
import app.complication.ComplicationImages;
import app.complication.ComplicationList;
import app.complication.render.ComplicationRenderer2;
import app.complication.render.IconLayoutState;
import app.complication.render.TileIcon;
import app.device.BrandDetector;

import com.solrerio.common.complication.provider.ActivityProviderService;
import com.solrerio.wearables.hrm.engine.HeartRateComplicationService;
import com.solrerio.wearables.sk.complication.provider.SKBatteryProviderService;

public class SKHeartRateDialWatchFaceService extends CommonWatchFaceService {

    static {
        SKHeartRateDialWatchFaceService.class.getSimpleName();
    }

    // Complication data types accepted by every slot
    public final int[] complicationIds = {3, 6, 7};

    @Override
    public HeartRateDialEngine onCreateEngine() {
        return new HeartRateDialEngine();
    }

    /**
     * Sets up slots in two passes: geometry and providers first, then renderer text styling once
     * the framework reports the slots ready.
     */
    private class HeartRateDialEngine extends WatchEngine {

        @Override
        public void onContextLoaded(Context context) {
            // The three lower slots share the second, third and fourth arguments and differ only
            // in the first; left and right sit 0.3192 either side of the center's 0.5. The
            // heart-rate slot uses equal third and fourth values and a smaller second value.
            RectF rectLeft = ComplicationImages.makeRect(0.18076923f, 0.71282053f, 0.24102564f, 0.092307694f);
            RectF rectCenter = ComplicationImages.makeRect(0.5f, 0.71282053f, 0.24102564f, 0.092307694f);
            RectF rectRight = ComplicationImages.makeRect(0.8192308f, 0.71282053f, 0.24102564f, 0.092307694f);
            RectF rectHeartRate = ComplicationImages.makeRect(0.83589745f, 0.33461538f, 0.15897436f, 0.15897436f);

            // Slot ids do not follow screen order: 0 is left, 4 is center, 1 is right and 2 is
            // heart rate, and every later lookup uses these ids.
            ComplicationList complicationList = new ComplicationList(context, this);
            complicationList.addComplication(0, complicationIds, rectLeft);
            complicationList.addComplication(4, complicationIds, rectCenter);
            complicationList.addComplication(1, complicationIds, rectRight);
            complicationList.addComplication(2, complicationIds, rectHeartRate);
            // Every default provider is paired with type 3, one of the accepted types; the weather
            // component depends on the BrandDetector check for this context.
            complicationList.setDefaultProvider(0, ComplicationImages.weatherProviderComponent(BrandDetector.getInstance().isChinaEdition(context)), 3);
            complicationList.setDefaultProvider(4, new ComponentName(SKHeartRateDialWatchFaceService.this, ActivityProviderService.class), 3);
            complicationList.setDefaultProvider(1, new ComponentName(SKHeartRateDialWatchFaceService.this, SKBatteryProviderService.class), 3);
            complicationList.setDefaultProvider(2, new ComponentName(SKHeartRateDialWatchFaceService.this, HeartRateComplicationService.class), 3);
            // Runs after all slots and defaults are registered, so it sees the complete list.
            complicationList.applyComplications();
            this.complicationStore = complicationList;
            // The heart-rate slot gets a slot and a default provider but is then switched off
            // through its renderer; this line reads the slot from complicationStore, so it must
            // follow the assignment above.
            this.complicationStore.getComplication(2).enabled = false;
        }

        @Override
        public void onComplicationsReady(Context context) {
            IconLayoutState arrayOfState;
            // Slots 0, 4 and 1 get identical treatment: both icon panels move to 0.325 and are
            // laid out again, and the text renderer is replaced. Each field is set before its
            // layout call, so the layout uses the new value.
            arrayOfState = complicationStore.getComplication(0).imagePanel;
            arrayOfState.anchorY = 0.325f;
            arrayOfState.updateLayout();
            TileIcon iconLayoutState = complicationStore.getComplication(0).smallImagePanel;
            iconLayoutState.yRatio = 0.325f;
            iconLayoutState.layout();
            ComplicationRenderer2 complicationRenderer2 = complicationStore.getComplication(0);
            // Each slot gets its own text element with alignment 5, no character margin and
            // FAVOR_ICON mode, sized to the renderer's bounds right after assignment.
            AlignedTextElement localAlignedTextElement = new AlignedTextElement(context);
            localAlignedTextElement.setAlignment(5);
            localAlignedTextElement.charMargin = 0;
            localAlignedTextElement.displayMode = ComplicationDisplayMode.FAVOR_ICON;
            complicationRenderer2.primaryText = localAlignedTextElement;
            complicationRenderer2.primaryText.setBounds(complicationRenderer2.bounds);

            arrayOfState = complicationStore.getComplication(4).imagePanel;
            arrayOfState.anchorY = 0.325f;
            arrayOfState.updateLayout();
            iconLayoutState = complicationStore.getComplication(4).smallImagePanel;
            iconLayoutState.yRatio = 0.325f;
            iconLayoutState.layout();
            complicationRenderer2 = complicationStore.getComplication(4);
            AlignedTextElement localAlignedTextElement1 = new AlignedTextElement(context);
            localAlignedTextElement1.setAlignment(5);
            localAlignedTextElement1.charMargin = 0;
            localAlignedTextElement1.displayMode = ComplicationDisplayMode.FAVOR_ICON;
            complicationRenderer2.primaryText = localAlignedTextElement1;
            complicationRenderer2.primaryText.setBounds(complicationRenderer2.bounds);

            arrayOfState = complicationStore.getComplication(1).imagePanel;
            arrayOfState.anchorY = 0.325f;
            arrayOfState.updateLayout();
            iconLayoutState = complicationStore.getComplication(1).smallImagePanel;
            iconLayoutState.yRatio = 0.325f;
            iconLayoutState.layout();
            complicationRenderer2 = complicationStore.getComplication(1);
            AlignedTextElement localAlignedTextElement2 = new AlignedTextElement(context);
            localAlignedTextElement2.setAlignment(5);
            localAlignedTextElement2.charMargin = 0;
            localAlignedTextElement2.displayMode = ComplicationDisplayMode.FAVOR_ICON;
            complicationRenderer2.primaryText = localAlignedTextElement2;
            complicationRenderer2.primaryText.setBounds(complicationRenderer2.bounds);

            // The heart-rate slot keeps its panels and only gets a StatusTextElement sized to its
            // bounds.
            complicationRenderer2 = complicationStore.getComplication(2);
            complicationRenderer2.primaryText = new StatusTextElement(context);
            complicationRenderer2.primaryText.setBounds(complicationRenderer2.bounds);
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            // The base engine setup runs before the face and style are applied.
            super.onCreate(holder);
            analogFace = HeartRateWatchFace.getInstance();
            setWatchFaceStyle((new WatchFaceStyle.Builder(SKHeartRateDialWatchFaceService.this)).setAcceptsTapEvents(true).setStatusBarGravity(Gravity.BOTTOM).build());
            setFramesPerSecond(1);
            HeartRateWatchFace.getInstance().running.set(true);
        }

        @Override
        public boolean hasComplications() { return true; }

    }

}
