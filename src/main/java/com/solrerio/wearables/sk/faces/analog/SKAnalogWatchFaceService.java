/*
 * Sets up the SK_Analog watch face engine: three complication slots, their default data providers,
 * their text layout, and the link between step progress and the analog renderer. onContextLoaded
 * builds a ComplicationList with the slot bounds and defaults and stores it in complicationStore.
 * onComplicationsReady reads those renderers back by slot index 0, 1 and 2 to attach text elements
 * and adjust the left slot's icon. onCreate binds the engine to the AnalogFaceRenderer singleton,
 * and checkDailyGoal passes a step ratio to that same renderer.
 */
package com.solrerio.wearables.sk.faces.analog;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.watchface2.CommonWatchFaceService;
import app.watchface.element.AlignedTextElement;
import app.watchface.analog.AnalogFaceRenderer;
import app.complication.ComplicationDisplayMode;
import app.complication.ComplicationImages;
import app.complication.ComplicationList;
import app.complication.render.ComplicationRenderer2;
import app.complication.render.IconLayoutState;
import app.complication.render.TileIcon;

import com.solrerio.common.ui.activity.FitnessGoalActivity;
import com.solrerio.wearables.sk.complication.provider.SKBatteryProviderService;
import com.solrerio.wearables.sk.complication.provider.SKDateProviderService;

public class SKAnalogWatchFaceService extends CommonWatchFaceService {
    private static final String TAG = SKAnalogWatchFaceService.class.getSimpleName();

    /**
     * Passed unchanged as the second argument of each addComplication call, so all three slots
     * receive the same array.
     */
    public final int[] complicationIds = { 3, 6, 7 };

    @Override
    public SKAnalogWatchFaceService.WatchFaceEngine onCreateEngine() {
        return new SKAnalogWatchFaceService.WatchFaceEngine();
    }

    private class WatchFaceEngine extends CommonWatchFaceService.WatchEngine {

        public WatchFaceEngine() {
            super();
        }

        @Override
        public boolean isComplicationsEnabled() {
            return true;
        }

        @Override
        public boolean hasComplications() {
            return true;
        }

        @Override
        public void onContextLoaded(Context context) {
            // The last two values are the same for all three slots, so the slots share one size.
            // The second values of top and bottom add up to 1.0 (0.21538462 + 0.7846154), which
            // places them symmetrically about 0.5, the left slot's second value.
            RectF normalizedTopBounds = ComplicationImages.makeRect(0.5F, 0.21538462F, 0.24615385F, 0.12307692F);
            RectF normalizedLeftBounds = ComplicationImages.makeRect(0.25128207F, 0.5F, 0.24615385F, 0.12307692F);
            RectF normalizedBottomBounds = ComplicationImages.makeRect(0.5F, 0.7846154F, 0.24615385F, 0.12307692F);

            ComplicationList cl = new ComplicationList(context, this);

            // Slot indices 0, 1 and 2 are the keys that getComplication uses in
            // onComplicationsReady.
            cl.addComplication(0, complicationIds, normalizedTopBounds);
            cl.addComplication(1, complicationIds, normalizedLeftBounds);
            cl.addComplication(2, complicationIds, normalizedBottomBounds);

            // Slot 0 defaults to a system provider, while slots 1 and 2 default to this app's date
            // and battery provider services. All three request short-text data.
            cl.listener.setDefaultSystemComplicationProvider(0, 5,
                    android.support.wearable.complications.ComplicationData.TYPE_SHORT_TEXT);

            ComponentName dateComponent =
                    new ComponentName(getApplicationContext(),
                            SKDateProviderService.class);

            ComponentName batteryComponent =
                    new ComponentName(getApplicationContext(),
                            SKBatteryProviderService.class);

            cl.setDefaultProvider(1, dateComponent,
                    android.support.wearable.complications.ComplicationData.TYPE_SHORT_TEXT);
            cl.setDefaultProvider(2, batteryComponent,
                    android.support.wearable.complications.ComplicationData.TYPE_SHORT_TEXT);

            // Runs after every slot and default is registered. The list is published to
            // complicationStore only after that, and onComplicationsReady reads it from there.
            cl.applyComplications();

            complicationStore = cl;
        }

        @Override
        public void onComplicationsReady(Context c) {
            // The three slots get identical text settings: alignment 5, all scales 0.334, icons
            // favoured. updateText() is called before the element is attached.
            ComplicationRenderer2 topComplication = complicationStore.getComplication(0);

            AlignedTextElement topPrimary = new AlignedTextElement(c);
            topPrimary.setAlignment(5);
            topPrimary.xFractionA = 0.334F;
            topPrimary.yFractionA = 0.334F;
            topPrimary.xFractionB = 0.334F;
            topPrimary.yFractionB = 0.334F;
            topPrimary.displayMode = ComplicationDisplayMode.FAVOR_ICON;
            topPrimary.updateText();

            topComplication.primaryText = topPrimary;
            topComplication.primaryText.setBounds(topComplication.bounds);

            // In the left slot, the image panel's anchorX and the small icon's xRatio both
            // use this 0.3125. Each is laid out again after the change.
            float iconRadiusFraction = 0.3125F;
            ComplicationRenderer2 leftComplication = complicationStore.getComplication(1);
            IconLayoutState iconLayout = leftComplication.imagePanel;
            iconLayout.anchorX = iconRadiusFraction;
            iconLayout.updateLayout();
            TileIcon icon = complicationStore.getComplication(1).smallImagePanel;
            icon.xRatio = iconRadiusFraction;
            icon.layout();

            // Fetches slot 1 again, the same renderer whose icon panels were adjusted just above.
            ComplicationRenderer2 leftComplicationCopy = complicationStore.getComplication(1);

            AlignedTextElement leftComplicationPrimaryText = new AlignedTextElement(c);
            leftComplicationPrimaryText.setAlignment(5);
            leftComplicationPrimaryText.xFractionA = 0.334F;
            leftComplicationPrimaryText.yFractionA = 0.334F;
            leftComplicationPrimaryText.xFractionB = 0.334F;
            leftComplicationPrimaryText.yFractionB = 0.334F;
            leftComplicationPrimaryText.displayMode = ComplicationDisplayMode.FAVOR_ICON;
            leftComplicationPrimaryText.updateText();

            leftComplicationCopy.primaryText = leftComplicationPrimaryText;
            leftComplicationCopy.primaryText.setBounds(leftComplicationCopy.bounds);

            ComplicationRenderer2 bottomComplication = complicationStore.getComplication(2);

            AlignedTextElement bottomComplicationPrimaryText = new AlignedTextElement(c);
            bottomComplicationPrimaryText.setAlignment(5);
            bottomComplicationPrimaryText.xFractionA = 0.334F;
            bottomComplicationPrimaryText.yFractionA = 0.334F;
            bottomComplicationPrimaryText.xFractionB = 0.334F;
            bottomComplicationPrimaryText.yFractionB = 0.334F;
            bottomComplicationPrimaryText.displayMode = ComplicationDisplayMode.FAVOR_ICON;
            bottomComplicationPrimaryText.updateText();

            bottomComplication.primaryText = bottomComplicationPrimaryText;
            bottomComplication.primaryText.setBounds(bottomComplication.bounds);
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);

            // Points analogFace at the shared renderer, the same instance that the config settings
            // and the config activity read and change.
            analogFace = AnalogFaceRenderer.getInstance();

            setWatchFaceStyle(new WatchFaceStyle.Builder(SKAnalogWatchFaceService.this)
                    .setAcceptsTapEvents(true)
                    .setStatusBarGravity(Gravity.TOP)
                    .build());

            // Redraws once per second, then marks the shared renderer as running.
            setFramesPerSecond(1);
            AnalogFaceRenderer.getInstance().running.set(true);
        }

        @Override
        public void checkDailyGoal(int stepGoalProgress) {
            super.checkDailyGoal(stepGoalProgress);
            float stepGoal = (float) FitnessGoalActivity.getStepGoal(SKAnalogWatchFaceService.this);
            // The goal is a plain ratio with no clamping: 5000 steps against a goal of 10000 gives
            // 0.5, and 12000 steps gives 1.2. A stored goal of 0 makes the float division give
            // infinity, or NaN at zero progress, instead of throwing.
            float goal = ((float) stepGoalProgress) / stepGoal;
            ((AnalogFaceRenderer) analogFace).setGoal(goal);
        }
    }
}
