// Stands in for the wearable support library's ComplicationManager (android.support.wearable.complications).
package android.support.wearable.complications;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.wearable.watchface.WatchFaceService;
import android.util.Log;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A provider's way back to the system: the data it sends goes to each running watch face that shows that complication id. */
public class ComplicationManager {
    private static final String TAG = "ComplicationManager";
    private static final Map<Integer, ComplicationData> LAST_DATA = new ConcurrentHashMap<>();

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ComplicationManager(Context context) {
        this.context = context;
    }

    public void updateComplicationData(final int complicationId, final ComplicationData data) {
        LAST_DATA.put(complicationId, data);
        int faces = 0;
        for (final WatchFaceService.Engine engine : WatchFaceService.getEngines()) {
            if (!engine.isComplicationActive(complicationId)) continue;
            faces++;
            main.post(new Runnable() {
                @Override
                public void run() {
                    engine.onComplicationDataUpdate(complicationId, data);
                }
            });
        }
        Log.i(TAG, "updateComplicationData(" + complicationId + ") from " + context.getClass().getSimpleName()
                + " to " + faces + " watch face(s): " + data);
    }

    /** System side: the data last sent for that complication id, or null when none was sent. */
    public static ComplicationData getLastData(int complicationId) {
        return LAST_DATA.get(complicationId);
    }

    public void noUpdateRequired(int complicationId) {
        Log.i(TAG, "noUpdateRequired(" + complicationId + ") from " + context.getClass().getSimpleName());
    }
}
