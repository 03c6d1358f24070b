/*
 * Keeps the saved look of the world-time face and moves it between JSON and the shared
 * WorldTimeDial singleton. loadStyle parses the stored JSON into styleData. applyStyle parses it
 * the same way and then pushes each present field onto the dial. saveStyle copies the dial's
 * current colors and zone names back into styleData, and toJson then serializes them. Color fields
 * hold option ids, which are matched against the WorldTimeDialDefaults list for their type, and
 * the zone array holds one name per dial slot.
 */
package com.solrerio.wearables.sk.faces.worldtime;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import app.watchface.BaseConfig;
import app.watchface.Color2;
import app.watchface.ColorBase;
import app.location.AppInfo;
import app.worldtime.dial.WorldTimeDial;
import app.worldtime.dial.WorldTimeDialDefaults;

public final class SKWorldTimeConfigSettings extends BaseConfig {

    public SKWorldTimeStyleData styleData;
    public static SKWorldTimeConfigSettings instance;

    /**
     * Lazily creates one shared instance. The context is checked only on that first call, so later
     * calls return the same object even when passed null.
     */
    public static SKWorldTimeConfigSettings getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                throw new IllegalStateException("CANNOT INITIALIZE SK_WORLD_TIME CONFIG SETTINGS WITH NULL CONTEXT");
            }
            instance = new SKWorldTimeConfigSettings(context);
        }
        return instance;
    }

    public SKWorldTimeConfigSettings(Context context) {
        super("SK_WORLD_TIME", context);
    }

    @Override
    public void loadStyle() {
        String json = getStoredJson();
        // Missing or empty stored JSON gives a fresh style object with every field null, so
        // applyStyle later keeps the dial defaults.
        styleData = json == null || json.isEmpty() ? new SKWorldTimeStyleData() : AppInfo.getInstance().clientConfig.fromJson(json, SKWorldTimeStyleData.class);
    }

    @Override
    public void applyStyle() {
        String json = getStoredJson();
        styleData = json == null || json.isEmpty() ? new SKWorldTimeStyleData() : AppInfo.getInstance().clientConfig.fromJson(json, SKWorldTimeStyleData.class);

        // Debug text, built but not logged
        String debugJson = "JSON: " + AppInfo.getInstance().clientConfig.toJson(styleData);
        // A fresh defaults object supplies the option lists that the stored color ids are matched
        // against.
        ColorBase colorBase = new WorldTimeDialDefaults();

        // DIAL COLOR
        String dialColor = styleData.dialColor;
        if (dialColor != null) {
            // An id that is not in the list gives null and leaves the dial as it is, the same as a
            // missing field. Dial and accent colors go through setSelected and setItem, the
            // setters SKItemPickerActivity uses for dial_colorable and accent_colorable.
            Color2 color = colorBase.findColor(colorBase.getColorList("dial_colorable"), dialColor);
            if (color != null) {
                WorldTimeDial.getInstance().setSelected(color);
            }
        }

        // ACCENT COLOR
        String accentColor = styleData.accentColor;
        if (accentColor != null) {
            Color2 color = colorBase.findColor(colorBase.getColorList("accent_colorable"), accentColor);
            if (color != null) {
                WorldTimeDial.getInstance().setItem(color);
            }
        }

        // TEXT COLOR
        String textColor = styleData.textColor;
        if (textColor != null) {
            Color2 color = colorBase.findColor(colorBase.getColorList("text_colorable"), textColor);
            if (color != null) {
                WorldTimeDial.getInstance().textColor = color;
            }
        }

        // TIME ZONES
        for (int i = 0; i < WorldTimeDial.zoneCount; i++) {
            String timeZone = styleData.timeZoneName == null || TextUtils.isEmpty(styleData.timeZoneName[i]) ?
                    WorldTimeDialDefaults.CITY_ZONE_NAMES[i] : styleData.timeZoneName[i];
            WorldTimeDial.getInstance().setTimeZoneName(i, timeZone);
        }
    }

    @Override
    public String toJson() {
        return AppInfo.getInstance().clientConfig.toJson(styleData);
    }

    @Override
    public void saveStyle() {
        // The inverse of applyStyle. styleData must already exist, so loadStyle or
        // applyStyle has to run first.
        WorldTimeDial dial = WorldTimeDial.getInstance();
        styleData.dialColor = dial.dialColor.id;
        styleData.accentColor = dial.accentColor.id;
        styleData.textColor = dial.textColor.id;

        // A new array sized zoneCount replaces any loaded one, so the saved array has one entry
        // per dial slot.
        styleData.timeZoneName = new String[WorldTimeDial.zoneCount];
        for (int i = 0; i < WorldTimeDial.zoneCount; i++) {
            styleData.timeZoneName[i] = dial.dualTimeZoneNames[i];
        }
    }

    /**
     * Serialized as JSON by toJson(). A field left null falls back to a default in
     * applyStyle.
     */
    public class SKWorldTimeStyleData {
        @Expose
        public String accentColor;
        @Expose
        public String dialColor;
        @Expose
        public String textColor;
        @Expose
        public String[] timeZoneName;
    }
}
