/*
 * Runs the anidigi watch face. Its engine draws through the shared AnidigiFace instance, the same
 * object the config classes recolour. The engine ticks once per second, passes taps to the
 * inherited tap handler, and feeds step progress into the face as a fraction of the user's goal.
 * Complication setup is split across two callbacks. onContextLoaded creates slots 0–2 with their
 * default providers and stores the list in complicationStore. onComplicationsReady then reads that
 * list back to give each slot its own text element and to shift the left slot's icons, so it
 * depends on the first callback having run.
 */
package com.solrerio.wearables.sk.faces.anidigi;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.complications.ComplicationData;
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
import app.watchface.anidigi.AnidigiFace;

import com.solrerio.common.ui.activity.FitnessGoalActivity;
import com.solrerio.wearables.sk.complication.provider.SKBatteryProviderService;
import com.solrerio.wearables.sk.complication.provider.SKDateProviderService;

public class SKAnidigiWatchFaceService extends CommonWatchFaceService {

    public static final String TAG = SKAnidigiWatchFaceService.class.getSimpleName();

    /**
     * These are complication data types, not slot ids; every slot is registered with the same
     * three types, and the slot ids 0, 1 and 2 are passed separately.
     */
    private final int[] complicationIds = {
            ComplicationData.TYPE_SHORT_TEXT,
            ComplicationData.TYPE_ICON,
            ComplicationData.TYPE_SMALL_IMAGE};

    @Override
    public AnidigiWatchFaceEngine onCreateEngine() {

        return new AnidigiWatchFaceEngine();

    }

    private class AnidigiWatchFaceEngine extends WatchEngine {

        AnidigiWatchFaceEngine() {
            super();
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);

            // Binding the inherited face field to the singleton means colour changes from
            // SKAnidigiConfigSettings.applyStyle reach this engine without further wiring.
            analogFace = AnidigiFace.getInstance();

            setWatchFaceStyle(new WatchFaceStyle.Builder(SKAnidigiWatchFaceService.this)
                    .setAcceptsTapEvents(true)
                    .setStatusBarGravity(Gravity.TOP)
                    .build());
            // One frame per second.
            setFramesPerSecond(1);


            // Marks the shared face as running; nothing in this class sets the flag back to false.
            AnidigiFace.getInstance().running.set(true);

        }

        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {

            tapHandler.onTouchEvent(tapType, x, y, eventTime);
        }

        @Override
        public void checkDailyGoal(int step) {
            super.checkDailyGoal(step);

            // Float division gives a fraction of the goal: for example, 7500 steps against a goal
            // of 10000 gives 0.75. Nothing here clamps the value, so 12000 steps gives 1.2.
            float goal = ((float) step) / FitnessGoalActivity.getStepGoal(SKAnidigiWatchFaceService.this);
            ((AnidigiFace) analogFace).setGoal(goal);
            String tag = TAG;
            String.format("- Step goal (from visible): %.2f%%", 100.0f * goal);
        }

        @Override
        public boolean hasComplications() {
            // Both flags are fixed to true, so the base engine always treats this face as having
            // complications and having them enabled.
            return true;
        }

        @Override
        public boolean isComplicationsEnabled() {
            return true;
        }

        @Override
        public void onContextLoaded(Context context) {
            // Bounds of the top, left and bottom complications
            RectF top = ComplicationImages.makeRect(0.5f, 0.21538462f, 0.24102564f, 0.12307692f);

            RectF left = ComplicationImages.makeRect(0.1923077f, 0.5f, 0.24102564f, 0.12307692f);

            RectF bottom = ComplicationImages.makeRect(0.5f, 0.7846154f, 0.24102564f, 0.12307692f);

            ComplicationList complications = new ComplicationList(context, this);

            // Slot ids 0, 1 and 2 are the indices that onComplicationsReady later passes to
            // getComplication for top, left and bottom.
            complications.addComplication(0, complicationIds, top);
            complications.addComplication(1, complicationIds, left);
            complications.addComplication(2, complicationIds, bottom);

            // Slot 0 defaults to a system provider requesting short text; slots 1 and 2 default to
            // this app's date and battery providers.
            complications.listener.setDefaultSystemComplicationProvider(0,
                    5,
                    ComplicationData.TYPE_SHORT_TEXT);

            ComponentName dateComplication
                    = new ComponentName(getApplicationContext(),
                    SKDateProviderService.class);
            complications.setDefaultProvider(1, dateComplication,
                    ComplicationData.TYPE_SHORT_TEXT);

            ComponentName batteryComplication
                    = new ComponentName(getApplicationContext(),
                    SKBatteryProviderService.class);
            complications.setDefaultProvider(2, batteryComplication,
                    ComplicationData.TYPE_SHORT_TEXT);

            // Called only after all three slots and their defaults are registered, so all of them
            // are applied together.
            complications.applyComplications();

            // Storing the list here is what lets onComplicationsReady find the slots.
            this.complicationStore = complications;
        }

        @Override
        public void onComplicationsReady(Context context) {
            // Relies on onContextLoaded having already run and stored this.complicationStore.
            ComplicationRenderer2 top = complicationStore.getComplication(0);
            // All three slots get the same text element settings; only the renderer they are
            // attached to differs.
            AlignedTextElement topElement = new AlignedTextElement(context);
            topElement.setAlignment(5);
            topElement.xFractionA = 0.334f;
            topElement.yFractionA = 0.334f;
            topElement.xFractionB = 0.334f;
            topElement.yFractionB = 0.334f;
            topElement.displayMode = ComplicationDisplayMode.FAVOR_ICON;
            // The text is refreshed before the element is attached, so the renderer receives an
            // element that has already been updated.
            topElement.updateText();
            top.primaryText = topElement;

            // Sizing the text element to the slot's bounds keeps the text inside the rectangle set
            // up in onContextLoaded.
            top.primaryText.setBounds(top.bounds);

            // Only the left slot's icons are moved. The image panel and the small image panel get
            // the same horizontal ratio, and each is laid out again so the new value takes effect.
            IconLayoutState iconLayoutStateLeft = complicationStore.getComplication(1).imagePanel;
            iconLayoutStateLeft.anchorX = 0.31914893f;
            iconLayoutStateLeft.updateLayout();
            TileIcon icon = complicationStore.getComplication(1).smallImagePanel;
            icon.xRatio = 0.31914893f;
            icon.layout();

            ComplicationRenderer2 left = complicationStore.getComplication(1);
            AlignedTextElement leftElement = new AlignedTextElement(context);
            leftElement.setAlignment(5);
            leftElement.xFractionA = 0.334f;
            leftElement.yFractionA = 0.334f;
            leftElement.xFractionB = 0.334f;
            leftElement.yFractionB = 0.334f;
            leftElement.displayMode = ComplicationDisplayMode.FAVOR_ICON;
            leftElement.updateText();
            left.primaryText = leftElement;

            left.primaryText.setBounds(left.bounds);

            // The bottom slot repeats the top slot's setup exactly.
            ComplicationRenderer2 bottom = complicationStore.getComplication(2);
            AlignedTextElement bottomElement = new AlignedTextElement(context);
            bottomElement.setAlignment(5);
            bottomElement.xFractionA = 0.334f;
            bottomElement.yFractionA = 0.334f;
            bottomElement.xFractionB = 0.334f;
            bottomElement.yFractionB = 0.334f;
            bottomElement.displayMode = ComplicationDisplayMode.FAVOR_ICON;
            bottomElement.updateText();
            bottom.primaryText = bottomElement;

            bottom.primaryText.setBounds(bottom.bounds);
        }


    }
}
