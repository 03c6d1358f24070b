/*
 * On a time-zone broadcast, while the engine is interactive and the service is not excluded, it
 * makes the renderer re-zone its calendar and formatters and force a complication refresh on the
 * next frame.
 */
package app.watchface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TimeZoneReceiver extends BroadcastReceiver {

    public final WatchFaceService.WatchFaceEngine owner;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WatchFaceService.WatchFaceEngine.isInteractive(owner)) {
            if (!owner.service.isInExcludedList()) {
                owner.analogFace.onTimeZoneChanged();
            }
        }
    }

    public TimeZoneReceiver(WatchFaceService.WatchFaceEngine owner) {
        this.owner = owner;
    }
}
