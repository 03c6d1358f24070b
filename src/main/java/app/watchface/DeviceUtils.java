package app.watchface;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;

import app.device.BrandDetector;

/**
 * Device and package queries, bitmap loading and saving, and unit conversions.
 */
public final class DeviceUtils {
    private static final String TAG = "DeviceUtils";

    /** The Wear OS system app: its version is the Wear OS version of the device. */
    private static final String WEAR_OS_PACKAGE = "com.google.android.wearable.app";

    /** A companion service that sets the watch face for apps that are not privileged. */
    private static final String SAVED_FACE_SERVICE = "com.solrerio.wearables.savedfaceservice";

    private DeviceUtils() {
    }

    /**
     * False in retail (store demo) mode, where faces always run at the full frame rate; elsewhere a
     * face may set its own frame rate.
     */
    public static boolean isFrameRateAllowed(Context context) {
        return !BrandDetector.isRetailStatusServiceEnabled(context);
    }

    /** This app's label, as complication providers report their app name. */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** Opens this app's page in the store of the device's edition. */
    public static void openStorePage(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Log.e(TAG, "No store to open " + packageName + ": " + e);
        }
    }

    /** Decodes an image from the app's assets, or returns null when it cannot be read. */
    public static Bitmap loadBitmap(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e(TAG, "Cannot load asset " + assetPath + ": " + e);
            return null;
        }
    }

    /** Decodes an encoded image (PNG, JPEG, WebP), or returns null for null or undecodable data. */
    public static Bitmap toBitmap(byte[] data) {
        if (data == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Stores the bitmap as a PNG under the app's files folder, at the given relative path (e.g.
     * "social/photo7").
     */
    public static void saveBitmap(Context context, String key, Bitmap bitmap) {
        File file = new File(context.getFilesDir(), key);
        File folder = file.getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "Cannot save " + key + ": " + e);
        }
    }

    /**
     * True when the device's Wear OS version (that of its Wear OS system app) is at least the given
     * major.minor version, e.g. 2.3; false when it cannot be read.
     */
    public static boolean isVersionAtLeast(Context context, float version) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(WEAR_OS_PACKAGE, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (versionName == null) {
            return false;
        }
        String[] wanted = String.valueOf(version).split("\\.");
        String[] found = versionName.split("[^0-9]+");
        for (int i = 0; i < wanted.length; i++) {
            int want = Integer.parseInt(wanted[i]);
            int have = i < found.length && !found[i].isEmpty() ? Integer.parseInt(found[i]) : 0;
            if (have != want) {
                return have > want;
            }
        }
        return true;
    }

    /** True when the given package is installed. */
    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when this app can make a face the active watch face: through the saved-face service, or
     * as a system app through the privileged broadcast.
     */
    public static boolean canSetWatchFace(Context context) {
        return isPackageInstalled(SAVED_FACE_SERVICE, context)
                || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Asks the system to make the given watch-face service the active face. Returns false when the
     * names are empty or the app cannot set a face; true means the request was sent.
     */
    public static boolean setActiveWatchFace(Context context, String packageName, String className) {
        if (packageName == null || packageName.length() == 0 || className == null || className.length() == 0) {
            return false;
        }
        if (!canSetWatchFace(context)) {
            return false;
        }
        Log.i(TAG, "Open watchface: " + className);
        // The saved-face service is preferred when it is installed; otherwise a privileged
        // broadcast carrying the component is sent.
        if (isPackageInstalled(SAVED_FACE_SERVICE, context)) {
            Intent watchFaceIntent = new Intent(SAVED_FACE_SERVICE + ".SET_WATCH_FACE");
            watchFaceIntent.putExtra("extra_package_name", packageName);
            watchFaceIntent.putExtra("extra_class_name", className);
            watchFaceIntent.setPackage(SAVED_FACE_SERVICE);
            // startForegroundService needs API 26, and the started service must call
            // startForeground soon after.
            context.startForegroundService(watchFaceIntent);
        } else {
            Intent watchFaceIntent = new Intent();
            watchFaceIntent.setAction("com.google.android.wearable.watchface.action.SET_WATCH_FACE_PRIVILEGED");
            watchFaceIntent.putExtra("watch_face_component", new ComponentName(packageName, className));
            context.sendBroadcast(watchFaceIntent);
        }
        return true;
    }

    /** True when the app declares itself standalone (it works without a paired phone). */
    public static boolean isStandalone(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null && metaData.getBoolean("com.google.android.wearable.standalone", false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The number format of the current locale, with grouping (e.g. 10,000 steps). */
    public static NumberFormat getNumberFormat() {
        return NumberFormat.getNumberInstance();
    }

    public static float toFahrenheit(float celsius) {
        return celsius * 9f / 5f + 32f;
    }

    public static float toCelsius(float fahrenheit) {
        return (fahrenheit - 32f) * 5f / 9f;
    }
}
