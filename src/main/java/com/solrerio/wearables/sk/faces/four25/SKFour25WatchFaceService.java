package com.solrerio.wearables.sk.faces.four25;

import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.complication.ComplicationDisplayMode;
import app.complication.ComplicationImages;
import app.complication.ComplicationList;
import app.wear.common.complication.render.ComplicationRenderer;
import app.complication.render.IconLayoutState;
import app.wear.common.complication.render.ImagePanel;
import app.wear.faces.kit.ComplicationWatchFaceService;
import app.watchface.element.AlignedTextElement;
import app.watchface.render.WatchFaceRenderer;

import com.solrerio.common.ui.activity.FitnessGoalActivity;

/**
 * Face with two complications, ids 2 and 3, both registered with the same complicationSlots array.
 */
public class SKFour25WatchFaceService extends ComplicationWatchFaceService {
    private static final String TAG = SKFour25WatchFaceService.class.getSimpleName();

    public final int[] complicationSlots = new int[]{3, 6, 7};

    @Override
    public Four25Engine onCreateEngine() {
        return new Four25Engine();
    }

    private class Four25Engine extends ComplicationWatchFaceService.WatchEngine {

        /**
         * Expects complicationStore to already hold ids 2 and 3. The anchors 0.675 and 0.325
         * mirror each other about 0.5, and each panel and layout calls update() after its anchor
         * is set.
         */
        @Override
        public void onComplicationsReady(Context context) {
            ImagePanel imagePanel = complicationStore.getComplication(2).imagePanel;
            imagePanel.anchorY = 0.675F;
            imagePanel.update();
            IconLayoutState iconLayout = complicationStore.getComplication(2).iconLayout;
            iconLayout.anchorY = 0.675F;
            iconLayout.update();
            ComplicationRenderer topComplication = complicationStore.getComplication(2);
            AlignedTextElement topText = new AlignedTextElement(context);
            topText.setTextSize(85);
            topText.displayMode = ComplicationDisplayMode.FAVOR_ICON;
            topText.update();
            // The new text element has no bounds of its own, so it takes the complication's bounds
            // right after being assigned.
            topComplication.primaryTextElement = topText;
            topComplication.primaryTextElement.setBounds(topComplication.bounds);

            ImagePanel imagePanel2 = complicationStore.getComplication(3).imagePanel;
            imagePanel2.anchorY = 0.325F;
            imagePanel2.update();
            IconLayoutState iconLayout2 = complicationStore.getComplication(3).iconLayout;
            iconLayout2.anchorY = 0.325F;
            iconLayout2.update();
            ComplicationRenderer bottomComplication = complicationStore.getComplication(3);
            AlignedTextElement bottomText = new AlignedTextElement(context);
            bottomText.setTextSize(85);
            bottomText.displayMode = ComplicationDisplayMode.FAVOR_ICON;
            bottomText.update();
            bottomComplication.primaryTextElement = bottomText;
            bottomComplication.primaryTextElement.setBounds(bottomComplication.bounds);
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);

            this.analogFace = WatchFaceRenderer.getInstance();

            setWatchFaceStyle(new WatchFaceStyle.Builder(SKFour25WatchFaceService.this)
                    .setStatusBarGravity(Gravity.TOP)
                    .setAcceptsTapEvents(true)
                    .build());

            // One frame per second.
            setFramesPerSecond(1);

            // Marked ready only after analogFace and the style are set.
            WatchFaceRenderer.getInstance().ready.set(true);
        }

        @Override
        public void onContextLoaded(Context context) {
            // The two rects differ only in the second value: 0.21538462 and 0.7846154 sum to 1,
            // mirroring each other about the center.
            RectF heartRateRect = ComplicationImages.makeRect(0.5F, 0.21538462F, 0.24102564F, 0.12307692F);
            RectF progressRect = ComplicationImages.makeRect(0.5F, 0.7846154F, 0.24102564F, 0.12307692F);

            ComplicationList complications = new ComplicationList(context, this);
            complications.addComplication(2, complicationSlots, heartRateRect);
            complications.addComplication(3, complicationSlots, progressRect);
            complications.applyComplications();

            // Assigned after applyComplications, so the store is complete when it is published.
            this.complicationStore = complications;
        }

        /**
         * Progress is steps over goal with float division and no clamp. 5000 of 10000 gives 0.5
         * and 15000 gives 1.5. A goal of 0 gives Infinity, or NaN at 0 steps.
         */
        @Override
        public void checkDailyGoal(int steps) {
            super.checkDailyGoal(steps);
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
