/*
 * On a time-format broadcast, rebuilds the renderer's formatters, but only while the engine is
 * interactive and the service is not excluded. The 24-hour flag itself is picked up separately by
 * checkTimeFormat on the next frame.
 */
package app.watchface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TimeFormatReceiver extends BroadcastReceiver {

    public final WatchFaceService.WatchFaceEngine owner;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WatchFaceService.WatchFaceEngine.isInteractive(owner)) {
            if (!owner.service.isInExcludedList()) {
                owner.analogFace.initTimeFormats();
            }
        }
    }

    public TimeFormatReceiver(WatchFaceService.WatchFaceEngine owner) {
        this.owner = owner;
    }
}
