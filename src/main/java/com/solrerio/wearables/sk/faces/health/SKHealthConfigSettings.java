/*
 * Keeps the Health face's style settings as a singleton built on BaseConfig under the key
 * "SK_Health". The colour ids and unit flag move between the HealthFace renderer and an
 * SKHealthStyleData holder. saveStyle copies them out of the renderer and toJson turns the holder
 * into text. loadStyle and applyStyle parse the stored JSON back, and applyStyle also pushes each
 * value onto the renderer.
 */
package com.solrerio.wearables.sk.faces.health;

import android.content.Context;

import com.google.gson.annotations.Expose;

import app.watchface.BaseConfig;
import app.watchface.ColorBase;
import app.watchface.Color2;
import app.location.AppInfo;
import watchface.health.HealthFace;
import watchface.health.HealthFaceDefaults;

public final class SKHealthConfigSettings extends BaseConfig {

    /**
     * isMiles is a boxed Boolean, so a missing value stays null and applyStyle skips it.
     */
    public class SKHealthStyleData {
        @Expose public String dialColor;
        @Expose public String accentColor;
        @Expose public String textColor;
        @Expose public Boolean isMiles;
    }

    public static SKHealthConfigSettings getInstance(Context context) {
        // Created once. The context only matters on the first call, where a null context throws;
        // later calls return the existing instance whatever they pass.
        if(instance == null) {
            if(context != null) {
                instance = new SKHealthConfigSettings(context);
            }
            else {
                throw new IllegalStateException("CANNOT INITIALIZE SK_Health CONFIG SETTINGS WITH NULL CONTEXT");
            }
        }
        return instance;
    }

    public static SKHealthConfigSettings instance;
    public SKHealthStyleData styleData;


    /*
    passes the id of the watch face being configured
     */
    public SKHealthConfigSettings(Context context) {
        super("SK_Health", context);
    }

    @Override
    public void loadStyle() {
        String json = getStoredJson();
        // A null or empty stored string gives a fresh holder whose fields are all null, so
        // applyStyle finds nothing to apply from it.
        if(json != null && !json.isEmpty()) {
            styleData = AppInfo.getInstance().clientConfig.fromJson(json, SKHealthStyleData.class);
        }
        else {
            styleData = new SKHealthStyleData();
        }
    }

    @Override
    public void saveStyle() {
        HealthFace renderer = HealthFace.getInstance();
        // Only fills the holder from the renderer's current choices; the text form comes from
        // toJson.
        styleData.dialColor = renderer.dialColor.id;
        styleData.accentColor = renderer.accentColor.id;
        styleData.textColor = renderer.textColor.id;
        styleData.isMiles = renderer.useMiles;
    }

    @Override
    public void applyStyle() {
        String json = getStoredJson();
        if(json != null && !json.isEmpty()) {
            styleData = AppInfo.getInstance().clientConfig.fromJson(json, SKHealthStyleData.class);
        }
        else {
            styleData = new SKHealthStyleData();
        }

        // Debug text only; nothing prints it.
        new StringBuilder("JSON: ").append(AppInfo.getInstance().clientConfig.toJson(styleData)).toString();

        // Each stored id is looked up in its matching catalog list, and an id missing from that
        // list leaves that part of the face unchanged.
        ColorBase defaults = new HealthFaceDefaults();

        if(styleData.dialColor != null) {
            Color2 catalog = defaults.findColor(defaults.getColorList("dial_colorable"), styleData.dialColor);
            if (catalog != null) {
                HealthFace faceInstance = HealthFace.getInstance();
                // Dial and accent go through the renderer's setters, while the text colour below
                // is assigned straight to the field.
                faceInstance.setSelected(catalog);
            }
        }
        if(styleData.accentColor != null) {
            Color2 colorBase = defaults.findColor(defaults.getColorList("accent_colorable"), styleData.accentColor);
            if (colorBase != null) {
                HealthFace faceInstance = HealthFace.getInstance();
                faceInstance.setItem(colorBase);
            }
        }
        if(styleData.textColor != null) {
            Color2 colorBase = defaults.findColor(defaults.getColorList("text_colorable"), styleData.textColor);
            if (colorBase != null) {
                HealthFace faceInstance = HealthFace.getInstance();
                faceInstance.textColor = colorBase;
            }
        }
        if(styleData.isMiles != null) {
            HealthFace renderer = HealthFace.getInstance();
            renderer.useMiles = styleData.isMiles;
            // The unit text is rebuilt before refreshAll, the same order the config activity uses
            // when it toggles units.
            renderer.updateUnitText();
            renderer.refreshAll();
        }

    }

    @Override
    public String toJson() {
        return AppInfo.getInstance().clientConfig.toJson(styleData);
    }
}
