package com.solrerio.wearables.sk.faces.health;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.watch.faces.engine.WatchFaceService;
import watchface.health.HealthFace;

/**
 * Health watch face service. Its engine draws through the HealthFace singleton, which the config
 * activity and SKHealthConfigSettings also change.
 */
public class SKHealthWatchFaceService extends WatchFaceService {

    @Override
    public HealthEngine onCreateEngine() {
        return new HealthEngine();
    }

    private class HealthEngine extends WatchEngine
    {
        @Override
        public boolean usesStepCount() {
            return true;
        }

        @Override
        public void onCreate(SurfaceHolder holder)
        {
            super.onCreate(holder);
            renderer = HealthFace.getInstance();
            WatchFaceStyle style = (new WatchFaceStyle.Builder(SKHealthWatchFaceService.this))
                    .setAcceptsTapEvents(true)
                    .setStatusBarGravity(Gravity.BOTTOM).build();
            setWatchFaceStyle(style);
            setUpdateMode(1);
            HealthFace.getInstance().running.set(true);
        }
    }
}
