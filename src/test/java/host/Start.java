package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.app.WallpaperManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.MotionEvent;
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
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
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
 * [-DheartRateSensor=BPM,..] (a heart-rate sensor that reports these samples, one a second, while the app listens)
 * [-Dnow=2027-02-01T09:00] (the watch's clock) [-Dprefs=NAME,..] (prints those stored settings at the end)
 * An activity: [-Dqualifiers=h1000dp] (the screen's resource qualifiers, e.g. a taller screen that shows more rows) [-Dclick=STEP,..]
 * (the user's steps, one after another, on the screen in front, its dialog first: a tap on the view of that resource id, or
 * on the view that shows that text or content description, or on ID#N, the Nth row of the list of that id, at ID@XxY
 * that point of the view; NAME:long long-presses, ID=TEXT types TEXT, allow or deny answers the permission prompt, and a
 * name no view shows opens the app of that label from the app list; an activity of the app that a step, provider,
 * receiver or face starts comes to the front, a finished one goes back to the one before with its result, the first
 * one's result is printed; the texts and PNG follow each step) [-DsignIn=ACCOUNT] (the sign-in screen answers a sign-in
 * request with ACCOUNT signed in)
 * A job service is run as the scheduler runs it; it prints whether it finished. Real time passes while the app runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the holiday job compares android.icu time with System.currentTimeMillis(): instrumented, it reads the watch's clock for both
@Config(shadows = {ShadowGifInfoHandle.class, ShadowGifDrawable.class}, instrumentedPackages = "com.solrerio.wearables.sk.faces.holiday")
public class Start {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        String now = System.getProperty("now"); // the app's clock shows the real time, or the given one
        SystemClock.setCurrentTimeMillis(now == null ? System.currentTimeMillis()
                : LocalDateTime.parse(now).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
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
            screens(null);
            run(Integer.getInteger("seconds", 1));
        } else if (JobService.class.isAssignableFrom(cls)) {
            // the scheduler runs the job: onStartJob, then the job works until it calls jobFinished
            JobService job = Robolectric.buildService(cls.asSubclass(JobService.class), intent).create().get();
            boolean working = job.onStartJob(new JobParameters(null, null, 0, new PersistableBundle(), intent.getExtras(),
                    null, 0, false, false, false, null, null, null));
            run(Integer.getInteger("seconds", 2));
            System.out.println("job finished: " + (!working || shadowOf(job).getIsJobFinished()));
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
                // the system asks again whenever the provider requests an update of all its complications
                Handler main = new Handler(Looper.getMainLooper());
                main.post(new Runnable() {
                    int seen;
                    @Override public void run() {
                        for (List<Intent> sent = shadowOf(app).getBroadcastIntents(); seen < sent.size(); seen++) {
                            if ("android.support.wearable.complications.ACTION_REQUEST_UPDATE_ALL".equals(sent.get(seen).getAction())
                                    && new ComponentName(app, cls).equals(sent.get(seen).getParcelableExtra(
                                            "android.support.wearable.complications.EXTRA_PROVIDER_COMPONENT"))) {
                                try {
                                    update.invoke(service, Integer.parseInt(id),
                                            Integer.parseInt(System.getProperty("complicationType", "3")), m);
                                } catch (ReflectiveOperationException e) {
                                    throw new IllegalStateException(e);
                                }
                            }
                        }
                        main.postDelayed(this, 100);
                    }
                });
                screens(null);
                run(Integer.getInteger("seconds", 2));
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
        for (android.app.Notification n : shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println("notification: " + n.extras.get("android.title") + " / " + n.extras.get("android.text"));
        }
        for (String name : System.getProperty("prefs", "").split(",")) {
            if (!name.isEmpty()) System.out.println("stored " + name + ": " + app.getSharedPreferences(name, 0).getAll());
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
        if (System.getProperty("heartRate") != null) {
            String[] hr = (System.getProperty("heartRate") + ",0").split(",");
            PreferenceStore.getInstance(app).preferences.edit().putInt("average", Integer.parseInt(hr[0]))
                    .putLong("timestamp", System.currentTimeMillis() - Long.parseLong(hr[1]) * 60000).commit();
        }
        if (System.getProperty("heartRateSensor") != null) {
            // a heart-rate sensor that reports the given samples, one a second, each time the app starts listening
            SensorManager sensors = (SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
            Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE);
            shadowOf(sensors).addSensor(sensor);
            String[] bpm = System.getProperty("heartRateSensor").split(",");
            Handler main = new Handler(Looper.getMainLooper());
            main.post(new Runnable() {
                int next;
                @Override public void run() {
                    if (shadowOf(sensors).getListeners().isEmpty()) next = 0;
                    else if (next < bpm.length) shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                            .setSensor(sensor).setValues(new float[] {Float.parseFloat(bpm[next++])})
                            .setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
                    main.postDelayed(this, 1000);
                }
            });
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
        screens(front);
    }

    /**
     * Plays the user's steps on the screen in front, or, from null, on the screens that a provider, receiver or face
     * opens, while it runs on.
     */
    private static void screens(ActivityController<? extends Activity> front) throws Exception {
        Deque<ActivityController<? extends Activity>> back = new ArrayDeque<>();
        Map<Activity, Integer> requests = new HashMap<>(); // the screens opened for a result, with their request codes
        Application app = RuntimeEnvironment.getApplication();
        String clicks = System.getProperty("click", "");
        for (String click : (clicks.isEmpty() ? "" : "," + clicks).split(",", -1)) {
            if (!click.isEmpty()) click(click, front == null ? null : front.get()); // the first pass is the screen as it opens
            if (front != null && front.get().isFinishing() && front.get().isResumed()) front.pause(); // at once, as the system does
            run(1);
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                System.out.println("started activity: " + next);
                android.content.pm.ResolveInfo screen = app.getPackageManager().resolveActivity(next, 0);
                String started = screen == null || !app.getPackageName().equals(screen.activityInfo.packageName) ? null : screen.activityInfo.name;
                ShadowActivity.IntentForResult request = front == null ? null : shadowOf(front.get()).peekNextStartedActivityForResult();
                if (request == null || !request.intent.filterEquals(next)) request = null;
                else if (shadowOf(front.get()).getNextStartedActivityForResult().requestCode < 0) request = null; // no result asked
                if ("com.google.android.gms.auth.GOOGLE_SIGN_IN".equals(next.getAction()) && System.getProperty("signIn") != null) {
                    // the sign-in screen hands back the account the user picked, with the scopes asked for
                    Intent result = new Intent().putExtra("googleSignInAccount", System.getProperty("signIn"))
                            .putStringArrayListExtra("scopes", next.getStringArrayListExtra("scopes"));
                    shadowOf(front.get()).callOnActivityResult(request.requestCode, Activity.RESULT_OK, result);
                    run(1);
                } else if (started != null && screen.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && running(front, back, started)) {
                    // the task's one instance comes back to the front with the new intent; the screens above it close
                    (front.get().isResumed() ? front.pause() : front).stop().destroy();
                    for (front = back.pop(); !front.get().getClass().getName().equals(started); front = back.pop()) {
                        front.destroy();
                    }
                    front = front.restart().newIntent(next).resume();
                    run(1);
                } else if (started != null) {
                    // the screen below stops, and restarts when it is back in front; a first screen that finished closes
                    if (front != null && front.get().isFinishing() && back.isEmpty()) close(front);
                    else if (front != null) back.push((front.get().isResumed() ? front.pause() : front).stop());
                    front = Robolectric.buildActivity(Class.forName(started).asSubclass(Activity.class), next).setup();
                    if (request != null) requests.put(front.get(), request.requestCode);
                    run(1);
                }
            }
            while (front != null && front.get().isFinishing() && !back.isEmpty()) {
                ActivityController<? extends Activity> finished = front.get().isResumed() ? front.pause() : front;
                Activity done = finished.get();
                ActivityController<? extends Activity> opener = back.pop().restart();
                if (requests.containsKey(done)) { // its result goes back to the screen that opened it, before it resumes
                    shadowOf(opener.get()).callOnActivityResult(requests.remove(done), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                front = opener.resume();
                finished.stop().destroy();
                run(1);
            }
            if (front != null) show(front.get());
            if (front != null && front.get().isFinishing()) front = close(front); // the first screen: its result goes to its caller
        }
    }

    /** A finished screen closes; the result it leaves for its caller is printed. */
    private static ActivityController<? extends Activity> close(ActivityController<? extends Activity> screen) {
        Activity done = screen.get();
        Intent data = shadowOf(done).getResultIntent();
        System.out.println("result: " + shadowOf(done).getResultCode() + (data == null || data.getExtras() == null ? "" : " " + data.getExtras()));
        (done.isResumed() ? screen.pause() : screen).stop().destroy();
        return null;
    }

    private static boolean running(ActivityController<? extends Activity> front, Deque<ActivityController<? extends Activity>> back, String cls) {
        if (front != null && front.get().getClass().getName().equals(cls)) return true;
        for (ActivityController<? extends Activity> screen : back) if (screen.get().getClass().getName().equals(cls)) return true;
        return false;
    }

    /**
     * One step of the user's: a tap (ID@XxY at that point of the view), a long press (NAME:long), typing (ID=TEXT), an
     * answer to the screen's permission prompt (allow, deny), or an app opened from the app list.
     */
    private static void click(String click, Activity front) {
        System.out.println("click: " + click);
        ShadowActivity.PermissionsRequest asked = front == null ? null : shadowOf(front).getLastRequestedPermission();
        if ((click.equals("allow") || click.equals("deny")) && asked != null && asked != answered) {
            // the system's prompt grants or refuses what was asked, and hands the answers to the screen
            answered = asked;
            if (click.equals("allow")) shadowOf(front.getApplication()).grantPermissions(asked.requestedPermissions);
            else shadowOf(front.getApplication()).denyPermissions(asked.requestedPermissions);
            int[] results = new int[asked.requestedPermissions.length];
            java.util.Arrays.fill(results, click.equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            front.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            return;
        }
        boolean longPress = click.endsWith(":long");
        String name = longPress ? click.substring(0, click.length() - 5) : click;
        String typed = name.indexOf('=') > 0 ? name.substring(name.indexOf('=') + 1) : null;
        if (typed != null) name = name.substring(0, name.indexOf('='));
        String[] at = name.matches(".+@\\d+x\\d+") ? name.substring(name.lastIndexOf('@') + 1).split("x") : null;
        if (at != null) name = name.substring(0, name.lastIndexOf('@'));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? target(dialog.getWindow().getDecorView(), name) : null;
        if (view == null && front != null) view = target(front.getWindow().getDecorView(), name);
        if (view == null) launch(RuntimeEnvironment.getApplication(), name); // no view shows it: the app of that name in the watch's app list
        else if (typed != null) ((TextView) view).setText(typed);
        else if (at != null) tap(view, longPress, Float.parseFloat(at[0]), Float.parseFloat(at[1]));
        else tap(view, longPress, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** Opens the app's launcher entry of that label, as the watch's app list does. */
    private static void launch(Application app, String label) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (android.content.pm.ResolveInfo entry : app.getPackageManager().queryIntentActivities(main, 0)) {
            if (label.contentEquals(entry.loadLabel(app.getPackageManager()))) {
                app.startActivity(main.setClassName(app, entry.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
        }
        throw new IllegalArgumentException("no view and no app shows " + label);
    }

    /**
     * The view a click names: a resource id's view, the view showing that text or content description (a list's rows are
     * scrolled into view to find it, a pager turned to the page that holds it), or ID#N, the row at position N of the
     * list of that id (a layout's Nth view).
     */
    private static View target(View root, String name) {
        Application app = RuntimeEnvironment.getApplication();
        int hash = name.lastIndexOf('#');
        int id = app.getResources().getIdentifier(hash > 0 ? name.substring(0, hash) : name, "id", app.getPackageName());
        View view = id == 0 ? null : root.findViewById(id);
        if (hash > 0 && view instanceof RecyclerView) return row((RecyclerView) view, Integer.parseInt(name.substring(hash + 1)));
        if (hash > 0 && view instanceof ViewGroup) return ((ViewGroup) view).getChildAt(Integer.parseInt(name.substring(hash + 1)));
        if (view == null) view = shows(root, name);
        List<RecyclerView> lists = new java.util.ArrayList<>();
        if (view == null) views(root, RecyclerView.class, lists);
        for (RecyclerView list : lists) {
            for (int p = 0; view == null && p < list.getAdapter().getItemCount(); p++) {
                list.scrollToPosition(p);
                layout(list);
                view = shows(list, name);
                if (view != null) view = shows(row(list, list.getChildAdapterPosition(list.findContainingItemView(view))), name);
            }
        }
        List<ViewPager> pagers = new java.util.ArrayList<>();
        if (view == null) views(root, ViewPager.class, pagers);
        for (ViewPager pager : pagers) { // turned page by page, as a swipe does, until the view shows
            for (int p = 0; view == null && p < pager.getAdapter().getCount(); p++) {
                pager.setCurrentItem(p, false);
                layout(pager);
                view = id != 0 ? root.findViewById(id) : shows(pager, name);
                if (view != null && !view.getGlobalVisibleRect(new Rect())) view = null;
            }
        }
        return view;
    }

    /** The row at that position of the list, scrolled to the middle of the list's window, where a finger reaches it. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        Rect shown = new Rect();
        if (row == null || !list.getGlobalVisibleRect(shown)) return null;
        int[] corner = new int[2];
        row.itemView.getLocationInWindow(corner);
        list.scrollBy(corner[0] + row.itemView.getWidth() / 2 - shown.centerX(), corner[1] + row.itemView.getHeight() / 2 - shown.centerY());
        layout(list);
        row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : row.itemView;
    }

    private static View shows(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v.getContentDescription() != null && text.contentEquals(v.getContentDescription())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shows(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static <T extends View> void views(View v, Class<T> type, List<T> found) {
        if (type.isInstance(v)) found.add(type.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), type, found);
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    /** A finger on that point of the view, as the view shows (turned, moved), lifted at once, or after a second for a long press. */
    private static void tap(View view, boolean longPress, float x, float y) {
        float[] point = {x, y};
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) { // the point through each turn and move
            v.getMatrix().mapPoints(point);
            point[0] += v.getLeft() - ((View) v.getParent()).getScrollX();
            point[1] += v.getTop() - ((View) v.getParent()).getScrollY();
        }
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        if (longPress) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, point[0], point[1], 0));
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
        screens(null);
        run(Integer.getInteger("seconds", 2));
        if (engine instanceof app.watchface.WatchFaceService.WatchFaceEngine) {
            app.watchface.AnalogWatchRenderer r = ((app.watchface.WatchFaceService.WatchFaceEngine) engine).analogFace;
            System.out.printf("renderer: %s at %tR: hour angle %.1f, minute angle %.1f%n",
                    r.getClass().getName(), r.calendar.getTime(), r.hourAngle, r.minuteAngle);
        }
        if (Boolean.getBoolean("ambient")) {
            engine.onAmbientModeChanged(true, 0);
            engine.onCommand("com.google.android.wearable.action.AMBIENT_UPDATE", 0, 0, 0, null, false); // the minute's update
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

    private static ShadowActivity.PermissionsRequest answered; // the last prompt the user answered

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

    /** Lets real time pass, so that background work lands on the main looper as it would on a watch. */
    private static void run(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static Bundle extras() {
        Bundle b = new Bundle();
        for (String kv : items(System.getProperty("extras", ""))) {
            int eq = kv.indexOf('=');
            if (eq < 1) continue;
            String k = kv.substring(0, eq), v = kv.substring(eq + 1);
            if (v.equals("true") || v.equals("false")) b.putBoolean(k, Boolean.parseBoolean(v));
            else if (v.matches("-?\\d+")) b.putInt(k, Integer.parseInt(v));
            else if (v.matches("-?\\d+L")) b.putLong(k, Long.parseLong(v.substring(0, v.length() - 1)));
            else if (v.matches("\\[[-\\d,]*]")) b.putIntArray(k, ints(v));
            else if (v.matches("\\[(\\[[-\\d,]*],?)*]")) // [[1,2],[3,4]]: an int[][]
                b.putSerializable(k, items(v.substring(1, v.length() - 1)).stream().map(Start::ints).toArray(int[][]::new));
            else if (v.length() > 1 && v.startsWith("'") && v.endsWith("'")) b.putString(k, v.substring(1, v.length() - 1));
            else b.putString(k, v);
        }
        return b;
    }

    private static int[] ints(String list) {
        return list.length() == 2 ? new int[0]
                : java.util.Arrays.stream(list.substring(1, list.length() - 1).split(",")).mapToInt(Integer::parseInt).toArray();
    }

    /** The comma-separated items of a list, each whole with the brackets it holds. */
    private static List<String> items(String all) {
        List<String> items = new java.util.ArrayList<>();
        int depth = 0, from = 0;
        for (int i = 0; i < all.length(); i++) {
            if (all.charAt(i) == '[') depth++;
            else if (all.charAt(i) == ']') depth--;
            else if (all.charAt(i) == ',' && depth == 0) {
                items.add(all.substring(from, i));
                from = i + 1;
            }
        }
        items.add(all.substring(from));
        return items;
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
