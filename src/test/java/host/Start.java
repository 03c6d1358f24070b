package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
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
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.gms.fitness.FitnessStore;
import com.google.android.gms.wearable.NodeClient;
import com.google.android.gms.wearable.internal.NodeParcelable;
import com.solrerio.wearables.common.api.server.SocialPhotoServer;
import com.wear.watchface.heartrate.tutorial.monitor.PreferenceStore;
import com.solrerio.weatherapi.WeatherClient;
import com.solrerio.weatherapi.server.WeatherServer;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import pl.droidsonroids.gif.ShadowGifDrawable;
import pl.droidsonroids.gif.ShadowGifInfoHandle;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs one component of the manifest under Robolectric the way the system would. Not a test;
 * README: mvn -q test -Dtest=Start -Dstart=CLASS [-Dextras=k=v,..] [-Daction=A] [-Dsize=390] [-Dambient=true]
 * [-Dtap=x,y] [-DcomplicationId=N -DcomplicationType=N] [-Dseconds=2]; a watch face gets the extras as its properties.
 * The host: [-Dbattery=N] (its battery level, 80 unless told) [-Dgrant=PERMISSION,..] [-Dlocation=lat,lon] [-Dsteps=N] (today's steps in the fitness store)
 * [-DweatherForecast=FILE] (starts the weather server stand-in on 127.0.0.1 with that forecast data)
 * [-DsocialPhotos=FOLDER] (starts the photo server stand-in on 127.0.0.1 with those images) [-Dphone=true] (a paired phone)
 * [-Dface=CLASS] (a watch face whose engine is created first and runs meanwhile; a face's settings screen starts its own face)
 * [-DheartRate=BPM[,MINUTES]] (a heart-rate reading of BPM stored MINUTES ago, 0 unless told)
 * An activity: [-Dqualifiers=h1000dp] (the screen's resource qualifiers, e.g. a taller screen that shows more rows) [-Dclick=ID,..] (taps the views of those resource ids one after another on the screen in front, its dialog
 * first; an activity of the app that a tap starts comes to the front, a finished one goes back to the one before; the texts
 * and PNG follow each tap) [-DsignIn=ACCOUNT] (the sign-in screen answers a sign-in request with ACCOUNT signed in)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowGifInfoHandle.class, ShadowGifDrawable.class})
public class Start {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the app's clock shows the real time
        if (System.getProperty("qualifiers") != null) RuntimeEnvironment.setQualifiers("+" + System.getProperty("qualifiers"));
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
                // for seconds the system asks again whenever the provider requests an update of all its complications
                for (int i = 0, seen = 0; i < 10 * Integer.getInteger("seconds", 2); i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    for (List<Intent> sent = shadowOf(app).getBroadcastIntents(); seen < sent.size(); seen++) {
                        if ("android.support.wearable.complications.ACTION_REQUEST_UPDATE_ALL".equals(sent.get(seen).getAction())
                                && new ComponentName(app, cls).equals(sent.get(seen).getParcelableExtra(
                                        "android.support.wearable.complications.EXTRA_PROVIDER_COMPONENT"))) {
                            update.invoke(service, Integer.parseInt(id),
                                    Integer.parseInt(System.getProperty("complicationType", "3")), m);
                        }
                    }
                }
            }
            run(1);
            ComplicationData data = id == null ? null : ComplicationManager.getLastData(Integer.parseInt(id));
            if (data != null && data.getTapAction() != null) {
                Intent tap = shadowOf(data.getTapAction()).getSavedIntent();
                System.out.println("tap action: " + tap + (tap.getExtras() == null ? "" : " " + tap.getExtras()));
            }
        } else {
            throw new IllegalArgumentException(cls + " is no component");
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null) {
            System.out.println("started activity: " + next);
            next = shadowOf(app).getNextStartedActivity();
        }
        if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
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
        if (System.getProperty("heartRate") != null) {
            String[] hr = (System.getProperty("heartRate") + ",0").split(",");
            PreferenceStore.getInstance(app).preferences.edit().putInt("average", Integer.parseInt(hr[0]))
                    .putLong("timestamp", System.currentTimeMillis() - Long.parseLong(hr[1]) * 60000).commit();
        }
        if (System.getProperty("face") != null) {
            face(Class.forName(System.getProperty("face")));
        }
    }

    private static void face(Class<?> face) {
        WallpaperService.Engine engine = ((WallpaperService) Robolectric.buildService(face.asSubclass(Service.class)).create().get()).onCreateEngine();
        Holder holder = new Holder(390);
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 390, 390);
        engine.onVisibilityChanged(true);
    }

    private static void activity(Class<? extends Activity> cls, Intent intent) throws Exception {
        ActivityController<? extends Activity> front = Robolectric.buildActivity(cls, intent);
        Method provider = System.getProperty("face") != null ? null : find(cls, "getProviderClass", 0, false);
        if (provider != null) face((Class<?>) provider.invoke(front.get())); // a face's settings screen opens from the running face
        front.setup();
        run(1);
        show(front.get());
        Deque<ActivityController<? extends Activity>> back = new ArrayDeque<>();
        Application app = RuntimeEnvironment.getApplication();
        for (String name : System.getProperty("click", "").split(",")) {
            if (name.isEmpty()) continue;
            int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
            System.out.println("click: " + name);
            (view != null ? view : front.get().findViewById(id)).performClick();
            run(1);
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                System.out.println("started activity: " + next);
                if ("com.google.android.gms.auth.GOOGLE_SIGN_IN".equals(next.getAction()) && System.getProperty("signIn") != null) {
                    // the sign-in screen hands back the account the user picked, with the scopes asked for
                    Intent result = new Intent().putExtra("googleSignInAccount", System.getProperty("signIn"))
                            .putStringArrayListExtra("scopes", next.getStringArrayListExtra("scopes"));
                    shadowOf(front.get()).receiveResult(next, Activity.RESULT_OK, result);
                    run(1);
                } else if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    back.push(front.pause());
                    front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                    run(1);
                }
            }
            if (front.get().isFinishing() && !back.isEmpty()) {
                front.pause().stop().destroy();
                front = back.pop().resume();
                run(1);
            }
            show(front.get());
        }
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        texts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) texts(dialog.getWindow().getDecorView());
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/" + activity.getClass().getSimpleName() + ".png");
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
        if (engine instanceof app.watchface.WatchFaceService.WatchFaceEngine) {
            app.watchface.AnalogWatchRenderer r = ((app.watchface.WatchFaceService.WatchFaceEngine) engine).analogFace;
            System.out.printf("renderer: %s at %tR: hour angle %.1f, minute angle %.1f%n",
                    r.getClass().getName(), r.calendar.getTime(), r.hourAngle, r.minuteAngle);
        }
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
        return find(cls, name, params, true);
    }

    private static Method find(Class<?> cls, String name, int params, boolean required) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == params) {
                    m.setAccessible(true);
                    return m;
                }
            }
        }
        if (!required) return null;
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
