/*
 * Holiday watch face service: the engine creates one complication slot, id 2, sets no default
 * provider, restyles its text with a TileLayout, and hands drawing to the HolidayWatchFace
 * singleton. That face's animation state is updated through updateAnimationState: on ambient
 * changes with the inverse of the ambient flag, and from updateLocationPermission with the flag
 * passed in.
 */
package com.solrerio.wearables.sk.faces.holiday;

import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.SurfaceHolder;

import app.watchface2.CommonWatchFaceService;
import app.holiday.dial.HolidayWatchFace;
import app.complication.ComplicationDisplayMode;
import app.complication.ComplicationImages;
import app.complication.ComplicationList;
import app.complication.render.ComplicationRenderer2;
import app.complication.render.TileLayout;

public final class SKHolidayWatchFaceService extends CommonWatchFaceService {

    @Override
    public HolidayWatchFaceEngine onCreateEngine() {
        return new HolidayWatchFaceEngine();
    }

    public final class HolidayWatchFaceEngine extends WatchEngine {
        public HolidayWatchFaceEngine() {
            super();
        }

        @Override
        public void onContextLoaded(Context context) {
            int[] supportedTypes = {3, 6, 7};
            // Accepts the same three types as the heart-rate dial; the first argument is 0.5 and
            // the third and fourth are equal at 0.24038461.
            RectF complicationRect = ComplicationImages.makeRect(0.5f, 0.117788464f, 0.24038461f, 0.24038461f);
            ComplicationList complicationList = new ComplicationList(context, this);
            complicationList.addComplication(2, supportedTypes, complicationRect);
            complicationList.applyComplications();
            this.complicationStore = complicationList;
        }

        @Override
        public void onComplicationsReady(Context context) {
            ComplicationRenderer2 renderer = complicationStore.getComplication(2);
            TileLayout tileLayout = new TileLayout();
            // yFractionA and xFractionB are each set twice; layoutRects sees the later values,
            // 0.35 and 0.375.
            tileLayout.xFractionA = 0.334f;
            tileLayout.yFractionA = 0.334f;
            tileLayout.xFractionB = 0.334f;
            tileLayout.marginX = 0.3f;
            tileLayout.marginY = 0.3f;
            tileLayout.iconX = 0.35f;
            tileLayout.yFractionA = 0.35f;
            tileLayout.yFractionB = 0.4f;
            tileLayout.xFractionB = 0.375f;
            tileLayout.displayMode = ComplicationDisplayMode.FAVOR_ICON;
            // Layout runs after every field is set, and the layout then becomes the slot's text
            // renderer, sized to its bounds.
            tileLayout.layoutRects();
            renderer.primaryText = tileLayout;
            renderer.primaryText.setBounds(renderer.bounds);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            analogFace = HolidayWatchFace.getInstance();
            // Unlike the heart-rate dial, which uses Gravity.BOTTOM, this passes 48 as the status
            // bar gravity.
            setWatchFaceStyle(new WatchFaceStyle.Builder(SKHolidayWatchFaceService.this).setAcceptsTapEvents(true).setStatusBarGravity(48).build());
            setFramesPerSecond(1);
            HolidayWatchFace.getInstance().running.set(true);
        }

        @Override
        public void onAmbientModeChanged(boolean z) {
            super.onAmbientModeChanged(z);
            // Ambient true sends false and ambient false sends true, after the base class handles
            // the change.
            HolidayWatchFace.getInstance().updateAnimationState(!z);
        }

        @Override
        public void updateLocationPermission(boolean visible) {
            super.updateLocationPermission(visible);
            // The base handling runs first, then visible is passed unchanged.
            HolidayWatchFace.getInstance().updateAnimationState(visible);
        }

        @Override
        public boolean hasComplications() {
            return true;
        }
    }
}
