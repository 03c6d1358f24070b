/*
 * Runs an OpenGL ES 2 watch face whose engine picks its render scene in onCreate: analogFace,
 * unless the build type is "user" with debug off or isInExcludedList holds, in which case a
 * WatchFaceScene is built as digitalFace. onGlSurfaceCreated then sets the shared render sizes,
 * injects the engine, initialises the scenes and starts a Handler loop that invalidates the face
 * every frameIntervalMs while it is visible and not ambient. onDraw updates and draws the same
 * scene. Complication data, provider lookups, step-goal checks and location permission go through
 * callback objects and a DelayedHandler, and onDestroy tears down what onCreate registered.
 */
package app.watchface;

import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.icu.util.Calendar;
import android.icu.util.GregorianCalendar;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.support.wearable.complications.ProviderInfoRetriever;
import android.support.wearable.complications.ProviderUpdateRequester;
import android.support.wearable.watchface.Gles2WatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.support.wearable.watchface.decomposition.WatchFaceDecomposition;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import com.solrerio.common.complication.provider.ActivityProviderService;
import com.solrerio.common.data.CheckPermissionActivity;
import com.solrerio.common.data.WeatherData;
import com.solrerio.common.ui.activity.FitnessGoalActivity;
import com.solrerio.wearables.nativelib.NativeWrapper;
import com.google.firebase.iid.FirebaseInstanceId;

import app.resources.StringResources;
import app.core.AppContext;
import app.complication.ComplicationList;
import app.complication.ComplicationTouchHandler;
import app.complication.render.ComplicationRenderer2;
import app.fitness.subscription.StepGoalRepository;
import app.device.BrandDetector;
import app.gl.RenderDefaults;
import app.gl.RenderHost;
import app.inject.AppComponent;
import app.location.AppInfo;
import app.location.DelayedHandler;
import app.location.WeatherManager;
import app.push.TopicSubscriptions;
import app.shader.GlProgram;
import app.watch.WatchComponent;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WatchFaceService
        extends Gles2WatchFaceService
{
    /**
     * Set once handleComplicationInfo sees this app's activity provider. After that,
     * fitness-provider info triggers step updates even when hasWeatherSupport returns false.
     */
    public boolean complicationProviderSelected = false;
    public boolean debugMode;
    /**
     * Seeded in onCreate from the retail status check and overwritten by onPropertiesChanged. In
     * onCreate it selects a 100 ms first delay for updateRunnable instead of 10000 ms.
     */
    public boolean inRetailMode;
    /**
     * Copied from the edition check in onCreate. When true, handleComplicationInfo reads the step
     * goal instead of subscribing to step data.
     */
    public boolean interactiveUpdates;

    /**
     * Consulted throughout the engine to route work between the two scenes. `throw null` raises a
     * NullPointerException, and onCreate reaches this call on either branch, so an engine cannot
     * start without an override.
     */
    public boolean isInExcludedList()
    {
        // Must be overridden; the base implementation always throws.
        throw null;
    }

    /**
     * Owns both scenes, the frame loop and the complication wiring. The boolean hooks near the end
     * return false here, which leaves the complication, weather and location paths off unless they
     * are replaced.
     */
    public class WatchFaceEngine
            extends Gles2WatchFaceService.Engine
            implements RenderHost, ComplicationRenderable, DelayedHandler.Callback
    {
        /**
         * Hands the touch handler this engine. It is created in onGlSurfaceCreated only when
         * complications are on and the face is not excluded, and onTapCommand uses it under the
         * same test.
         */
        public class ComplicationTapHandler
                extends ComplicationTouchHandler
        {
            public final WatchFaceEngine engine = WatchFaceEngine.this;

            public ComplicationTapHandler(Context context)
            {
                super(context);
            }

            @Override
            protected WatchFaceEngine getEngine()
            {
                return engine;
            }
        }

        public final WatchFaceService service = WatchFaceService.this;

        public static boolean isInteractive(WatchFaceEngine engine)
        {
            return engine.interactiveMode;
        }

        /**
         * Created with the engine and registered in onCreate for time zone changes, alongside
         * localeReceiver and tutorialReceiver; onDestroy unregisters all three.
         */
        public final BroadcastReceiver timezoneReceiver = new TimeZoneReceiver(this);
        public final BroadcastReceiver localeReceiver = new TimeFormatReceiver(this);
        public final BroadcastReceiver tutorialReceiver = new TutorialCompletedReceiver(this);
        public AnalogWatchRenderer analogFace;
        /**
         * Attribute/value pairs handed unchanged to eglChooseConfig in chooseEglConfig.
         */
        public final int[] eglConfigAttribs = {12352, 4, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12325, 8, 12326, 8, 12344};
        public ComplicationList complicationStore;

        /**
         * Delay between frame ticks, which setFramesPerSecond replaces. For example, 30 fps gives
         * Math.round(33.33) = 33, the same as this default.
         */
        public int frameIntervalMs = 33;
        /**
         * Message 0 on this handler is the frame tick. scheduleFrame queues it, and FrameHandler
         * requeues it while the face is visible and not ambient.
         */
        public final Handler frameHandler = new FrameHandler(this);
        /**
         * Raised by checkDailyGoal at most once per day. The next non-ambient analog frame in
         * onDraw clears it and calls onDrawCustom.
         */
        public boolean goalCompletedToday = false;
        /**
         * Gates scheduleFrame in onGlSurfaceCreated, onVisibilityChanged and onAmbientModeChanged.
         * When false, onDraw instead invalidates again after each visible non-ambient frame.
         */
        public boolean interactiveMode = true;
        /**
         * Recomputed in onCreate. Together with isInExcludedList it decides which scene each
         * lifecycle call uses.
         */
        public boolean useAnalogFace = true;
        public StepGoalRepository stepGoalRepository = new StepGoalRepository();
        public ComplicationTapHandler tapHandler;
        public ProviderInfoRetriever providerRetriever;
        public ProviderInfoRetriever.OnProviderInfoReceivedCallback providerInfoCallback;
        public ComponentName serviceName;
        public WatchFaceScene digitalFace;
        public ProviderUpdateRequester updateRequester;

        public void onComplicationsReady(Context context)
        {
        }

        /**
         * Posted through delayedHandler from onCreate and handleComplicationInfo, each time after
         * any pending copy is removed.
         */
        public Runnable updateRunnable = new FitnessSyncRunnable(this);

        /**
         * Latest label per complication index. lastComplicationLabels keeps the label last logged,
         * so updateComplicationText logs only changes.
         */
        public SparseArray<String> complicationLabels = new SparseArray<>();
        public SparseArray<String> lastComplicationLabels = new SparseArray<>();
        public DelayedHandler<WatchFaceEngine> delayedHandler;
        public WeatherManager.WeatherListener locationListener = new WeatherDataCallback(this);
        public CheckPermissionActivity.PermissionCallback permissionResultCallback = new PermissionResultCallback(this);

        @Override
        public void onCreate(SurfaceHolder holder)
        {
            super.onCreate(holder);
            // The retail state decides the first update delay below; the edition flag later picks
            // how step data is fetched.
            WatchFaceService.this.inRetailMode = BrandDetector.isRetailStatusServiceEnabled(WatchFaceService.this);
            WatchFaceService.this.interactiveUpdates = BrandDetector.getInstance().isChinaEdition(WatchFaceService.this.getApplicationContext());
            ComponentName activityProviderName = new ComponentName(getApplicationContext(), ActivityProviderService.class);
            // Targets this app's ActivityProviderService, so requestUpdateAll in
            // handleComplicationInfo refreshes that provider's complications.
            updateRequester = new ProviderUpdateRequester(getApplicationContext(), activityProviderName);
            // Names the concrete service class. It is used for the preview meta-data lookup and
            // for the per-complication provider lookups.
            serviceName = new ComponentName(WatchFaceService.this, WatchFaceService.this.getClass());
            providerInfoCallback = new ComplicationInfoCallback(this);
            ExecutorService executor = Executors.newCachedThreadPool();
            // The cached pool backs the retriever's lookups. init must run before
            // retrieveProviderInfo, and onComplicationDataUpdate calls it again before each
            // lookup.
            providerRetriever = new ProviderInfoRetriever(WatchFaceService.this, executor);
            providerRetriever.init();
            // Delivers codes 101 and 102 to onMessage, and also carries updateRunnable.
            delayedHandler = new DelayedHandler<>(this);

            // Use the full face on non-user builds or when debugging is enabled.
            useAnalogFace = !Build.TYPE.contentEquals("user") ||
                    AppContext.isDebugEnabled(WatchFaceService.this);

            // Digital path: the scene is a WatchFaceScene, and the GL program source comes from
            // the wrapper's b method rather than a.
            if(!useAnalogFace || isInExcludedList())
            {
                GlProgram.setSource(new NativeWrapper().b(WatchFaceService.this.getApplicationContext()));
                int resId = 0;
                // Only an excluded face reads the preview resource id from its service meta-data.
                // Otherwise, or if the service is not found, resId stays 0.
                if ( isInExcludedList() ) {
                    try {
                        ServiceInfo serviceInfo = WatchFaceService.this.getPackageManager().getServiceInfo(serviceName, PackageManager.GET_META_DATA);
                        resId = serviceInfo.metaData.getInt("com.google.android.wearable.watchface.preview");
                        Log.i("GLWatchFaceService", "watchFaceServiceName resId=" + resId);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                digitalFace = new WatchFaceScene(resId);
            }
            else
            {
                // Set the GlProgram source.
                try
                {
                    // Any failure while loading the analog program source aborts engine creation
                    // with a RuntimeException.
                    GlProgram.setSource(new NativeWrapper().a(WatchFaceService.this.getApplicationContext()));
                }
                catch(Exception e)
                {
                    throw new RuntimeException("not handled");
                }

                String token = "onCreate: Token = " + FirebaseInstanceId.getInstance().getToken();
                TopicSubscriptions.getInstance().subscribe("rich_updates");

                // Replaces any pending complication update; the first one fires after 100 ms in
                // retail mode or 10000 ms otherwise. isComplicationsEnabled returns false here.
                if(isComplicationsEnabled())
                {
                    delayedHandler.removeCallbacks(updateRunnable);
                    delayedHandler.postDelayed(updateRunnable, WatchFaceService.this.inRetailMode ? 100 : 10000);
                }

                AppContext.logEvent(WatchFaceService.this, WatchComponent.Watchface, WatchFaceService.this.getClass().getSimpleName(), "Open Watchface");
            }

            // Registration comes after the scene choice and covers both paths.
            registerReceiver(timezoneReceiver, new IntentFilter("android.intent.action.TIMEZONE_CHANGED"));
            registerReceiver(localeReceiver, new IntentFilter("android.intent.action.LOCALE_CHANGED"));
            registerReceiver(tutorialReceiver, new IntentFilter("com.google.android.clockwork.TUTORIAL_COMPLETED"));
        }

        @Override
        public void onDestroy()
        {
            AnalogWatchRenderer renderScene;
            // Picks the scene by the same test as onDraw. It is destroyed before the retriever is
            // released and the base onDestroy runs.
            if(useAnalogFace && !isInExcludedList())
            {
                AppContext.logEvent(WatchFaceService.this, WatchComponent.Watchface, WatchFaceService.this.getClass().getSimpleName(), "Close Watchface");
                renderScene = analogFace;
            }
            else
            {
                renderScene = digitalFace;
            }
            renderScene.destroy2();
            providerRetriever.release();
            super.onDestroy();
            unregisterReceiver(timezoneReceiver);
            unregisterReceiver(localeReceiver);
            unregisterReceiver(tutorialReceiver);
            // Drops any pending updateRunnable, then cancels the scheduled job with id 1000.
            delayedHandler.removeCallbacks(updateRunnable);

            final JobScheduler jobScheduler = getSystemService(JobScheduler.class);
            jobScheduler.cancel(1000);
        }

        @Override
        public void onDraw()
        {
            boolean inAmbientMode = isInAmbientMode();
            AnalogWatchRenderer renderScene;

            if(useAnalogFace && !isInExcludedList())
            {
                // The flag is cleared before onDrawCustom runs, so one goal completion fires the
                // hook on one frame only, and never in ambient mode.
                if(goalCompletedToday && !inAmbientMode)
                {
                    goalCompletedToday = false;
                    onDrawCustom();
                }

                // Advances the scene's frame timing before drawing; both calls get the ambient
                // state.
                analogFace.updateFrameDelta(inAmbientMode);
                analogFace.drawFrame(inAmbientMode);
                renderScene = analogFace;
            }
            else
            {
                digitalFace.updateFrameDelta(inAmbientMode);
                digitalFace.drawFrame(inAmbientMode);
                renderScene = digitalFace;
            }

            // onStop receives the ambient state after each frame, whichever scene drew it.
            renderScene.onStop(inAmbientMode);

            // Without interactiveMode, each visible non-ambient frame requests the next one here
            // instead of relying on the frame handler.
            if(!interactiveMode && isVisible() && !isInAmbientMode())
            {
                invalidate();
            }

        }

        public void onDrawCustom() {
        }

        @Override
        public void onGlSurfaceCreated(int width, int height)
        {
            // Publishes the surface size and scale to RenderDefaults for the scenes. For example,
            // width 400 gives defaultScaleX 100 and defaultScaleY 0.01.
            RenderDefaults.defaultSizeX = width;
            RenderDefaults.defaultScaleX = (float) RenderDefaults.defaultSizeX / 4.0F;
            RenderDefaults.defaultScaleY = 4.0F / (float) RenderDefaults.defaultSizeX;
            RenderDefaults.defaultSizeY = height;

            // A fresh component is built on each surface creation and stored as both appComponent
            // and glComponent. It then injects this engine before any scene is initialised.
            AppComponent.Builder appBuilder = new AppComponent.Builder(null);
            AppContext.appComponent = new AppComponent(appBuilder, null);
            AppContext.glComponent = AppContext.appComponent;
            ((AppComponent) AppContext.appComponent).inject(this);

            // onContextLoaded runs before the tap handler exists. The broadcast then announces
            // that this face has complications.
            if(hasComplications() && !isInExcludedList())
            {
                onContextLoaded(getApplicationContext());
                tapHandler = new ComplicationTapHandler(WatchFaceService.this);

                Intent intent = new Intent("com.solrerio.common.ACTION_COMPLICATION_RECEIVER");
                intent.putExtra("EXTRA_COMPLICATIONS", hasComplications());
                sendBroadcast(intent);
            }

            Log.i("GLWatchFaceService", "--- isInExcludedList = " + isInExcludedList());
            if(!isInExcludedList())
            {
                // Every non-excluded face initialises analogFace, even when onCreate also built
                // digitalFace; nativeInitialized records whether it did. The engine serves as both
                // the frame-rate handler and the complication handler.
                analogFace.nativeInitialized = (digitalFace != null);
                analogFace.frameRateHandler = this;
                analogFace.complicationHandler = this;
                analogFace.initialize(WatchFaceService.this);
                analogFace.onSurfaceChanged(width, height);
            }
            // The digital scene runs at 1 fps. It accepts taps only for an excluded face, which is
            // also the only case where onTapCommand forwards taps to it.
            if(!useAnalogFace || isInExcludedList())
            {
                digitalFace.frameRateHandler = this;
                digitalFace.initialize(WatchFaceService.this);
                digitalFace.onSurfaceChanged(width, height);
                setFramesPerSecond(1);

                WatchFaceStyle style = (new WatchFaceStyle.Builder(WatchFaceService.this))
                        .setStatusBarGravity(48)
                        .setAcceptsTapEvents(isInExcludedList()).build();
                setWatchFaceStyle(style);
            }

            if(interactiveMode)
            {
                scheduleFrame();
            }

            // Sent on each surface creation, after the scenes are set up.
            Intent intent = new Intent("com.solrerio.common.ACTION_GLSURFACE_CREATED_RECEIVER");
            intent.putExtra("GLSurface Created", true);
            sendBroadcast(intent);

            // Tap models are built only after the initialisation above; onComplicationsReady then
            // receives the application context.
            if(hasComplications() && !isInExcludedList())
            {

                if(hasComplications())
                {

                    for(ComplicationRenderer2 complicationRenderer : complicationStore.getComplications())
                    {
                        complicationRenderer.createTapModel();
                    }

                }

                onComplicationsReady(getApplicationContext());
            }


        }

        @Override
        public final void onVisibilityChanged(boolean visible)
        {
            super.onVisibilityChanged(visible);

            String msg = "--- visible = " + visible;

            // Message 101 reports the face as visible, 102 as hidden.
            int staleMessage = visible ? 102 : 101;
            int message = visible ? 101 : 102;
            // Removing the opposite code first leaves only the latest state queued. For example,
            // visible then hidden within 210 ms removes 101 and posts 102.
            if (delayedHandler.hasMessages(staleMessage)) {
                delayedHandler.removeMessages(staleMessage);
            }
            delayedHandler.postDelayedOnce(message, 210L);

            if(visible)
            {

                if(useAnalogFace && !isInExcludedList())
                {
                    // Refreshes the analog face's time zone each time it becomes visible.
                    analogFace.onTimeZoneChanged();
                }

                invalidate();

                if(interactiveMode)
                {
                    scheduleFrame();
                }
            }
            else
            {
                // Hiding stops the frame loop by dropping the queued tick. Showing the face
                // restarts the loop when interactiveMode is set.
                frameHandler.removeMessages(0);
            }

            (useAnalogFace && !isInExcludedList() ? analogFace : digitalFace).onStart(visible);
        }

        @Override
        public void onMessage(int what) {
            // Excluded faces skip the permission logic, and codes other than 101 and 102 are
            // ignored.
            if (isInExcludedList()) {
                return;
            }
            boolean visible;
            if (what != 101) {
                if (what != 102) {
                    return;
                }
                visible = false;
            }
            else {
                visible = true;
            }
            updateLocationPermission(visible);
        }

        public void updateLocationPermission(boolean visible) {
            Log.i("GLWatchFaceService", "--- " + AppInfo.getAppVersion(WatchFaceService.this) + " visible = " + visible);
            // Only the analog, non-excluded face handles location.
            if (!useAnalogFace || isInExcludedList()) {
                return;
            }
            // When the face is visible and location is needed, a false return from
            // requestPermissionIfNeeded starts the location request with locationListener. Either
            // way the method returns before the cancel below, which runs when the face is hidden
            // or location is not needed.
            if (visible && needsLocation()) {
                if (needsLocation() && !AppContext.requestPermissionIfNeeded(WatchFaceService.this, permissionResultCallback, StringResources.location_permission_rationale_msg_weather)) {
                    WeatherManager.LocationPermissionHelper.INSTANCE.request(WatchFaceService.this, locationListener);
                }
                return;
            }
            WeatherManager.LocationPermissionHelper.INSTANCE.cancel(WatchFaceService.this);
        }

        public void setFramesPerSecond(int fps)
        {

            // When the device check fails, the argument is ignored and 120 fps is used.
            if(!DeviceUtils.isFrameRateAllowed(getApplicationContext()))
            {
                fps = 120;
            }

            // A non-positive rate only logs; the current interval and schedule are kept.
            if(fps <= 0)
            {
                Log.e("GLWatchFaceService", "setFramesPerSecond: setting a frame rate of 0 or less is invalid!");
            }
            else
            {
                // Rounds the period to whole milliseconds: 1 fps gives 1000 and 120 fps gives
                // Math.round(8.33) = 8. A tick is then queued regardless of interactiveMode.
                this.frameIntervalMs = Math.round(1000.0F / (float) fps);
                scheduleFrame();
                String msg = "setFramesPerSecond: frame rate of " + String.valueOf(fps) + " FPS set as an update interval of " + String.valueOf(this.frameIntervalMs) + " ms.";
            }
        }

        public final void scheduleFrame()
        {
            // Queues frame tick 0 one interval ahead; from there FrameHandler does the
            // rescheduling.
            frameHandler.sendEmptyMessageDelayed(0, frameIntervalMs);
        }

        public void onWeatherUpdated(WeatherData weatherData)
        {
        }

        @Override
        public void onPropertiesChanged(Bundle properties)
        {

            if(properties != null)
            {
                // Writes the service's inRetailMode, replacing the retail state set in onCreate. A
                // missing key reads as false.
                inRetailMode = properties.getBoolean("in_retail_mode", false);
            }

        }

        @Override
        public EGLConfig chooseEglConfig(EGLDisplay display)
        {
            EGLConfig[] configs = new EGLConfig[1];
            int[] numConfigs = new int[1];
            // Asks for at most one config and throws if the call fails or nothing matches, so
            // configs[0] is filled whenever the method returns.
            boolean success = EGL14.eglChooseConfig(display, eglConfigAttribs, 0, configs, 0, configs.length, numConfigs, 0);
            if (!success) throw new RuntimeException("eglChooseConfig failed");
            if (numConfigs[0] == 0) throw new RuntimeException("no matching EGL configs");
            return configs[0];
        }

        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime)
        {

            // The two tests exclude each other. Complication faces route taps to the tap handler,
            // excluded faces route them to digitalFace, and other faces ignore taps.
            if(hasComplications() && !isInExcludedList())
            {
                tapHandler.onTouchEvent(tapType, x, y, eventTime);
            }

            if(isInExcludedList())
            {
                digitalFace.onTapCommand(tapType, x, y, eventTime);
            }

        }

        /**
         * Returns false here, which turns off complication setup, the complication broadcasts and
         * tap routing.
         */
        public boolean hasComplications()
        {
            return false;
        }

        /**
         * Also gates checkDailyGoal and the fitness branch of handleComplicationInfo.
         */
        public boolean hasWeatherSupport()
        {
            return false;
        }

        public boolean isComplicationsEnabled()
        {
            return false;
        }

        @Override
        public void onTimeTick()
        {
            // Redraws on each time tick, which keeps the face updating while the frame loop is
            // stopped in ambient mode.
            invalidate();
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode)
        {
            (useAnalogFace && !isInExcludedList() ? analogFace : digitalFace).onAmbientModeChanged(inAmbientMode);
            // Entering ambient stops the frame loop. Leaving it restarts the loop when
            // interactiveMode is set and redraws at once.
            if(inAmbientMode)
            {
                frameHandler.removeMessages(0);
            }
            else
            {
                if(interactiveMode)
                {
                    scheduleFrame();
                }
                invalidate();
            }

        }

        @Override
        public void updateDecomposition(WatchFaceDecomposition decomposition)
        {
            // Only the analog path forwards decompositions to the base engine; the digital path
            // drops them.
            if(useAnalogFace)
            {
                super.updateDecomposition(decomposition);
            }
        }

        private WatchFaceService getService()
        {
            return WatchFaceService.this;
        }

        public void updateComplicationText(int index, String type, String running)
        {
            // A label joins type and running state, e.g. "Steps - Active". The first label for an
            // index is compared against null and so is logged; repeats are not.
            complicationLabels.put(index, type + " - " + running);

            if(!complicationLabels.get(index).equals(lastComplicationLabels.get(index)))
            {
                lastComplicationLabels.put(index, type + " - " + running);
                AppContext.logEvent(getService().getApplicationContext(), WatchComponent.Complication, type, running);
            }
        }

        public void subscribeStepCount()
        {
            // Both subscribe methods hand the repository a callback bound to this engine.
            // handleComplicationInfo chooses between the same two calls based on
            // interactiveUpdates.
            stepGoalRepository.readStepGoal(getService(), new StepCountCallback(this));
        }

        public void subscribeFitnessData()
        {
            stepGoalRepository.subscribeStepsData(getService().getApplicationContext(), new FitnessDataListener(this));
        }

        @Override
        public void onComplicationDataUpdate(int watchFaceComplicationId, ComplicationData complicationData)
        {
            // Each update re-inits the retriever and requests this complication's provider info,
            // which arrives through providerInfoCallback. The data is then stored with the current
            // time and the face is redrawn.
            providerRetriever.init();
            providerRetriever.retrieveProviderInfo(providerInfoCallback, serviceName, watchFaceComplicationId);
            complicationStore.updateComplication(watchFaceComplicationId, complicationData, System.currentTimeMillis());
            invalidate();
        }

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            super.onApplyWindowInsets(insets);
            insets.getSystemWindowInsetBottom();
        }

        public final void handleComplicationInfo(ComplicationProviderInfo complicationProviderInfo)
        {
            String packageName = complicationProviderInfo.providerIcon.getResPackage();

            // A provider that matches this app by both app name and activity provider name sets
            // the flag and reschedules updateRunnable for 10000 ms.
            if ((complicationProviderInfo.appName.equals(DeviceUtils.getAppName(getApplicationContext()))) && (complicationProviderInfo.providerName.equals(getString(StringResources.complications_provider_activity))))
            {
                complicationProviderSelected = true;

                delayedHandler.removeCallbacks(updateRunnable);
                delayedHandler.postDelayed(updateRunnable, 10000);

            }else {
                // Otherwise, with weather support or a selected activity provider, a provider from
                // either listed fitness package refreshes this app's provider. It then fetches
                // steps: by subscription normally, or by reading the step goal when
                // interactiveUpdates is set.
                if ((hasWeatherSupport()) || (complicationProviderSelected))
                {
                    if ((packageName.equals("com.google.android.apps.fitness")) || (packageName.equals("com.mobvoi.wear.health.aw"))) {
                        updateRequester.requestUpdateAll();

                        if (!interactiveUpdates) {
                            stepGoalRepository.subscribeStepsData(getApplicationContext(), new FitnessDataListener(this));
                        }else{
                            stepGoalRepository.readStepGoal(WatchFaceService.this, new StepCountCallback(this));
                        }
                    }
                }
            }

        }

        public boolean needsLocation() {
            return false;
        }

        public void onContextLoaded(Context context){}

        public int[] getComplicationIds()
        {
            return null;
        }

        public void checkDailyGoal(int steps)
        {
            // Excluded faces and faces without weather support never mark the goal.
            if(isInExcludedList())
            {
                return;
            } else if(!hasWeatherSupport())
            {
                return;
            }

            int goal = FitnessGoalActivity.getStepGoal(getService());

            // Reached when steps meet or pass the goal, e.g. a goal of 8000 with 8000 steps.
            if(goal <= steps)
            {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getService());
                Calendar calendar = new GregorianCalendar();
                // Setting the millisecond-of-day field to 0 moves the calendar to the start of
                // today.
                calendar.set(Calendar.MILLISECONDS_IN_DAY, 0);
                String pref = getString(StringResources.pref_goal_complete_timestamp);

                // A stored completion time before the start of today, or none (0), records now and
                // raises goalCompletedToday. A later call on the same day finds today's time and
                // does nothing, so the flag rises at most once a day.
                if(sp.getLong(pref, 0L) < calendar.getTimeInMillis())
                {
                    sp.edit().putLong(pref, System.currentTimeMillis()).apply();
                    goalCompletedToday = true;
                }

            }

        }
    }

    /**
     * Drives the frame loop on the thread whose Looper it was created with; the engine's
     * frameHandler field holds the instance.
     */
    static class FrameHandler
            extends Handler
    {
        /**
         * Weak, so a queued tick holds no strong reference to the engine. A cleared reference
         * drops the tick and ends the loop.
         */
        public final WeakReference<WatchFaceEngine> engineRef;

        public FrameHandler(WatchFaceEngine engine)
        {
            this.engineRef = new WeakReference<>(engine);
        }

        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 0)
            {
                WatchFaceEngine engine = engineRef.get();
                if (engine == null) return;
                // Only visible, non-ambient engines redraw and requeue. Hiding the face or
                // entering ambient therefore ends the loop until scheduleFrame starts it again.
                if (engine.isVisible() && !engine.isInAmbientMode())
                {
                    engine.invalidate();

                    long timeMs = System.currentTimeMillis();
                    long delayMs = engine.frameIntervalMs;
                    // Aligns the next tick to a wall-clock multiple of the interval. At 33 ms, if
                    // timeMs % 33 is 10, the delay is 23, so the next tick lands on a multiple of
                    // 33.
                    delayMs -= (timeMs % engine.frameIntervalMs);

                    engine.frameHandler.sendEmptyMessageDelayed(0, delayMs);
                }
            }
        }
    }


}
