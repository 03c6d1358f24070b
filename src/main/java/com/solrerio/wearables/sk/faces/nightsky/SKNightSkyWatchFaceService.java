/*
 * Runs the night-sky watch face, whose engine draws with the shared NightSkyRenderer instance.
 * onCreate points analogFace at that renderer, sets a style with the status bar at the top, tap
 * events on and the status bar shown, and starts at 20 frames per second. Each ambient-mode change
 * after that switches between 1 frame per second in ambient mode and 20 frames per second
 * otherwise.
 */
package com.solrerio.wearables.sk.faces.nightsky;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.watchface2.CommonWatchFaceService;
import sk.brirevio.nightsky.NightSkyRenderer;

import kotlin.jvm.internal.Intrinsics;

public final class SKNightSkyWatchFaceService extends CommonWatchFaceService {

    @Override
    public WatchFaceEngine onCreateEngine() {
        return new WatchFaceEngine();
    }

    public final class WatchFaceEngine extends WatchEngine {

        @Override
        public void onAmbientModeChanged(boolean isAmbientMode) {
            super.onAmbientModeChanged(isAmbientMode);

            // The mode is read back through isInAmbientMode() after the superclass has handled the
            // change, and 1 fps in ambient versus 20 fps interactive is the only difference
            // between the two modes here.
            int frameRate = isInAmbientMode() ? 1 : 20;
            setFramesPerSecond(frameRate);

            // Frame-rate message; the built string is not used.
            StringBuilder builder = new StringBuilder().append("fps = ");
            // A zero or negative interval gives 0 instead of dividing by it; a 50 ms interval
            // gives 1000 / 50 = 20.
            int frameInterval = frameIntervalMs;
            builder.append(frameInterval <= 0 ? 0 : 1000 / frameInterval).append(" - isAmb: ").append(isAmbientMode).toString();
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            if (surfaceHolder == null) {
                // Kotlin's parameter check throws for a null holder, so superclass setup never
                // runs without a surface.
                Intrinsics.checkParameterIsNotNull(surfaceHolder, "surfaceHolder");
                throw null;
            }

            super.onCreate(surfaceHolder);

            // This is the same renderer instance that the config activity edits, so changes made
            // there show up in this engine.
            analogFace = NightSkyRenderer.getInstance();

            setWatchFaceStyle(new WatchFaceStyle.Builder(SKNightSkyWatchFaceService.this)
                                      .setStatusBarGravity(Gravity.TOP)
                                      .setAcceptsTapEvents(true)
                                      .setHideStatusBar(false)
                                      .build());

            // This matches the interactive rate that onAmbientModeChanged restores.
            setFramesPerSecond(20);
        }

    }

}
