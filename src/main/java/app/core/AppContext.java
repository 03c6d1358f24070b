package app.core;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrerio.common.data.CheckPermissionActivity;
import com.solrerio.wearables.common.activity.ConfirmationActivity;
import com.solrerio.wearables.datastore.share.CaldeLiaData;
import com.solrerio.wearables.sk.R;

import app.device.BrandDetector;
import app.digital.DigitalStyleCatalog;
import app.digital.DigitalWatchFace;
import app.faces.colors.CaldeLiaDataReadyListener;
import app.faces.colors.Rgba2Holder;
import app.faces.colors.RgbaHolder;
import app.holiday.dial.HolidayDialList;
import app.holiday.dial.HolidayWatchFace;
import app.renvimex.face.KygoWatchFace;
import app.settings.SettingsListActivity;
import app.style.DanishStarFaceRenderer;
import app.utils.CategoryKeyMapper;
import app.watch.TextureRegistry;
import app.watch.WatchComponent;
import caldelia.share.CategoryDataStore;
import app.watchface.AnalogWatchRenderer;
import app.watchface.BaseConfig;
import app.watchface.Color2;
import app.watchface.ColorBase;
import app.watchface.analog.AnalogFaceRenderer;
import app.watchface.analog.ColorPresets;
import app.watchface.anidigi.AnidigiFace;
import app.watchface.anidigi.ColorPalette;
import app.watchface.digital3.Digital3Renderer;
import app.watchface.heartrate.DialColorMap;
import app.watchface.heartrate.HeartRateWatchFace;
import app.watchface.hoptimist.HoptimistFaceRenderer;
import app.watchface.hoptimist.HoptimistStyles;
import app.watchface.itsabouttime.ItsAboutTimeStyles;
import app.watchface.itsabouttime.ItsAboutTimeWatchface;
import app.watchface.render.ColorLookup;
import app.watchface.render.WatchFaceRenderer;
import app.worldtime.dial.WorldTimeDial;
import app.worldtime.dial.WorldTimeDialDefaults;
import face.weather.WeatherDialDefaults;
import face.weather.WeatherDialFace;
import sk.brirevio.nightsky.NightSkyRenderer;
import sk.daldalin.DaldalinRenderer;
import sk.daldalin.WatchColorCatalog;
import watchface.health.HealthFace;
import watchface.health.HealthFaceDefaults;

/**
 * App-wide statics: the components built for the current GL surface, and small helpers shared by
 * the whole app (analytics events, component switches, the location permission request, number
 * ranges, colour conversions, the notification channel, the save-a-look call, the style pickers' faces).
 */
public final class AppContext {
    private static final String TAG = "AppContext";

    /** The GL component, built by the engine on each surface creation. */
    public static Object glComponent;

    /**
     * The app.inject.AppComponent (GL programs and sprite injectors), built by the engine and by
     * DigitalWatchFace on each surface creation.
     */
    public static Object appComponent;

    /** The FaceComponentImpl (per-face injectors), built by DigitalWatchFace.initialize. */
    public static Object faceComponent;

    private AppContext() {
    }

    /** True when this app is a debuggable build. */
    public static boolean isDebugEnabled(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Logs a user event of the given part of the app: to the log and, except on the China edition
     * (which sends no analytics), as an analytics event named after the component, with the label
     * and action as parameters.
     */
    public static void logEvent(Context context, WatchComponent component, String label, String action) {
        Log.i(TAG, "event " + component + ": " + label + " / " + action);
        if (BrandDetector.getInstance().isChinaEdition(context)) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("label", label);
        params.putString("action", action);
        FirebaseAnalytics.getInstance(context).logEvent(component.name(), params);
    }

    /** Enables or disables one of this app's manifest components, without killing the app. */
    public static void setComponentEnabled(Context context, Class<?> componentClass, boolean enabled) {
        context.getPackageManager().setComponentEnabledSetting(
                new ComponentName(context, componentClass),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Returns false when the location permission is already granted. Otherwise starts
     * CheckPermissionActivity, which shows the rationale and asks for the permission and reports
     * the outcome to callback, and returns true.
     */
    public static boolean requestPermissionIfNeeded(Context context, CheckPermissionActivity.PermissionCallback callback,
                                                    int rationaleStringId) {
        String permission = Manifest.permission.ACCESS_FINE_LOCATION;
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        CheckPermissionActivity.callback = callback;
        Intent intent = new Intent(context, CheckPermissionActivity.class);
        intent.putExtra("PERMISSION_REQUEST", permission);
        intent.putExtra("EXTRA_DIALOG_TEXT", context.getString(rationaleStringId));
        // Asked from outside any activity: the rationale dialog comes first, the request follows
        // its button.
        intent.putExtra("EXTRA_SHOW_INITIAL_DIALOG", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Maps value linearly from [inMin, inMax] onto [outMin, outMax], without clamping: 0.25 in
     * [0, 1] onto [-2, 2] gives -1.
     */
    public static float mapRange(float value, float inMin, float inMax, float outMin, float outMax) {
        return outMin + (value - inMin) * (outMax - outMin) / (inMax - inMin);
    }

    /** An RGBA colour with channels in 0..1 as an ARGB int. */
    public static int toColorInt(float[] rgba) {
        return Color.argb(Math.round(rgba[3] * 255), Math.round(rgba[0] * 255),
                Math.round(rgba[1] * 255), Math.round(rgba[2] * 255));
    }

    /** An ARGB int as an RGBA colour with channels in 0..1. */
    public static float[] convertColorToRgba(int color) {
        return new float[]{Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f,
                Color.alpha(color) / 255f};
    }

    /**
     * The id of this app's notification channel; on API 26 and later the channel is created
     * (again) first, named after the app.
     */
    public static String getChannelId(Context context) {
        String channelId = context.getPackageName();
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
            manager.createNotificationChannel(
                    new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT));
        }
        return channelId;
    }

    /** Request code of the screen that confirms a saved look; its result ends the save. */
    public static final int SAVE_FACE_REQUEST_CODE = 2;

    /** The look that saveFace handed to the store last. */
    public static CaldeLiaData savedLook;

    /**
     * Saves the face's current look (its style JSON, category and preview from the renderer) to
     * "My faces". Returns true while an activity it started is pending, which keeps the caller's
     * save row locked until onActivityResult.
     */
    public static boolean saveFace(Activity activity, String categoryKey, String styleJson, String faceKey,
                                   AnalogWatchRenderer renderer, String serviceClassName) {
        Log.i(TAG, "saveFace " + faceKey + " (" + serviceClassName + ") category " + categoryKey);
        CaldeLiaData look = new CaldeLiaData(getFaceName(activity, serviceClassName, faceKey), categoryKey, faceKey,
                styleJson, renderThumbnail(renderer));
        look.packageName = activity.getPackageName();
        look.className = serviceClassName;
        savedLook = look;

        CategoryDataStore store = CategoryDataStore.getInstance(activity);
        if (CategoryDataStore.isInitializing()) {
            // The store is still seeding its categories: the look is stored when it is done, and
            // the confirmation follows from there.
            CategoryDataStore.listener = new CaldeLiaDataReadyListener(activity, look);
            return true;
        }
        if (!store.createCaldeLiaData(look)) {
            return false;
        }
        onCaldeLiaDataCreated(activity);
        return true;
    }

    /** The result of an activity started by saveFace. */
    public static void handleActivityResult(Activity activity, int requestCode, int resultCode) {
        if (requestCode == SAVE_FACE_REQUEST_CODE) {
            Log.i(TAG, "save confirmed for " + activity.getClass().getSimpleName() + ": " + resultCode);
        }
    }

    /** A look handed to saveFace has been stored: a confirmation names the category it went to. */
    public static void onCaldeLiaDataCreated(Activity activity) {
        String categoryKey = savedLook == null ? null : savedLook.categoryKey;
        Log.i(TAG, "look stored for " + activity.getClass().getSimpleName() + " in " + categoryKey);
        Intent intent = new Intent(activity, ConfirmationActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("message", activity.getString(R.string.saved_to_category,
                CategoryKeyMapper.getInstance(activity).getCategoryName(categoryKey)));
        activity.startActivityForResult(intent, SAVE_FACE_REQUEST_CODE);
    }

    /** The label of the face's service as the manifest gives it, or the face key without one. */
    private static String getFaceName(Context context, String serviceClassName, String faceKey) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ServiceInfo info = packageManager.getServiceInfo(new ComponentName(context, serviceClassName), 0);
            if (info.labelRes != 0 || info.nonLocalizedLabel != null) {
                return info.loadLabel(packageManager).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "no service " + serviceClassName);
        }
        return faceKey;
    }

    /** One frame of the face, at its fixed preview time, as PNG bytes; null when none is drawn. */
    private static byte[] renderThumbnail(AnalogWatchRenderer renderer) {
        Bitmap bitmap = renderer.captureBitmap(true);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /** The renderer of the face with the given key (e.g. "SK_FOUR_25"), as the pickers name faces. */
    public static AnalogWatchRenderer getRenderer(String face) {
        switch (face) {
            case "SK_Analog":
                return AnalogFaceRenderer.getInstance();
            case "SK_ANIDIGI":
                return AnidigiFace.getInstance();
            case "SK_DALDALIN":
                return DaldalinRenderer.getInstance();
            case "SK_DanishStarDial":
                return DanishStarFaceRenderer.getInstance();
            case "SK_DIGITAL":
                return DigitalWatchFace.getInstance();
            case "SK_DIGITAL_3":
                return Digital3Renderer.getInstance();
            case "SK_FOUR_25":
                return WatchFaceRenderer.getInstance();
            case "SK_Health":
                return HealthFace.getInstance();
            case "SK_HEART_RATE_DIAL":
                return HeartRateWatchFace.getInstance();
            case "SK_HOLIDAY":
                return HolidayWatchFace.getInstance();
            case "SK_HOPTIMIST":
                return HoptimistFaceRenderer.getInstance();
            case "SK_ITS_ABOUT_TIME":
                return ItsAboutTimeWatchface.getInstance();
            case "SK_Kygo":
                return KygoWatchFace.getInstance();
            case "SK_NightSky":
                return NightSkyRenderer.getInstance();
            case "SK_WEATHER":
                return WeatherDialFace.getInstance();
            case "SK_WORLD_TIME":
                return WorldTimeDial.getInstance();
            default:
                throw new IllegalArgumentException("Unknown watch face: " + face);
        }
    }

    /**
     * The stored style of the face with the given key: each face's config registers under its key
     * when it is created (when the face or its settings screen starts).
     */
    public static BaseConfig getConfigSettings(Context context, String face) {
        return TextureRegistry.RegistryHolder.instance.textures.get(face);
    }

    /** The current free colour (RGBA) of the given colourable slot of the face. */
    public static float[] getColorizable(String face, String type) {
        switch (type) {
            case "dial_colorable":
                return ((Rgba2Holder) getRenderer(face)).getRgba2();
            case "hand_colorable":
                return ((NightSkyRenderer) getRenderer(face)).getHandRGBAColor();
            case "pop_colorable":
                return ((RgbaHolder) getRenderer(face)).getRgba();
            case "complication_color":
                return ((Digital3Renderer) getRenderer(face)).getComplicationColorized();
            case "time_color":
                return ((Digital3Renderer) getRenderer(face)).getTimeColorized();
            case "accent_colorable":
                return ((HolidayWatchFace) getRenderer(face)).getAccentColor();
            case "solo_bimble_color":
                return ((HoptimistFaceRenderer) getRenderer(face)).bimbleColorRGBA;
            case "solo_bumble_color":
                return ((HoptimistFaceRenderer) getRenderer(face)).bumbleColorRGBA;
            case "tonal_family_color":
                return ((HoptimistFaceRenderer) getRenderer(face)).tonalFamilyColorRGBA;
            default:
                throw new RuntimeException("Unsupported style type: " + type);
        }
    }

    /**
     * The picker intent for one style slot of a face: "watchface", "type", the slot's "options"
     * and, for the slots whose settings screen shows the preview on the right, "mode".
     */
    public static Intent getStyleOptions(String face, String type) {
        Intent intent = new Intent();
        intent.putExtra("watchface", face);
        intent.putExtra("type", type);
        ArrayList<Color2> options = getStyles(face).getColorList(type);
        intent.putParcelableArrayListExtra("options", options);
        if (("SK_FOUR_25".equals(face) && "accent_colorable".equals(type))
                || ("SK_HEART_RATE_DIAL".equals(face) && "heart_color".equals(type))
                || ("SK_WEATHER".equals(face) && "accent_colorable".equals(type))) {
            intent.putExtra("mode", SettingsListActivity.PanelMode.RIGHT.ordinal());
        }
        return intent;
    }

    /** The style options of the face with the given key. */
    private static ColorBase getStyles(String face) {
        switch (face) {
            case "SK_Analog":
                return new ColorPresets();
            case "SK_ANIDIGI":
                return new ColorPalette();
            case "SK_DALDALIN":
                return new WatchColorCatalog();
            case "SK_DIGITAL":
                return new DigitalStyleCatalog();
            case "SK_FOUR_25":
                return new ColorLookup();
            case "SK_Health":
                return new HealthFaceDefaults();
            case "SK_HEART_RATE_DIAL":
                return new DialColorMap();
            case "SK_HOLIDAY":
                return new HolidayDialList();
            case "SK_HOPTIMIST":
                return new HoptimistStyles();
            case "SK_ITS_ABOUT_TIME":
                return new ItsAboutTimeStyles();
            case "SK_WEATHER":
                return new WeatherDialDefaults();
            case "SK_WORLD_TIME":
                return new WorldTimeDialDefaults();
            default:
                throw new IllegalArgumentException("No style options for watch face: " + face);
        }
    }
}
