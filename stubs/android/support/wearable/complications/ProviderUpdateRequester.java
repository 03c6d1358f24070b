// Stands in for the wearable support library's ProviderUpdateRequester (android.support.wearable.complications).
package android.support.wearable.complications;

import android.content.ComponentName;
import android.content.Context;
import android.support.wearable.watchface.WatchFaceService;
import android.util.Log;

/**
 * Asks the system to update every active complication that a provider fills. On this host the
 * system's part is here too: requestUpdate reaches the provider's onComplicationUpdate.
 */
public class ProviderUpdateRequester {
    private static final String TAG = "ProviderUpdateRequester";

    private final Context context;
    private final ComponentName provider;

    public ProviderUpdateRequester(Context context, ComponentName provider) {
        this.context = context;
        this.provider = provider;
    }

    /** Every complication of a running watch face whose slot shows this provider is updated. */
    public void requestUpdateAll() {
        int n = 0;
        for (WatchFaceService.Engine engine : WatchFaceService.getEngines()) {
            ComponentName face = engine.getWatchFaceComponent();
            for (int id : engine.getActiveComplications()) {
                if (provider.equals(ProviderInfoRetriever.getProvider(face, id))) {
                    requestUpdate(context, face, id, false);
                    n++;
                }
            }
        }
        Log.i(TAG, "requestUpdateAll for " + provider.flattenToShortString() + ": " + n + " complication(s)");
    }

    /**
     * System side: asks the provider that a slot shows for its data (activating it first when the
     * slot has just become active). A slot with no provider on this host is left as it is.
     */
    public static void requestUpdate(Context context, ComponentName watchFace, int complicationId, boolean activate) {
        ComponentName provider = ProviderInfoRetriever.getProvider(watchFace, complicationId);
        if (provider == null) {
            Log.i(TAG, "complication " + complicationId + " of " + watchFace.getShortClassName() + ": no provider on this host");
            return;
        }
        ComplicationProviderService service = ComplicationProviderService.bind(context, provider, true);
        if (service == null) return;
        int type = ProviderInfoRetriever.getProviderType(watchFace, complicationId);
        ComplicationManager manager = new ComplicationManager(service);
        Log.i(TAG, (activate ? "activate + update" : "update") + " complication " + complicationId
                + " (type " + type + ") at " + provider.getShortClassName());
        try {
            if (activate) service.onComplicationActivated(complicationId, type, manager);
            service.onComplicationUpdate(complicationId, type, manager);
        } catch (RuntimeException e) {
            Log.e(TAG, "provider " + provider.getShortClassName() + " failed", e);
        }
    }

    /** System side: tells the provider that a slot no longer shows its complication. */
    public static void deactivate(Context context, ComponentName watchFace, int complicationId) {
        ComponentName provider = ProviderInfoRetriever.getProvider(watchFace, complicationId);
        if (provider == null) return;
        ComplicationProviderService service = ComplicationProviderService.bind(context, provider, false);
        if (service != null) service.onComplicationDeactivated(complicationId);
    }
}
