/*
 * Holds a lazily created singleton Gson and offers two static device lookups: a version string for
 * this app's package and the battery charge fraction. The holder class is loaded on the first
 * getInstance call, which creates the one AppInfo. The static methods need no instance.
 */
package app.location;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;

public class AppInfo {

    public Gson clientConfig;

    private static class InstanceHolder {
        public static final AppInfo instance = new AppInfo();
    }

    public static AppInfo getInstance() {
        return AppInfo.InstanceHolder.instance;
    }

    static {
        new SimpleDateFormat();
    }

    public AppInfo() {
        GsonBuilder gsonBuilder = new GsonBuilder();

        // switch one option on in a copy of the builder's excluder
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();

        // The resulting Gson reads and writes only fields annotated with Expose.
        clientConfig = gsonBuilder.create();
    }

    /**
     * Example: versionName 1.2 with versionCode 34 gives 1.2.34, or 1.2.34.S when the package has
     * FLAG_SYSTEM. Returns null only when the first lookup fails; a failed second lookup just
     * drops the suffix.
     */
    public static String getAppVersion(Context context) {

        String versionName;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName + "." + pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

        boolean isSystemApp = false;
        try {
            PackageInfo appInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            isSystemApp = (0 != (appInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM));
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (isSystemApp) {
            versionName += ".S";
        }

        return versionName;
    }

    public static float getBatteryLevel(Context context) {

        // A null receiver registers nothing and returns the last sticky battery intent.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        if(level == -1 || scale == -1) {
            return -1;
        }

        // Level over scale, so 50 of 100 gives 0.5; -1 means an extra was missing.
        return (float)level/scale;
    }
}
