package host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.gms.fitness.FitnessStore;
import com.google.android.gms.wearable.NodeClient;
import com.google.android.gms.wearable.internal.NodeParcelable;
import com.solrerio.wearables.common.api.server.SocialPhotoServer;
import com.solrerio.weatherapi.WeatherClient;
import com.solrerio.weatherapi.server.WeatherServer;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import pl.droidsonroids.gif.ShadowGifDrawable;
import pl.droidsonroids.gif.ShadowGifInfoHandle;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs one component of the manifest under Robolectric the way the system would. Not a test;
 * README: mvn -q test -Dtest=Start -Dstart=CLASS [-Dextras=k=v,..] [-Daction=A] [-Dsize=390] [-Dambient=true]
 * [-Dtap=x,y] [-DcomplicationId=N -DcomplicationType=N] [-Dseconds=2]; a watch face gets the extras as its properties.
 * The host: [-Dbattery=N] (its battery level, 80 unless told) [-Dgrant=PERMISSION,..] [-Dlocation=lat,lon] [-Dsteps=N] (today's steps in the fitness store)
 * [-DweatherForecast=FILE] (starts the weather server stand-in on 127.0.0.1 with that forecast data)
 * [-DsocialPhotos=FOLDER] (starts the photo server stand-in on 127.0.0.1 with those images) [-Dphone=true] (a paired phone)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowGifInfoHandle.class, ShadowGifDrawable.class})
public class Start {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the app's clock shows the real time
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        host(app);
        Class<?> cls = Class.forName(System.getProperty("start"));
        Intent intent = new Intent(app, cls);
        if (System.getProperty("action") != null) intent.setAction(System.getProperty("action"));
        intent.putExtras(extras());
        if (Activity.class.isAssignableFrom(cls)) {
            activity(cls.asSubclass(Activity.class), intent);
        } else if (BroadcastReceiver.class.isAssignableFrom(cls)) {
            BroadcastReceiver receiver = (BroadcastReceiver) cls.getDeclaredConstructor().newInstance();
            receiver.onReceive(app, intent);
            run(1);
        } else if (WallpaperService.class.isAssignableFrom(cls)) {
            watchFace((WallpaperService) Robolectric.buildService(cls.asSubclass(Service.class), intent).create().get());
        } else if (Service.class.isAssignableFrom(cls)) {
            Service service = Robolectric.buildService(cls.asSubclass(Service.class), intent).create().startCommand(0, 1).get();
            String id = System.getProperty("complicationId");
            if (id != null) {
                Class<?> manager = Class.forName("android.support.wearable.complications.ComplicationManager");
                Object m = manager.getConstructor(android.content.Context.class).newInstance(service);
                for (Method activated : cls.getMethods()) {
                    if (activated.getName().equals("onComplicationActivated")) {
                        activated.invoke(service, Integer.parseInt(id),
                                Integer.parseInt(System.getProperty("complicationType", "3")), m);
                        run(1);
                    }
                }
                Method update = find(cls, "onComplicationUpdate", 3);
                update.invoke(service, Integer.parseInt(id),
                        Integer.parseInt(System.getProperty("complicationType", "3")), m);
            }
            run(1);
        } else {
            throw new IllegalArgumentException(cls + " is no component");
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null) {
            System.out.println("started activity: " + next);
            next = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void host(Application app) throws Exception {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(android.os.BatteryManager.EXTRA_LEVEL, Integer.getInteger("battery", 80));
        battery.putExtra(android.os.BatteryManager.EXTRA_SCALE, 100);
        app.sendStickyBroadcast(battery);
        if (System.getProperty("grant") != null) {
            shadowOf(app).grantPermissions(System.getProperty("grant").split(","));
        }
        if (System.getProperty("location") != null) {
            String[] ll = System.getProperty("location").split(",");
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(Double.parseDouble(ll[0]));
            location.setLongitude(Double.parseDouble(ll[1]));
            location.setTime(System.currentTimeMillis());
            LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
            for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                shadowOf(lm).setProviderEnabled(provider, true);
                shadowOf(lm).setLastKnownLocation(provider, location);
            }
        }
        if (System.getProperty("steps") != null) {
            FitnessStore.addSteps(System.currentTimeMillis(), Integer.getInteger("steps"));
        }
        if (System.getProperty("weatherForecast") != null) {
            WeatherServer.start(new File(System.getProperty("weatherForecast")), WeatherClient.DEFAULT_PORT);
        }
        if (System.getProperty("socialPhotos") != null) {
            SocialPhotoServer.start(new File(System.getProperty("socialPhotos")), SocialPhotoServer.DEFAULT_PORT);
            System.setProperty(SocialPhotoServer.URL_PROPERTY, "http://127.0.0.1:" + SocialPhotoServer.DEFAULT_PORT + "/");
        }
        if (Boolean.getBoolean("phone")) {
            NodeClient.connected.add(new NodeParcelable("phone", true));
        }
    }

    private static void activity(Class<? extends Activity> cls, Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        run(1);
        View root = activity.getWindow().getDecorView();
        texts(root);
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/" + cls.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window saved: " + png.getAbsolutePath());
        System.out.println("finishing: " + activity.isFinishing());
    }

    private static void watchFace(WallpaperService service) throws Exception {
        int size = Integer.getInteger("size", 390);
        WallpaperService.Engine engine = service.onCreateEngine();
        Holder holder = new Holder(size);
        engine.onCreate(holder);
        engine.onCommand("com.google.android.wearable.action.SET_PROPERTIES", 0, 0, 0, extras(), false);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, size, size);
        engine.onVisibilityChanged(true);
        run(Integer.getInteger("seconds", 2));
        if (Boolean.getBoolean("ambient")) {
            engine.onAmbientModeChanged(true, 0);
            run(1);
            engine.onAmbientModeChanged(false, 0);
            run(1);
        }
        String tap = System.getProperty("tap");
        if (tap != null) {
            String[] xy = tap.split(",");
            int x = Integer.parseInt(xy[0]), y = Integer.parseInt(xy[1]);
            engine.onCommand("android.wallpaper.touch", x, y, 0, null, false);
            engine.onCommand(WallpaperManager.COMMAND_TAP, x, y, 0, null, false);
            run(1);
        }
        engine.onVisibilityChanged(false);
        engine.onDestroy();
    }

    private static Method find(Class<?> cls, String name, int params) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == params) {
                    m.setAccessible(true);
                    return m;
                }
            }
        }
        throw new IllegalArgumentException(cls + " has no " + name);
    }

    private static void run(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static Bundle extras() {
        Bundle b = new Bundle();
        String all = System.getProperty("extras", "");
        for (String kv : all.split(",")) {
            int eq = kv.indexOf('=');
            if (eq < 1) continue;
            String k = kv.substring(0, eq), v = kv.substring(eq + 1);
            if (v.equals("true") || v.equals("false")) b.putBoolean(k, Boolean.parseBoolean(v));
            else if (v.matches("-?\\d+")) b.putInt(k, Integer.parseInt(v));
            else b.putString(k, v);
        }
        return b;
    }

    private static void texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("text: " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i));
        }
    }

    /** The surface the system hands a watch face. */
    private static class Holder implements SurfaceHolder {
        private final Rect frame;
        private final Surface surface = new Surface();

        Holder(int size) { frame = new Rect(0, 0, size, size); }
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { frame.set(0, 0, width, height); }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        @Override public Canvas lockCanvas() { return null; }
        @Override public Canvas lockCanvas(Rect dirty) { return null; }
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
        @Override public Rect getSurfaceFrame() { return frame; }
        @Override public Surface getSurface() { return surface; }
    }
}
