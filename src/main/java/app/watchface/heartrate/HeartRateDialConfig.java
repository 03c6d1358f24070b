/*
 * Stores and restores the heart-rate face's dial, accent and heart colors as SKStyleData JSON,
 * under the name "SK_HEART_RATE_DIAL" that it passes to BaseConfig. One shared instance is created
 * lazily by getInstance. applyStyle parses the stored JSON and pushes each color it recognizes
 * into the HeartRateWatchFace singleton, while loadStyle only parses. saveStyle copies the face's
 * current color ids back into styleData, and toJson serializes that data.
 */
package app.watchface.heartrate;

import android.content.Context;

import common.util.TextUtil;
import app.gl.Colors;
import app.watchface.BaseConfig;
import app.watchface.Color2;
import app.watchface.ColorBase;
import app.location.AppInfo;

import com.solrerio.wearables.sk.util.SKStyleData;

public final class HeartRateDialConfig extends BaseConfig {
    /**
     * Set by the first getInstance call and never cleared in this class.
     */
    public static HeartRateDialConfig instance;

    public SKStyleData styleData;

    public HeartRateDialConfig(Context context) {
        super("SK_HEART_RATE_DIAL", context);
    }

    /**
     * The context matters only on the first call. Later calls return the existing instance and
     * ignore the argument, even when it is null. A null context on the first call throws instead.
     */
    public static HeartRateDialConfig getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                throw new IllegalStateException("CANNOT INITIALIZE SK_HEART_RATE_DIAL CONFIG SETTINGS WITH NULL CONTEXT");
            }

            instance = new HeartRateDialConfig(context);
        }

        return instance;
    }

    @Override
    public void applyStyle() {
        String val = getStoredJson();
        // Null or empty stored JSON is not parsed; a new SKStyleData takes its place.
        styleData = (val == null || val.isEmpty()) ? new SKStyleData() : AppInfo.getInstance().clientConfig.fromJson(val, SKStyleData.class);

        val = AppInfo.getInstance().clientConfig.toJson(styleData);

        TextUtil.newBuilder("JSON: ").append(val).toString();
        ColorBase colorsMap = new DialColorMap();

        // A stored color is applied only when it is set and found in the map, so unknown values
        // leave the face's current color in place. Each color is looked up in its own list.
        if (styleData.dialColor != null) {
            Color2 color2 = colorsMap.parseDialColor(styleData.dialColor);
            if (color2 != null) {
                HeartRateWatchFace heartRateWatchFace = HeartRateWatchFace.getInstance();
                heartRateWatchFace.dialColor = color2;
                // Complication text follows the dial: it is black on a light dial color and white
                // on a dark one.
                heartRateWatchFace.getComplicationItems().setColors((color2).isLight ? Colors.BLACK : Colors.WHITE);
            }
        }

        if (styleData.accentColor != null) {
            Color2 color2 = colorsMap.findColor(colorsMap.getColorList("accent_colorable"), styleData.accentColor);
            if (color2 != null) {
                HeartRateWatchFace.getInstance().accentColor = color2;
            }
        }

        if (styleData.heartColor != null) {
            Color2 color2 = colorsMap.findColor(colorsMap.getColorList("heart_color"), styleData.heartColor);
            if (color2 != null) {
                HeartRateWatchFace.getInstance().heartColor = color2;
            }
        }

    }

    /**
     * Parses the stored JSON the same way applyStyle does, but leaves the face's colors unchanged.
     */
    @Override
    public void loadStyle() {
        String val = this.getStoredJson();
        this.styleData = (val == null || val.isEmpty()) ? new SKStyleData() : AppInfo.getInstance().clientConfig.fromJson(val, SKStyleData.class);
    }

    @Override
    public String toJson() {
        return AppInfo.getInstance().clientConfig.toJson(this.styleData);
    }

    /**
     * Only fills styleData from the face and writes nothing to storage. styleData must already
     * exist, set by loadStyle or applyStyle, or the first assignment throws NullPointerException.
     */
    @Override
    public void saveStyle() {
        HeartRateWatchFace heartRateWatchFace = HeartRateWatchFace.getInstance();
        styleData.dialColor = heartRateWatchFace.dialColor.id;
        styleData.accentColor = heartRateWatchFace.accentColor.id;
        styleData.heartColor = heartRateWatchFace.heartColor.id;
    }

}
