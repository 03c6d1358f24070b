/*
 * Runs a watch face whose engine draws through the shared WatchFaceRenderer singleton and shows
 * two complications, ids 2 and 3. onContextLoaded builds the ComplicationList with both rectangles
 * and stores it in complicationStore. onComplicationsReady then reads that store to reposition
 * each complication's image panels and give it an AlignedTextElement as primary text. Step counts
 * passed to checkDailyGoal become a goal fraction, which the renderer receives as progress.
 */
package com.solrerio.wearables.sk.faces.four25;

import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.complication.ComplicationDisplayMode;
import app.complication.ComplicationImages;
import app.complication.ComplicationList;
import app.complication.render.ComplicationRenderer2;
import app.complication.render.IconLayoutState;
import app.complication.render.TileIcon;
import app.watchface2.CommonWatchFaceService;
import app.watchface.element.AlignedTextElement;
import app.watchface.render.WatchFaceRenderer;

import com.solrerio.common.ui.activity.FitnessGoalActivity;

public class SKFour25WatchFaceService extends CommonWatchFaceService {
    private static final String TAG = SKFour25WatchFaceService.class.getSimpleName();

    /**
     * The same array is passed for both complications in onContextLoaded.
     */
    public final int[] complicationSlots = new int[]{3, 6, 7};

    @Override
    public Four25Engine onCreateEngine() {
        return new Four25Engine();
    }

    private class Four25Engine extends CommonWatchFaceService.WatchEngine {

        /**
         * Expects complicationStore to already hold ids 2 and 3. The anchors 0.675 and 0.325
         * mirror each other about 0.5, and each panel is laid out again after its anchor
         * is set.
         */
        @Override
        public void onComplicationsReady(Context context) {
            IconLayoutState imagePanel = complicationStore.getComplication(2).imagePanel;
            imagePanel.anchorY = 0.675F;
            imagePanel.updateLayout();
            TileIcon iconLayout = complicationStore.getComplication(2).smallImagePanel;
            iconLayout.yRatio = 0.675F;
            iconLayout.layout();
            ComplicationRenderer2 topComplication = complicationStore.getComplication(2);
            // The new text element gets the complication's bounds below, so its text is laid out
            // in the same rectangle as the complication.
            AlignedTextElement topText = new AlignedTextElement(context);
            topText.setAlignment(85);
            topText.displayMode = ComplicationDisplayMode.FAVOR_ICON;
            topText.updateText();
            topComplication.primaryText = topText;
            topComplication.primaryText.setBounds(topComplication.bounds);

            IconLayoutState imagePanel2 = complicationStore.getComplication(3).imagePanel;
            imagePanel2.anchorY = 0.325F;
            imagePanel2.updateLayout();
            TileIcon iconLayout2 = complicationStore.getComplication(3).smallImagePanel;
            iconLayout2.yRatio = 0.325F;
            iconLayout2.layout();
            ComplicationRenderer2 bottomComplication = complicationStore.getComplication(3);
            AlignedTextElement bottomText = new AlignedTextElement(context);
            bottomText.setAlignment(85);
            bottomText.displayMode = ComplicationDisplayMode.FAVOR_ICON;
            bottomText.updateText();
            bottomComplication.primaryText = bottomText;
            bottomComplication.primaryText.setBounds(bottomComplication.bounds);
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);

            // The engine draws with the shared singleton, the same instance the configuration
            // activity changes, so those changes reach this face.
            this.analogFace = WatchFaceRenderer.getInstance();

            setWatchFaceStyle(new WatchFaceStyle.Builder(SKFour25WatchFaceService.this)
                    .setStatusBarGravity(Gravity.TOP)
                    .setAcceptsTapEvents(true)
                    .build());

            setFramesPerSecond(1);

            WatchFaceRenderer.getInstance().running.set(true);
        }

        @Override
        public void onContextLoaded(Context context) {
            // Both rectangles share their x, width and height values, and their y values add up to
            // 1 (0.21538462 + 0.7846154), so they mirror each other about the middle.
            RectF heartRateRect = ComplicationImages.makeRect(0.5F, 0.21538462F, 0.24102564F, 0.12307692F);
            RectF progressRect = ComplicationImages.makeRect(0.5F, 0.7846154F, 0.24102564F, 0.12307692F);

            ComplicationList complications = new ComplicationList(context, this);
            complications.addComplication(2, complicationSlots, heartRateRect);
            complications.addComplication(3, complicationSlots, progressRect);
            complications.applyComplications();

            // complicationStore must be set here before onComplicationsReady runs, because that
            // method reads ids 2 and 3 from it.
            this.complicationStore = complications;
        }

        @Override
        public void checkDailyGoal(int steps) {
            super.checkDailyGoal(steps);
            // This is float division: 5000 steps against a goal of 10000 gives 0.5, and steps
            // above the goal give more than 1. A goal of 0 gives Infinity (NaN at 0 steps) instead
            // of an exception.
            float progress = (float) steps / FitnessGoalActivity.getStepGoal(SKFour25WatchFaceService.this);
            ((WatchFaceRenderer) analogFace).setProgress(progress);
        }

        @Override
        public boolean hasComplications() {
            return true;
        }

        @Override
        public boolean isComplicationsEnabled() {
            return true;
        }

        private Four25Engine() {
        }
    }
}
