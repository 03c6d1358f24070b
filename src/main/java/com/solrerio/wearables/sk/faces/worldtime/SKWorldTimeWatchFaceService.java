/*
 * Runs the world-time face as a watch-face service whose engine is pointed at the shared
 * WorldTimeDial singleton.
 */
package com.solrerio.wearables.sk.faces.worldtime;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.location.DelayedHandler;
import app.watchface2.CommonWatchFaceService;
import app.worldtime.dial.WorldTimeDial;

public class SKWorldTimeWatchFaceService extends CommonWatchFaceService {
    private static final String TAG = SKWorldTimeWatchFaceService.class.getSimpleName();

    private class WatchFaceEngine extends WatchEngine implements DelayedHandler.Callback {

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            // This is the same WorldTimeDial object that SKWorldTimeConfigSettings and the picker
            // activities change, so their edits reach this engine.
            analogFace = WorldTimeDial.getInstance();
            setWatchFaceStyle(new WatchFaceStyle.Builder(SKWorldTimeWatchFaceService.this)
                    .setAcceptsTapEvents(true)
                    .setStatusBarGravity(Gravity.BOTTOM)
                    .build());
            // Limits drawing to one frame per second.
            setFramesPerSecond(1);
            // Marks the shared dial as running once its engine has been created.
            WorldTimeDial.getInstance().running.set(true);
        }
    }

    @Override
    public WatchFaceEngine onCreateEngine() {
        return new WatchFaceEngine();
    }
}
