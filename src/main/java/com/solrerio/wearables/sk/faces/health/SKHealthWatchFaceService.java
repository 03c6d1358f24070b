/*
 * Runs the Health watch face. Each engine uses the shared HealthFace singleton as its face, places
 * the status bar at the bottom, accepts taps, ticks once per second and marks the renderer as
 * running.
 */
package com.solrerio.wearables.sk.faces.health;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.watchface2.CommonWatchFaceService;
import watchface.health.HealthFace;

public class SKHealthWatchFaceService extends CommonWatchFaceService {

    @Override
    public HealthEngine onCreateEngine() {
        return new HealthEngine();
    }

    private class HealthEngine extends WatchEngine
    {
        @Override
        public boolean isComplicationsEnabled() {
            return true;
        }

        @Override
        public void onCreate(SurfaceHolder holder)
        {
            super.onCreate(holder);
            // Set after super.onCreate; this is the same instance that the config activity and
            // SKHealthConfigSettings change.
            analogFace = HealthFace.getInstance();
            WatchFaceStyle style = (new WatchFaceStyle.Builder(SKHealthWatchFaceService.this))
                    .setAcceptsTapEvents(true)
                    .setStatusBarGravity(Gravity.BOTTOM).build();
            setWatchFaceStyle(style);
            setFramesPerSecond(1);
            HealthFace.getInstance().running.set(true);
        }
    }
}
