/*
 * Runs the Daldalin watch face. Each engine uses the shared DaldalinRenderer singleton as its
 * face, ticks at one frame per second and marks the renderer as running. onContextLoaded registers
 * two complication slots, 2 and 3, with their bounds and default providers. It keeps the resulting
 * ComplicationList in complicationStore, and onComplicationsReady reads it to give each slot's
 * renderer a text element. Step counts arriving through checkDailyGoal become a fraction of the
 * user's goal, which is handed to the renderer.
 */
package com.solrerio.wearables.sk.faces.daldalin;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.complication.ComplicationDisplayMode;
import app.complication.ComplicationImages;
import app.complication.ComplicationList;
import app.complication.render.ComplicationRenderer2;
import app.watchface2.CommonWatchFaceService;
import sk.daldalin.DaldalinRenderer;
import app.watchface.element.AlignedTextElement;

import com.solrerio.common.ui.activity.FitnessGoalActivity;
import com.solrerio.wearables.sk.complication.provider.SKBatteryProviderService;

/**
 * Daldalin watch face service. Its engine draws through the DaldalinRenderer singleton, which
 * is the same instance the config activity edits, and it feeds step progress to that renderer.
 */
public class SKDaldalinWatchFaceService extends CommonWatchFaceService
{

    /**
     * Supported complication types; both slots in onContextLoaded share this same array.
     */
    public final int[] complicationIds = new int[] {
            3,
            6,
            7
    };

    @Override
    public DaldalinEngine onCreateEngine() {
        return new DaldalinEngine();
    }

    private class DaldalinEngine extends WatchEngine
    {

        @Override
        public void onCreate(SurfaceHolder holder)
        {
            WatchFaceStyle style;

            super.onCreate(holder);
            // Assigned after super.onCreate; checkDailyGoal later casts this field back to
            // DaldalinRenderer, so it must stay that type.
            analogFace = DaldalinRenderer.getInstance();
            style = (new android.support.wearable.watchface.WatchFaceStyle.Builder(SKDaldalinWatchFaceService.this)).setStatusBarGravity(Gravity.TOP).setAcceptsTapEvents(true).build();
            setWatchFaceStyle(style);
            setFramesPerSecond(1);
            DaldalinRenderer.getInstance().running.set(true);
        }

        @Override
        public boolean hasComplications() {
            return true;
        }

        @Override
        public boolean isComplicationsEnabled() {
            return true;
        }

        @Override
        public void onContextLoaded(Context context)
        {
            // First set the complication id's and bounds before creation
            RectF topRect    = ComplicationImages.makeRect(0.5F, 0.2923077F, 0.24615385F, 0.12307692F);
            // The two rects differ only in their second value: 0.2923077 and 0.7076923 add up to
            // 1, so the slots mirror each other about the middle of the face.
            RectF bottomRect = ComplicationImages.makeRect(0.5F, 0.7076923F, 0.24615385F, 0.12307692F);
            ComplicationList list = new ComplicationList(context, this);
            list.addComplication(2, complicationIds, topRect);
            list.addComplication(3, complicationIds, bottomRect);
            // Slot 2 defaults to a system provider and slot 3 to this app's battery provider, and
            // both are set before applyComplications is called.
            list.listener.setDefaultSystemComplicationProvider(2, 5, 3);
            list.setDefaultProvider(3, new ComponentName(SKDaldalinWatchFaceService.this, SKBatteryProviderService.class), 3);
            list.applyComplications();
            // onComplicationsReady reads this field, so it must run after this method.
            complicationStore = list;
        }

        @Override
        public void onComplicationsReady(Context context)
        {
            // Sized for exactly the two slots registered above, so a new slot needs a larger array
            // and its own getComplication call.
            ComplicationRenderer2 cr2List[] = new ComplicationRenderer2[2];
            int i = 0;
            cr2List[i++] = complicationStore.getComplication(2);
            cr2List[i++] = complicationStore.getComplication(3);
            for (ComplicationRenderer2 rend : cr2List) {
                AlignedTextElement textElement = new AlignedTextElement(context);
                // All four position fractions are 0.334 for both slots, so both lay out their text
                // identically within the renderer bounds set below.
                textElement.setAlignment(5);
                textElement.xFractionA = 0.334F;
                textElement.yFractionA = 0.334F;
                textElement.xFractionB = 0.334F;
                textElement.yFractionB = 0.334F;
                textElement.displayMode = ComplicationDisplayMode.FAVOR_ICON;
                textElement.updateText();
                // primaryText is assigned first because setBounds is then called through this
                // field.
                rend.primaryText = textElement;
                rend.primaryText.setBounds(rend.bounds);
            }
        }

        @Override
        public void checkDailyGoal(int i)
        {
            DaldalinRenderer hamsterdanrenderer;
            float f1;
            super.checkDailyGoal(i);
            // Float division gives the goal fraction with no clamping. 5000 steps against a 10000
            // goal gives 0.5, and 12000 gives 1.2. A goal of 0 yields Infinity, or NaN for 0
            // steps, rather than an exception.
            f1 = (float)i / (float)FitnessGoalActivity.getStepGoal(SKDaldalinWatchFaceService.this);
            hamsterdanrenderer = (DaldalinRenderer)analogFace;
            hamsterdanrenderer.setGoal(f1);
        }
    }


}
