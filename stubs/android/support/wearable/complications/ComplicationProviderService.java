// Stands in for the wearable support library's ComplicationProviderService (android.support.wearable.complications).
package android.support.wearable.complications;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A complication provider: the system asks it for data with onComplicationUpdate and it answers
 * through the ComplicationManager. Running providers are kept so that the system side
 * (ProviderUpdateRequester) can reach them; one that does not run yet is started as the system
 * would bind it.
 */
public abstract class ComplicationProviderService extends Service {
    private static final String TAG = "ComplicationProvider";
    private static final List<ComplicationProviderService> RUNNING = new CopyOnWriteArrayList<>();

    private final IBinder binder = new Binder();

    @Override
    public void onCreate() {
        super.onCreate();
        RUNNING.add(this);
    }

    @Override
    public void onDestroy() {
        RUNNING.remove(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public abstract void onComplicationUpdate(int complicationId, int type, ComplicationManager manager);

    public void onComplicationActivated(int complicationId, int type, ComplicationManager manager) {
    }

    public void onComplicationDeactivated(int complicationId) {
    }

    /** The running provider of that component; if it runs not yet and start is set, started on the app's context. */
    static ComplicationProviderService bind(Context context, ComponentName provider, boolean start) {
        for (ComplicationProviderService s : RUNNING) {
            if (s.getClass().getName().equals(provider.getClassName())) return s;
        }
        if (!start) return null;
        try {
            Class<?> cls = Class.forName(provider.getClassName(), true, context.getClassLoader());
            ComplicationProviderService s = (ComplicationProviderService) cls.getDeclaredConstructor().newInstance();
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(s, context.getApplicationContext());
            s.onCreate();
            Log.i(TAG, "bound provider " + provider.flattenToShortString());
            return s;
        } catch (ReflectiveOperationException | ClassCastException e) {
            Log.w(TAG, "cannot bind provider " + provider.flattenToShortString() + ": " + e);
            return null;
        }
    }
}
