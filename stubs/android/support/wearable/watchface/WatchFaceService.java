// Stands in for the wearable support library's WatchFaceService (android.support.wearable.watchface).
package android.support.wearable.watchface;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ProviderInfoRetriever;
import android.support.wearable.complications.ProviderUpdateRequester;
import android.support.wearable.watchface.decomposition.WatchFaceDecomposition;
import android.util.Log;
import android.view.SurfaceHolder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A watch face: a wallpaper whose engine the system drives with watch-face callbacks. The system
 * reaches the engine through WallpaperService.Engine: onCommand (taps: android.wallpaper.touch,
 * .touch_cancel, .tap; properties: com.google.android.wearable.action.SET_PROPERTIES; ambient
 * minute: ...AMBIENT_UPDATE) and onAmbientModeChanged(boolean, long). Running engines are kept so
 * that complication data reaches the face that shows it.
 */
public abstract class WatchFaceService extends WallpaperService {
    public static final int TAP_TYPE_TOUCH = 0;
    public static final int TAP_TYPE_TOUCH_CANCEL = 1;
    public static final int TAP_TYPE_TAP = 2;

    private static final String TAG = "WatchFaceService";
    private static final String COMMAND_TOUCH = "android.wallpaper.touch";
    private static final String COMMAND_TOUCH_CANCEL = "android.wallpaper.touch_cancel";
    private static final String COMMAND_TAP = "android.wallpaper.tap";
    private static final String COMMAND_SET_PROPERTIES = "com.google.android.wearable.action.SET_PROPERTIES";
    private static final String COMMAND_AMBIENT_UPDATE = "com.google.android.wearable.action.AMBIENT_UPDATE";

    private static final List<Engine> ENGINES = new CopyOnWriteArrayList<>();

    /** System side: the watch-face engines that run now. */
    public static List<Engine> getEngines() {
        return Collections.unmodifiableList(ENGINES);
    }

    public class Engine extends WallpaperService.Engine {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable timeTick = new Runnable() {
            @Override
            public void run() {
                onTimeTick();
                scheduleTimeTick();
            }
        };
        private boolean visible;
        private boolean ambient;
        private WatchFaceStyle style;
        private WatchFaceDecomposition decomposition;
        private int[] activeComplications = new int[0];

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            ENGINES.add(this);
            Log.i(TAG, "engine created: " + getWatchFaceComponent().getShortClassName());
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(timeTick);
            ENGINES.remove(this);
            for (int id : activeComplications) {
                ProviderUpdateRequester.deactivate(WatchFaceService.this, getWatchFaceComponent(), id);
            }
            Log.i(TAG, "engine destroyed: " + getWatchFaceComponent().getShortClassName());
            super.onDestroy();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            this.visible = visible;
            Log.i(TAG, "visible = " + visible);
            handler.removeCallbacks(timeTick);
            if (visible) scheduleTimeTick();
        }

        @Override
        public boolean isVisible() {
            return visible;
        }

        /** The system's time tick: once a minute, on the minute, while the face is visible. */
        private void scheduleTimeTick() {
            long now = System.currentTimeMillis();
            handler.postAtTime(timeTick, SystemClock.uptimeMillis() + 60_000L - now % 60_000L);
        }

        @Override
        public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
            if (COMMAND_TOUCH.equals(action)) {
                tap(TAP_TYPE_TOUCH, x, y);
            } else if (COMMAND_TOUCH_CANCEL.equals(action)) {
                tap(TAP_TYPE_TOUCH_CANCEL, x, y);
            } else if (COMMAND_TAP.equals(action)) {
                tap(TAP_TYPE_TAP, x, y);
            } else if (COMMAND_SET_PROPERTIES.equals(action)) {
                Log.i(TAG, "properties: " + extras);
                onPropertiesChanged(extras);
            } else if (COMMAND_AMBIENT_UPDATE.equals(action)) {
                if (ambient) onTimeTick();
            }
            return null;
        }

        private void tap(int type, int x, int y) {
            if (style != null && !style.getAcceptsTapEvents()) {
                Log.i(TAG, "tap " + type + " at " + x + "," + y + " dropped: the style accepts no taps");
                return;
            }
            Log.i(TAG, "tap " + type + " at " + x + "," + y);
            onTapCommand(type, x, y, SystemClock.uptimeMillis());
        }

        /** The framework's ambient switch; the face hears it as onAmbientModeChanged(boolean). */
        @Override
        public void onAmbientModeChanged(boolean inAmbientMode, long animationDuration) {
            if (inAmbientMode == ambient) return;
            ambient = inAmbientMode;
            Log.i(TAG, "ambient = " + inAmbientMode);
            onAmbientModeChanged(inAmbientMode);
        }

        @Override
        public boolean isInAmbientMode() {
            return ambient;
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
        }

        public void onTimeTick() {
        }

        public void onPropertiesChanged(Bundle properties) {
        }

        public void onTapCommand(int tapType, int x, int y, long eventTime) {
        }

        public void onComplicationDataUpdate(int watchFaceComplicationId, ComplicationData data) {
        }

        public void setWatchFaceStyle(WatchFaceStyle watchFaceStyle) {
            style = watchFaceStyle;
            Log.i(TAG, "style: " + watchFaceStyle);
        }

        public WatchFaceStyle getWatchFaceStyle() {
            return style;
        }

        public void updateDecomposition(WatchFaceDecomposition decomposition) {
            this.decomposition = decomposition;
            Log.i(TAG, "decomposition: " + decomposition);
        }

        public WatchFaceDecomposition getDecomposition() {
            return decomposition;
        }

        /** The slots the face shows; the system activates their providers and asks them for data. */
        public void setActiveComplications(int... watchFaceComplicationIds) {
            final int[] old = activeComplications;
            final int[] now = watchFaceComplicationIds.clone();
            activeComplications = now;
            Log.i(TAG, "active complications: " + Arrays.toString(now));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ComponentName face = getWatchFaceComponent();
                    for (int id : old) {
                        if (!contains(now, id)) ProviderUpdateRequester.deactivate(WatchFaceService.this, face, id);
                    }
                    for (int id : now) {
                        ProviderUpdateRequester.requestUpdate(WatchFaceService.this, face, id, !contains(old, id));
                    }
                }
            });
        }

        public int[] getActiveComplications() {
            return activeComplications.clone();
        }

        public boolean isComplicationActive(int watchFaceComplicationId) {
            return contains(activeComplications, watchFaceComplicationId);
        }

        public void setDefaultComplicationProvider(int watchFaceComplicationId, ComponentName provider, int type) {
            Log.i(TAG, "default provider of complication " + watchFaceComplicationId + ": "
                    + (provider == null ? "none" : provider.getShortClassName()) + " (type " + type + ")");
            ProviderInfoRetriever.setDefaultProvider(getWatchFaceComponent(), watchFaceComplicationId, provider, type);
        }

        public void setDefaultSystemComplicationProvider(int watchFaceComplicationId, int systemProvider, int type) {
            Log.i(TAG, "default provider of complication " + watchFaceComplicationId + ": system provider "
                    + systemProvider + " (type " + type + ")");
            ProviderInfoRetriever.setDefaultSystemProvider(getWatchFaceComponent(), watchFaceComplicationId, systemProvider, type);
        }

        public ComponentName getWatchFaceComponent() {
            return new ComponentName(WatchFaceService.this, WatchFaceService.this.getClass());
        }

        private boolean contains(int[] ids, int id) {
            for (int i : ids) if (i == id) return true;
            return false;
        }
    }
}
