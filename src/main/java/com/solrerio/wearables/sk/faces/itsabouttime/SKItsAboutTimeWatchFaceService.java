/*
 * Builds the engine for a watch face that draws the ItsAboutTime analog renderer, shows three
 * complications and feeds step progress into the face. The engine's onCreate binds the
 * ItsAboutTimeWatchface instance as analogFace and sets its running flag. onContextLoaded
 * registers complication slots 2, 0 and 3 with their rectangles and stores the list in
 * complicationStore. onComplicationsReady reads that store to attach text elements and resize slot
 * 0's image panels, and checkDailyGoal turns a step count into a goal fraction for the same face.
 */
package com.solrerio.wearables.sk.faces.itsabouttime;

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
import app.watchface.element.AlignedTextElement;
import app.watchface.itsabouttime.ItsAboutTimeWatchface;
import app.watchface2.CommonWatchFaceService;

import com.solrerio.common.ui.activity.FitnessGoalActivity;

public class SKItsAboutTimeWatchFaceService extends CommonWatchFaceService {
    /**
     * Passed unchanged to all three addComplication calls in onContextLoaded, so every slot is
     * registered with the same index array.
     */
    public final int slotIndices[] = {3, 6, 7};

    @Override
    public WatchFaceEngine onCreateEngine() {
        return new WatchFaceEngine();
    }

    private class WatchFaceEngine extends WatchEngine {
        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            // The config activity's getWatchFace also returns ItsAboutTimeWatchface.getInstance(),
            // so this engine and the settings screen work on the face that call returns.
            analogFace = ItsAboutTimeWatchface.getInstance();
            setWatchFaceStyle(new WatchFaceStyle.Builder(SKItsAboutTimeWatchFaceService.this)
                    .setStatusBarGravity(Gravity.TOP)
                    .setAcceptsTapEvents(true)
                    .setHideStatusBar(true)
                    .build());
            setFramesPerSecond(1);
            ItsAboutTimeWatchface.getInstance().running.set(true);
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
        public void checkDailyGoal(int steps) {
            super.checkDailyGoal(steps);
            // The float cast forces float division, so 5000 steps against a 10000 goal gives 0.5
            // and counts above the goal give values over 1. A goal of 0 yields Infinity, or NaN
            // when steps is also 0.
            float prog = (float) steps / FitnessGoalActivity.getStepGoal(SKItsAboutTimeWatchFaceService.this);
            ((ItsAboutTimeWatchface)analogFace).setGoal(prog);
        }

        @Override
        public void onComplicationsReady(Context context) {
            // Slots 2, 0 and 3 each get a fresh AlignedTextElement with alignment 5, all four
            // fractions at 0.334 and FAVOR_ICON mode. updateText runs before the element is
            // attached, and setBounds is then called through the renderer so the text takes the
            // renderer's bounds.
            ComplicationRenderer2 rawRenderer = complicationStore.getComplication(2);
            AlignedTextElement textElement = new AlignedTextElement(context);
            textElement.setAlignment(5);
            textElement.xFractionA = 0.334f;
            textElement.yFractionA = 0.334f;
            textElement.xFractionB = 0.334f;
            textElement.yFractionB = 0.334f;
            textElement.displayMode = ComplicationDisplayMode.FAVOR_ICON;
            textElement.updateText();
            rawRenderer.primaryText = textElement;
            rawRenderer.primaryText.setBounds(rawRenderer.bounds);

            // Only slot 0 also has its image panel width factor and its small tile scale set to
            // 0.3125, each followed by its own layout call.
            IconLayoutState stateRenderer = complicationStore.getComplication(0).imagePanel;
            stateRenderer.widthFactor = 0.3125f;
            stateRenderer.updateLayout();
            TileIcon tileRenderer = complicationStore.getComplication(0).smallImagePanel;
            tileRenderer.currentScale = tileRenderer.defaultScale = 0.3125f;
            tileRenderer.layout();

            rawRenderer = complicationStore.getComplication(0);
            textElement = new AlignedTextElement(context);
            textElement.setAlignment(5);
            textElement.xFractionA = 0.334f;
            textElement.yFractionA = 0.334f;
            textElement.xFractionB = 0.334f;
            textElement.yFractionB = 0.334f;
            textElement.displayMode = ComplicationDisplayMode.FAVOR_ICON;
            textElement.updateText();
            rawRenderer.primaryText = textElement;
            rawRenderer.primaryText.setBounds(rawRenderer.bounds);

            rawRenderer = complicationStore.getComplication(3);
            textElement = new AlignedTextElement(context);
            textElement.setAlignment(5);
            textElement.xFractionA = 0.334f;
            textElement.yFractionA = 0.334f;
            textElement.xFractionB = 0.334f;
            textElement.yFractionB = 0.334f;
            textElement.displayMode = ComplicationDisplayMode.FAVOR_ICON;
            textElement.updateText();
            rawRenderer.primaryText = textElement;
            rawRenderer.primaryText.setBounds(rawRenderer.bounds);
        }

        @Override
        public void onContextLoaded(Context context) {
            // Top and bottom share the first argument 0.5, and their second arguments 0.2154 and
            // 0.7846 add up to 1, so they mirror each other about 0.5. Left instead keeps 0.5 as
            // its second argument, and all three rectangles share the last two arguments.
            final RectF topRect = ComplicationImages.makeRect(0.5f, 0.21538462f, 0.24615385f, 0.12307692f);

            final RectF leftRect = ComplicationImages.makeRect(0.25128207f, 0.5f, 0.24615385f, 0.12307692f);

            final RectF bottomRect = ComplicationImages.makeRect(0.5f, 0.7846154f, 0.24615385f, 0.12307692f);

            ComplicationList complicationList = new ComplicationList(context, this);
            complicationList.addComplication(2, slotIndices, topRect);
            complicationList.addComplication(0, slotIndices, leftRect);
            complicationList.addComplication(3, slotIndices, bottomRect);

            complicationList.applyComplications();
            // onComplicationsReady looks up every slot through complicationStore, so it relies on
            // this assignment having been made.
            complicationStore = complicationList;
        }
    }
}
