/*
 * Stores and restores the digital face's style settings as a single SKStyleData object, serialized
 * to JSON through the app's clientConfig. loadStyle and applyStyle read the stored JSON, and
 * applyStyle also pushes each set field onto the shared DigitalWatchFace singleton. saveStyle does
 * the reverse, copying the face's current state back into style so toJson can serialize it.
 */
package app.digital;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.gl.Colors;
import app.location.AppInfo;
import app.watchface.BaseConfig;
import app.watchface.Color2;

import com.solrerio.wearables.sk.util.SKStyleData;

import java.util.Arrays;

public final class DigitalConfig extends BaseConfig {
    /**
     * Lazily created by getInstance and shared afterwards; style on it is the object that
     * saveStyle and toJson read and write.
     */
    public static DigitalConfig instance;
    public SKStyleData style;

    public DigitalConfig(Context context) {
        super("SK_DIGITAL", context);
    }

    public static DigitalConfig getInstance(Context context) {
        // Only the first call needs a non-null context; once instance exists, the context argument
        // is ignored, even if it is null.
        if (instance == null) {
            if (context != null) {
                instance = new DigitalConfig(context);
            } else
                throw new IllegalStateException("CANNOT INITIALIZE SK_DIGITAL CONFIG SETTINGS WITH NULL CONTEXT");
        }

        return instance;
    }

    @Override
    public void loadStyle() {
        String str = getStoredJson();

        // TextUtils.isEmpty is true for both null and "", so a missing or blank stored value
        // yields a fresh default SKStyleData instead of a parse.
        style = TextUtils.isEmpty(str) ? new SKStyleData()
                : AppInfo.getInstance().clientConfig.fromJson(str, SKStyleData.class);
    }


    @Override
    public String toJson() {
        // Serializes style as it currently stands, so saveStyle must run first for the output to
        // reflect the face; style must already be set by loadStyle or applyStyle.
        return AppInfo.getInstance().clientConfig.toJson(style);
    }

    @Override
    public void applyStyle() {
        String str = getStoredJson();

        style = TextUtils.isEmpty(str) ? new SKStyleData()
                : AppInfo.getInstance().clientConfig.fromJson(str, SKStyleData.class);

        new StringBuilder("JSON: ").append(AppInfo.getInstance().clientConfig.toJson(style)).toString();

        DigitalStyleCatalog digitalStyleCatalog = new DigitalStyleCatalog();
        DigitalWatchFace alSeenWatchFace = DigitalWatchFace.getInstance();

        // Each style field is optional: a null field leaves the face's current value untouched,
        // and an id that findColor cannot match in its list also changes nothing.
        if (style.accentColor != null) {
            Color2 accentColor2 = digitalStyleCatalog.findColor(digitalStyleCatalog.getColorList("accent_colorable"),
                    style.accentColor);

            if (accentColor2 != null) alSeenWatchFace.accentStyle = accentColor2;
        }

        if (style.dialColor != null) {

            Color2 d = digitalStyleCatalog.findColor(digitalStyleCatalog.getColorList("dial_colorable"),
                    style.dialColor);

            if (d != null) {
                alSeenWatchFace.dialStyle = d;

                // Complication tint contrasts with the dial: a dial with isLight true gets black
                // complications, any other dial gets white.
                alSeenWatchFace.getComplicationItems().setColors(d.isLight ? Colors.BLACK : Colors.WHITE);
            }
        }

        if (style.heartColor != null) {
            Color2 c = digitalStyleCatalog.findColor(digitalStyleCatalog.getColorList("heart_color"),
                    style.heartColor);

            if (c != null)
                alSeenWatchFace.heartStyle = c;
        }


        Boolean isColorizeMode = style.isColorizeMode;

        // One stored flag drives two face fields, visible2 and animating, which always end up
        // equal here.
        if (isColorizeMode != null) {
            alSeenWatchFace.visible2 = isColorizeMode;
            alSeenWatchFace.animating = isColorizeMode;
        }

        Boolean isTrackingActivity = style.isTrackingActivity;

        if (isTrackingActivity != null) {
            alSeenWatchFace.trackingActive = isTrackingActivity;
        }


        if (style.timeColor != null) {
            // "time_color" is redirected by DigitalStyleCatalog to the accent list, so time ids
            // are matched against accent colors.
            Color2 c = digitalStyleCatalog.findColor(digitalStyleCatalog.getColorList("time_color"),
                    style.timeColor);

            if (c != null)
                alSeenWatchFace.timeStyle = c;
        }

        if (style.dialColorizedRGBA != null) {
            Log.e("SKDigitalConfig", "set color: " + Arrays.toString(style.dialColorizedRGBA));
            alSeenWatchFace.colorizedRgba = style.dialColorizedRGBA;
        }
    }

    @Override
    public void saveStyle() {
        DigitalWatchFace alSeenWatchFace = DigitalWatchFace.getInstance();

        // Every dereference here needs the four face styles to be non-null, and style must have
        // been loaded earlier or this throws.
        style.dialColor = alSeenWatchFace.dialStyle.id;
        style.timeColor = alSeenWatchFace.timeStyle.id;
        style.accentColor = alSeenWatchFace.accentStyle.id;
        style.heartColor = alSeenWatchFace.heartStyle.id;
        style.isTrackingActivity = alSeenWatchFace.trackingActive;
        // visible2 is what is saved as colorize mode, and animating is not stored separately.
        style.isColorizeMode = alSeenWatchFace.visible2;
        style.dialColorizedRGBA = alSeenWatchFace.colorizedRgba;
    }
}
