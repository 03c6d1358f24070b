// Stands in for the wearable support library's ProviderInfoRetriever (android.support.wearable.complications).
package android.support.wearable.complications;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Icon;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Tells which provider each complication slot of a watch face has. On this host the system's slot
 * table lives here: a face's defaults and the chooser's picks are written into it (the static
 * set... methods), and retrieveProviderInfo answers from it.
 */
public class ProviderInfoRetriever {
    private static final String TAG = "ProviderInfoRetriever";

    /** Receives one answer per asked complication id (null info: the slot has no provider here). */
    public abstract static class OnProviderInfoReceivedCallback {
        public abstract void onProviderInfoReceived(int watchFaceComplicationId, ComplicationProviderInfo info);
    }

    private static final class Slot {
        ComponentName provider;
        int systemProvider = -1;
        int type;
        boolean chosen;
    }

    private static final Map<String, Slot> SLOTS = new HashMap<>();

    private final Context context;
    private boolean bound;

    public ProviderInfoRetriever(Context context, Executor executor) {
        this.context = context;
    }

    public void init() {
        bound = true;
    }

    public void release() {
        bound = false;
    }

    /**
     * Answers each id on the main thread once that thread is idle: the system's answer comes back over
     * a binder round trip, so it reaches the caller after the work in hand, such as laying out a new
     * screen. The slot table is local to this host, so the executor, which the system's binder lookup
     * would run on, is not needed.
     */
    public void retrieveProviderInfo(final OnProviderInfoReceivedCallback callback, final ComponentName watchFace,
                                     final int... watchFaceComplicationIds) {
        if (!bound) {
            Log.w(TAG, "retrieveProviderInfo after release or before init: ignored");
            return;
        }
        Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                for (int id : watchFaceComplicationIds) {
                    callback.onProviderInfoReceived(id, getProviderInfo(context, watchFace, id));
                }
                return false;
            }
        });
    }

    /** System side: the face's default provider for a slot (kept unless the user picked one). */
    public static void setDefaultProvider(ComponentName watchFace, int id, ComponentName provider, int type) {
        synchronized (SLOTS) {
            Slot slot = slot(watchFace, id);
            if (slot.chosen) return;
            slot.provider = provider;
            slot.systemProvider = -1;
            slot.type = type;
        }
    }

    /** System side: the face's default system provider for a slot (none of them runs on this host). */
    public static void setDefaultSystemProvider(ComponentName watchFace, int id, int systemProvider, int type) {
        synchronized (SLOTS) {
            Slot slot = slot(watchFace, id);
            if (slot.chosen) return;
            slot.provider = null;
            slot.systemProvider = systemProvider;
            slot.type = type;
        }
    }

    /** System side: the provider the user picked for a slot in the chooser (null: empty). */
    public static void setChosenProvider(ComponentName watchFace, int id, ComponentName provider, int type) {
        synchronized (SLOTS) {
            Slot slot = slot(watchFace, id);
            slot.provider = provider;
            slot.systemProvider = -1;
            slot.type = type;
            slot.chosen = true;
        }
    }

    /** System side: the provider a slot shows, or null (empty, or a system provider). */
    public static ComponentName getProvider(ComponentName watchFace, int id) {
        synchronized (SLOTS) {
            Slot slot = SLOTS.get(key(watchFace, id));
            return slot == null ? null : slot.provider;
        }
    }

    /** System side: the complication type a slot asks its provider for. */
    public static int getProviderType(ComponentName watchFace, int id) {
        synchronized (SLOTS) {
            Slot slot = SLOTS.get(key(watchFace, id));
            return slot == null ? ComplicationData.TYPE_EMPTY : slot.type;
        }
    }

    static ComplicationProviderInfo getProviderInfo(Context context, ComponentName watchFace, int id) {
        int systemProvider;
        ComponentName provider;
        int type;
        synchronized (SLOTS) {
            Slot slot = SLOTS.get(key(watchFace, id));
            if (slot == null) return null;
            systemProvider = slot.systemProvider;
            provider = slot.provider;
            type = slot.type;
        }
        if (provider == null) {
            if (systemProvider >= 0) Log.i(TAG, "slot " + id + ": system provider " + systemProvider + " (none on this host)");
            return null;
        }
        return describe(context, provider, type);
    }

    static ComplicationProviderInfo describe(Context context, ComponentName provider, int type) {
        PackageManager pm = context.getPackageManager();
        try {
            ServiceInfo si = pm.getServiceInfo(provider, PackageManager.GET_META_DATA);
            // A provider with no icon of its own or its app's shows the system's default icon.
            return new ComplicationProviderInfo(si.applicationInfo.loadLabel(pm).toString(), si.loadLabel(pm).toString(),
                    si.getIconResource() != 0 ? Icon.createWithResource(provider.getPackageName(), si.getIconResource())
                            : Icon.createWithResource("android", android.R.drawable.sym_def_app_icon), type);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "provider not installed: " + provider.flattenToShortString());
            return null;
        }
    }

    private static Slot slot(ComponentName watchFace, int id) {
        String key = key(watchFace, id);
        Slot slot = SLOTS.get(key);
        if (slot == null) SLOTS.put(key, slot = new Slot());
        return slot;
    }

    private static String key(ComponentName watchFace, int id) {
        return watchFace.flattenToString() + "#" + id;
    }
}
