/*
 * Static helpers with no shared state. They store a JSON string for a key, format minutes past
 * midnight as 12-hour text, return to the home screen, scale a view, set its margins, and activate
 * a watch face from stored look data.
 */
package app.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.watch.TextureRegistry;
import app.watchface.BaseConfig;
import app.watchface.DeviceUtils;

import com.solrerio.wearables.datastore.share.CaldeLiaData;

public class CommonUtils {

    private static final String TAG = CommonUtils.class.getSimpleName();

    public static void saveJsonForKey(Context context, String key, String jsonStr) {
        // A null key does nothing. When the texture registry knows the key, the JSON goes through
        // that config's own editor and applyStyle runs so the change takes effect. Otherwise the
        // JSON is written to a private preferences file named after the key.
        if (key != null) {
            BaseConfig config = TextureRegistry.RegistryHolder.instance.textures.get(key);
            if (config == null) {
                SharedPreferences.Editor edittor = context.getApplicationContext().getSharedPreferences(key, 0).edit();
                edittor.putString("json", jsonStr);
                // commit writes synchronously, so the value is stored by the time the method
                // returns.
                edittor.commit();
            } else {
                String message = "Saving " + config.name + " JSON: " + jsonStr + " and processing";
                config.editor.putString("json", jsonStr);
                config.editor.commit();
                config.applyStyle();
            }
        }
    }

    public static String formatTime(long time) {

        // The input is minutes since midnight: 810 gives "1:30pm", 720 gives "12pm", 65 gives
        // "1:05am" and 0 gives "12am".
        long hour = time / 60;
        long min = time % 60;

        String time_str;
        if (hour >= 12 && min > 0) {
            time_str = (hour == 12 ? 12 : hour - 12) + ":" + (min < 10 ? "0" : "") + min + "pm";
        } else if (hour >= 12 && min == 0) {
            time_str = (hour == 12 ? 12 : hour - 12) + "pm";
        } else if (hour < 12 && min > 0) {
            time_str = (hour == 0 ? 12 : hour) + ":" + (min < 10 ? "0" : "") + min + "am";
        } else {
            time_str = (hour == 0 ? 12 : hour) + "am";
        }

        return time_str;
    }

    public static void goToHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK lets a non-activity context start the home activity, and CLEAR_TASK, which only
        // takes effect together with NEW_TASK, clears any existing task first.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);

    }

    public static void setScale(View view, float scale){
        view.setScaleX(scale);
        view.setScaleY(scale);
    }


    public static void setMargins2 (View view, int left, int top, int right, int bottom) {

        // Views whose layout params carry no margins are left unchanged, and requestLayout makes
        // the new margins take effect.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top,right, bottom);
            view.requestLayout();
        }
    }

    public static boolean openWatchFace(Context context, CaldeLiaData lookData) {
        return DeviceUtils.setActiveWatchFace(context, lookData.packageName, lookData.className);
    }
}
