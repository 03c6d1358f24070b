/*
 * Runs a digital watch face with three complication slots at fixed relative positions. When the
 * context loads, it registers slots 5, 8 and 10 and gives each a default provider: heart rate if
 * the device has the sensor and a system provider otherwise, then date, then battery. It then
 * applies them. When complications are ready, onComplicationsReady moves each slot's image panels
 * and replaces its text element. onCreate attaches the shared DigitalWatchFace singleton, which
 * checkDailyGoal later reads back through analogFace.
 */
package com.solrerio.wearables.sk.faces.digital;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.SurfaceHolder;

import app.complication.ComplicationDisplayMode;
import app.complication.ComplicationImages;
import app.complication.ComplicationList;
import app.complication.render.ComplicationRenderer2;
import app.complication.render.IconLayoutState;
import app.complication.render.TileIcon;
import app.device.BrandDetector;
import app.watchface2.CommonWatchFaceService;
import app.digital.DigitalWatchFace;
import app.watchface.element.AlignedTextElement;

import com.solrerio.common.ui.activity.FitnessGoalActivity;
import com.solrerio.wearables.hrm.engine.HeartRateComplicationService;
import com.solrerio.wearables.sk.complication.provider.SKBatteryProviderService;
import com.solrerio.wearables.sk.complication.provider.SKDateProviderService;

public class SKDigitalWatchFaceService extends CommonWatchFaceService {

    /**
     * All three slots accept the same three data types, since this one array is passed to every
     * addComplication call.
     */
    public final int[] supportedTypes = {
            ComplicationData.TYPE_SHORT_TEXT,
            ComplicationData.TYPE_ICON,
            ComplicationData.TYPE_SMALL_IMAGE
    };

    @Override
    public WatchFaceEngine onCreateEngine() {

        return new WatchFaceEngine();
    }

    private class WatchFaceEngine extends CommonWatchFaceService.WatchEngine {


        /**
         * The two left slots share their first makeRect value, and the two lower slots share their
         * second. All three share the last two values, so the slots are equal in size and line up
         * by column and row.
         */
        @Override
        public void onContextLoaded(final Context context) {
            // Upper left slot
            final RectF leftComplicationBounds = ComplicationImages.makeRect(
                    0.15384616F,
                    0.41538462F,
                    0.24102564F,
                    0.102564104F
            );
            // Lower left slot
            final RectF topComplicationBounds = ComplicationImages.makeRect(
                    0.15384616F,
                    0.5871795F,
                    0.24102564F,
                    0.102564104F
            );
            // Lower right slot
            final RectF rightComplicationBounds = ComplicationImages.makeRect(
                    0.84615386F,
                    0.5871795F,
                    0.24102564F,
                    0.102564104F
            );

            // The list is bound to this engine. Ids 5, 8 and 10 are the keys used again in
            // onComplicationsReady, so renumbering a slot here means renumbering it there too.
            final ComplicationList complicationStore = new ComplicationList(context, this);


            complicationStore.addComplication(5, SKDigitalWatchFaceService.this.supportedTypes, leftComplicationBounds);

            complicationStore.addComplication(8, SKDigitalWatchFaceService.this.supportedTypes, topComplicationBounds);

            complicationStore.addComplication(10, SKDigitalWatchFaceService.this.supportedTypes, rightComplicationBounds);

            // The list is stored on the engine before defaults are set, and onComplicationsReady
            // later reaches the slots through this field.
            this.complicationStore = complicationStore;

            // Slot 5 gets a default either way: the heart rate service when a sensor is present,
            // otherwise a system provider.
            if (BrandDetector.hasHeartRateSensor(context)) {
                complicationStore.setDefaultProvider(5, new ComponentName(SKDigitalWatchFaceService.this, HeartRateComplicationService.class), 3);

            } else {
                complicationStore.listener.setDefaultSystemComplicationProvider(5, 5, 3);
            }

            complicationStore.setDefaultProvider(8, new ComponentName(SKDigitalWatchFaceService.this, SKDateProviderService.class), 3);

            complicationStore.setDefaultProvider(10,new ComponentName(SKDigitalWatchFaceService.this, SKBatteryProviderService.class),3);

            // Applied last, so all three slots and their default providers are in place first.
            complicationStore.applyComplications();
        }

        @Override
        public void onCreate(final SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // The face is the shared singleton that the digital config activity also edits, so its
            // changes reach what this engine draws.
            this.analogFace = DigitalWatchFace.getInstance();

            // Status bar gravity 48 is Gravity.TOP, which places the status bar at the top of the
            // face. Tap events are accepted.
            this.setWatchFaceStyle(new WatchFaceStyle.Builder(SKDigitalWatchFaceService.this)
                    .setAcceptsTapEvents(true)
                    .setStatusBarGravity(48)
                    .build());
            this.setFramesPerSecond(1);

            // The shared face is marked running only after the style and frame rate are set.
            DigitalWatchFace.getInstance().running.set(true);
        }

        @Override
        public void updateLocationPermission(final boolean visible) {
            super.updateLocationPermission(visible);
            // Assumes the face set in onCreate is an app.watchface2.DigitalWatchFace. Any other face throws
            // ClassCastException here.
            final app.watchface2.DigitalWatchFace colorizableWatchFace = (app.watchface2.DigitalWatchFace) this.analogFace;
            // The sprite only starts when the face's visible2 flag is on; if it is off, nothing is
            // changed here.
            if (colorizableWatchFace.visible2) {
                colorizableWatchFace.setSpriteAnimating(true);
            }
        }

        @Override
        public void checkDailyGoal(final int value) {
            // The goal is passed as a float ratio of steps to the stored step goal. For example,
            // 7500 of 10000 gives 0.75. A stored goal of 0 makes the ratio Infinity, or NaN when
            // value is also 0.
            super.checkDailyGoal(value);
            ((DigitalWatchFace) this.analogFace).setGoal(value / (float) FitnessGoalActivity.getStepGoal(SKDigitalWatchFaceService.this));
        }

        @Override
        public boolean hasComplications() {
            // Fixed to true because all three slots are always registered in onContextLoaded.
            return true;
        }

        @Override
        public boolean isComplicationsEnabled() {
            return true;
        }

        @Override
        public void onComplicationsReady(final Context context) {
            // Upper left slot
            final IconLayoutState leftImagePanel = this.complicationStore.getComplication(5).imagePanel;
            // The upper slot's image panels get an anchor of 0.675, and both lower slots get
            // 0.325. Each value is set before updateLayout or layout runs, so the new anchor takes
            // effect.
            leftImagePanel.anchorY = 0.675F;
            leftImagePanel.updateLayout();
            final TileIcon leftSmallImagePanel = this.complicationStore.getComplication(5).smallImagePanel;
            leftSmallImagePanel.yRatio = 0.675F;
            leftSmallImagePanel.layout();
            final ComplicationRenderer2 leftComplication = this.complicationStore.getComplication(5);
            final AlignedTextElement leftText = new AlignedTextElement(context);
            // The upper slot uses alignment 80, while the lower left and lower right slots use 48
            // and 53, so the text in each slot is placed differently within its bounds.
            leftText.setAlignment(80);
            leftText.displayMode = ComplicationDisplayMode.FAVOR_ICON;
            leftComplication.primaryText = leftText;
            // The bounds are applied after the new text element is assigned, so the replacement
            // covers the slot.
            leftComplication.primaryText.setBounds(leftComplication.bounds);

            // Lower left slot
            final IconLayoutState topImagePanel = this.complicationStore.getComplication(8).imagePanel;
            // Same steps as the upper slot, with the lower anchor value and alignment 48.
            topImagePanel.anchorY = 0.325F;
            topImagePanel.updateLayout();
            final TileIcon topSmallImagePanel = this.complicationStore.getComplication(8).smallImagePanel;
            topSmallImagePanel.yRatio = 0.325F;
            topSmallImagePanel.layout();
            final ComplicationRenderer2 topComplication = this.complicationStore.getComplication(8);
            final AlignedTextElement topText = new AlignedTextElement(context);
            topText.setAlignment(48);
            topText.displayMode = ComplicationDisplayMode.FAVOR_ICON;
            topComplication.primaryText = topText;
            topComplication.primaryText.setBounds(topComplication.bounds);

            // Lower right slot
            final IconLayoutState rightImagePanel = this.complicationStore.getComplication(10).imagePanel;
            // Same steps as the lower left slot; only the alignment differs (53).
            rightImagePanel.anchorY = 0.325F;
            rightImagePanel.updateLayout();
            final TileIcon rightSmallImagePanel = this.complicationStore.getComplication(10).smallImagePanel;
            rightSmallImagePanel.yRatio = 0.325F;
            rightSmallImagePanel.layout();
            final ComplicationRenderer2 rightComplication = this.complicationStore.getComplication(10);
            final AlignedTextElement rightText = new AlignedTextElement(context);
            rightText.setAlignment(53);
            rightText.displayMode = ComplicationDisplayMode.FAVOR_ICON;
            rightComplication.primaryText = rightText;
            rightComplication.primaryText.setBounds(rightComplication.bounds);

        }
    }
}
