/*
 * Keeps the SK_Analog face's colour choices as colour ids, and moves them between stored JSON and
 * the shared AnalogFaceRenderer singleton. loadStyle and applyStyle parse the stored JSON through
 * AppInfo's client config, and fall back to an empty style when nothing is stored. saveStyle
 * copies the renderer's current colour ids into styleData, and toJson serialises that object.
 * applyStyle then looks up each stored id in the ColorPresets list for its category and writes any
 * match back to the renderer. The category strings used here are the same ones the config activity
 * sends to the item picker.
 */
package com.solrerio.wearables.sk.faces.analog;

import android.content.Context;

import com.google.gson.annotations.Expose;

import app.watchface.analog.AnalogFaceRenderer;
import app.watchface.analog.ColorPresets;
import app.gl.Colors;
import app.watchface.BaseConfig;
import app.watchface.Color2;
import app.location.AppInfo;

public final class SKAnalogConfigSettings extends BaseConfig {

    /**
     * Created lazily by getInstance and held in a static field. The constructor stays public, so
     * other instances can still be made directly.
     */
    public static SKAnalogConfigSettings instance;

    /**
     * Null until loadStyle or applyStyle assigns it. saveStyle writes into its fields, so one of
     * those two must run first.
     */
    public SKAnalogStyleData styleData;

    /**
     * Each field holds a colour id string. A null field means no choice is stored, and applyStyle
     * then leaves that renderer colour unchanged.
     */
    public class SKAnalogStyleData {
        public SKAnalogStyleData() {}

        @Expose
        public String dialColor;

        @Expose
        public String indexColor;

        @Expose
        public String handColor;

        @Expose
        public String accentColor;

        @Expose
        public String heartColor;
    }

    public SKAnalogConfigSettings(Context context) {
        super("SK_Analog", context);
    }

    /**
     * The context is checked only on first use. Later calls return the existing instance even when
     * they pass null.
     */
    public static SKAnalogConfigSettings getInstance(Context context) {
        if(instance == null) {
            if(context == null) throw new IllegalStateException("CANNOT INITIALIZE SK_Analog CONFIG SETTINGS WITH NULL CONTEXT");
            instance = new SKAnalogConfigSettings(context);
        }
        return instance;
    }

    @Override
    public void loadStyle() {
        String json = getStoredJson();
        // A null or empty stored string gives a fresh style with every colour null.
        if(json != null && !json.isEmpty()) {
            styleData = AppInfo.getInstance().clientConfig.fromJson(json, SKAnalogStyleData.class);
        }
        else {
            styleData = new SKAnalogStyleData();
        }
    }

    @Override
    public String toJson() {
        String json = AppInfo.getInstance().clientConfig.toJson(styleData);
        return json;
    }

    @Override
    public void saveStyle() {
        AnalogFaceRenderer renderer = AnalogFaceRenderer.getInstance();
        // Only ids are kept, and applyStyle turns them back into Color2 objects through
        // ColorPresets. This method only fills styleData and writes nothing to storage itself.
        styleData.dialColor = renderer.dialColor.id;
        styleData.accentColor = renderer.accentColor.id;
        styleData.handColor = renderer.handColor.id;
        styleData.indexColor = renderer.indexColor.id;
        styleData.heartColor = renderer.heartColor.id;
    }

    @Override
    public void applyStyle() {
        // Reads storage again instead of using the current styleData, so any values held only in
        // styleData are replaced.
        String json = getStoredJson();
        if(json != null && !json.isEmpty()) {
            styleData = AppInfo.getInstance().clientConfig.fromJson(json, SKAnalogStyleData.class);
        }
        else {
            styleData = new SKAnalogStyleData();
        }
        json = AppInfo.getInstance().clientConfig.toJson(styleData);
        new StringBuilder().append("JSON: ").append(json).toString();

        ColorPresets cc = new ColorPresets();

        String id;
        Color2 color;

        // Each colour is applied only when a value was stored and findColor returns a match.
        // Otherwise the renderer keeps its current colour.
        if(styleData.dialColor != null) {
            id = "dial_colorable";
            color = cc.findColor(cc.getColorList(id), styleData.dialColor);
            if(color != null) {
                AnalogFaceRenderer renderer = AnalogFaceRenderer.getInstance();
                renderer.dialColor = color;
                // Complication items are drawn black on a light dial and white on any other dial,
                // so their colour follows the dial's lightness.
                renderer.getComplicationItems().setColors(color.isLight ? Colors.BLACK : Colors.WHITE);
            }
        }

        if(styleData.accentColor != null) {
            id = "accent_colorable";
            color = cc.findColor(cc.getColorList(id), styleData.accentColor);
            if(color != null) {
                AnalogFaceRenderer.getInstance().accentColor = color;
            }
        }

        if(styleData.handColor != null) {
            id = "hand_colorable";
            color = cc.findColor(cc.getColorList(id), styleData.handColor);
            if(color != null) {
                AnalogFaceRenderer.getInstance().handColor = color;
            }
        }

        if(styleData.indexColor != null) {
            id = "index_colorable";
            color = cc.findColor(cc.getColorList(id), styleData.indexColor);
            if(color != null) {
                AnalogFaceRenderer.getInstance().indexColor = color;
            }
        }

        if(styleData.heartColor != null) {
            id = "heart_color";
            color = cc.findColor(cc.getColorList(id), styleData.heartColor);
            if(color != null) {
                AnalogFaceRenderer.getInstance().heartColor = color;
            }
        }
    }

}
