/*
 * Stores and applies the SK_FOUR_25 style settings. Stored JSON is parsed into SKStyleData.
 * applyStyle looks up each color id in a fresh ColorLookup and pushes every match into the
 * WatchFaceRenderer singleton. saveStyle copies the renderer's current ids back into styleData,
 * and toJson serializes it. loadStyle only parses. One helper instance is created lazily.
 */
package app.watchface.render;

import android.content.Context;

import app.gl.Colors;
import app.location.AppInfo;
import app.watchface.BaseConfig;
import app.watchface.Color2;

import com.solrerio.wearables.sk.util.SKStyleData;

import java.util.ArrayList;

public final class Four25ConfigHelper extends BaseConfig {
    /**
     * Created by the first getInstance call that has a non-null context. Later calls ignore their
     * context.
     */
    public static Four25ConfigHelper instance;

    public SKStyleData styleData;

    public Four25ConfigHelper(Context context) {
        super("SK_FOUR_25", context);
    }

    public static Four25ConfigHelper getInstance(Context context) {
        if (instance == null) {
            // A null context is rejected only while no instance exists. Once one exists,
            // getInstance(null) returns it.
            if (context == null)
                throw (new IllegalStateException("CANNOT INITIALIZE SK_FOUR_25 CONFIG SETTINGS WITH NULL CONTEXT"));
            instance = new Four25ConfigHelper(context);
        }
        return instance;
    }


    @Override
    public void applyStyle()
   {
        String json = getStoredJson();
        // A null or empty stored string gives a default SKStyleData, so styleData is non-null
        // afterwards.
        if (json != null && !json.isEmpty())
            styleData = AppInfo.getInstance().clientConfig.fromJson(json, SKStyleData.class);
        else
            styleData = new SKStyleData();

        StringBuilder sb = new StringBuilder("JSON: ");
        sb.append(AppInfo.getInstance().clientConfig.toJson(styleData)).toString();

        // Each call builds a new lookup, whose constructor refills its catalogs.
        ColorLookup lookup = new ColorLookup();

        // Each key is optional. A null key, or an id not found in its catalog, leaves the
        // renderer's current style unchanged.
        if (styleData.dialColor != null) {
            ArrayList<Color2> colors = lookup.getColorList("dial_colorable");
            Color2 color = lookup.findColor(colors, styleData.dialColor);

            if (color != null) {
                WatchFaceRenderer renderer = WatchFaceRenderer.getInstance();
                renderer.dialStyle = color;
                // Complication colors follow the dial: black on a light dial, white on a dark one.
                renderer.getComplicationItems().setColors(color.isLight ? Colors.BLACK : Colors.WHITE);
            }
        }

        if (styleData.timeColor != null) {
            // ColorLookup redirects "time_color" to the accent catalog, so the time id is matched
            // against the accent colors.
            ArrayList<Color2> colors = lookup.getColorList("time_color");
            Color2 slot = lookup.findColor(colors, styleData.timeColor);

            if (slot != null)
            {
                WatchFaceRenderer.getInstance().timeStyle = slot;
            }
        }

        if (styleData.accentColor != null) {
            ArrayList<Color2> colors = lookup.getColorList("accent_colorable");
            Color2 slot = lookup.findColor(colors, styleData.accentColor);

            if (slot != null)
            {
                WatchFaceRenderer.getInstance().accentStyle = slot;
            }
        }

        if (styleData.heartColor != null) {
            ArrayList<Color2> colors = lookup.getColorList("heart_color");
            Color2 slot = lookup.findColor(colors, styleData.heartColor);

            if (slot != null)
            {
                WatchFaceRenderer.getInstance().heartStyle = slot;
            }
        }

        // A null Boolean means the flag was never stored. Otherwise it is unboxed into the
        // renderer's flag.
        if (styleData.isTrackingActivity != null) {
            WatchFaceRenderer.getInstance().trackingActive = styleData.isTrackingActivity;
        }
    }

    @Override
    public void loadStyle() {
        // Same parsing as applyStyle, but the renderer is not touched.
        String json = getStoredJson();
        if (json != null && !json.isEmpty())
            styleData = AppInfo.getInstance().clientConfig.fromJson(json, SKStyleData.class);
        else
            styleData = new SKStyleData();
    }

    /**
     * Needs styleData set by loadStyle or applyStyle first, and all four renderer styles
     * non-null. Only the keys are copied.
     */
    @Override
    public void saveStyle() {
        WatchFaceRenderer renderer = WatchFaceRenderer.getInstance();
        SKStyleData styleData = this.styleData;
        // This writes into the object that toJson serializes. Nothing is written to storage here.
        styleData.dialColor = renderer.dialStyle.id;
        styleData.timeColor = renderer.timeStyle.id;
        styleData.accentColor = renderer.accentStyle.id;
        styleData.heartColor = renderer.heartStyle.id;
        styleData.isTrackingActivity = renderer.trackingActive;
    }

    @Override
    public String toJson() {
        // This reflects renderer changes only after saveStyle has run.
        return AppInfo.getInstance().clientConfig.toJson(styleData);
    }

}
