/*
 * Keeps the anidigi face's four colour choices (dial, index, accent, heart) as palette ids and
 * moves them between stored JSON and the shared AnidigiFace instance. loadStyle and applyStyle
 * both parse the stored JSON into styleData through the app's client JSON mapper. applyStyle also
 * resolves each id against its own palette list and writes the matches onto the face. saveStyle
 * copies the face's current ids back into styleData, and toJson serializes that object, so
 * loadStyle or applyStyle must have set styleData before either is called.
 */
package com.solrerio.wearables.sk.faces.anidigi;

import android.content.Context;

import com.google.gson.annotations.Expose;
import app.watchface.BaseConfig;
import app.watchface.Color2;
import app.location.AppInfo;
import app.gl.Colors;
import app.watchface.anidigi.ColorPalette;
import app.watchface.anidigi.AnidigiFace;

public final class SKAnidigiConfigSettings extends BaseConfig {

    /**
     * Lazily created process-wide instance; getInstance assigns it once and returns it from then
     * on.
     */
    public static SKAnidigiConfigSettings instance;
    public SKAnidigiStyleData styleData;

    public SKAnidigiConfigSettings(Context context) {
        // The same "SK_ANIDIGI" key is used as the watchface extra and the save name in the config
        // activity.
        super("SK_ANIDIGI", context);
    }

    /**
     * The context matters only on the first call: a null context then throws, while later calls
     * return the existing instance whatever they pass.
     */
    public static SKAnidigiConfigSettings getInstance(Context context){
        if (instance == null) {
            if (context == null){
                throw new IllegalStateException("CANNOT INITIALIZE SK_ANIDIGI CONFIG SETTINGS WITH NULL CONTEXT");
            } else {
                instance = new SKAnidigiConfigSettings(context);
            }
        }
        return instance;
    }

    @Override
    public void loadStyle() {
        String jsonData = getStoredJson();
        // Null or empty stored JSON gives a data object with every colour id null, so applyStyle
        // leaves all face colours as they are.
        if (jsonData == null || jsonData.isEmpty()){
            styleData = new SKAnidigiStyleData();
        } else {
            styleData = AppInfo.getInstance().clientConfig.fromJson(jsonData, SKAnidigiStyleData.class);
        }
    }

    @Override
    public String toJson() {
        return AppInfo.getInstance().clientConfig.toJson(styleData);
    }

    @Override
    public void applyStyle() {
        // Re-reads storage instead of reusing styleData, so in-memory changes not yet stored are
        // replaced before being applied.
        String jsonData = getStoredJson();
        if (jsonData == null || jsonData.isEmpty()){
            styleData = new SKAnidigiStyleData();
        } else {

            styleData = AppInfo.getInstance().clientConfig.fromJson(jsonData, SKAnidigiStyleData.class);

        }
        String s = AppInfo.getInstance().clientConfig.toJson(styleData);
        StringBuilder sb = new StringBuilder();
        sb.append("JSON: ");
        sb.append(s);
        sb.toString();
        // Each id is looked up only in the list of its own kind; an id that list does not contain
        // gives null and the face keeps its current colour.
        ColorPalette optionsProvider = new ColorPalette();
        if (styleData.dialColor != null) {
            Color2 color = optionsProvider.findColor(optionsProvider.getColorList("dial_colorable"), styleData.dialColor);
            if (color != null) {
                AnidigiFace anidigiFace = AnidigiFace.getInstance();
                anidigiFace.dialColor = color;
                // Complication text is drawn in the contrast colour: a light dial gets BLACK and a
                // dark dial gets WHITE.
                anidigiFace.getComplicationItems().setTextColors(color.isLight ? Colors.BLACK : Colors.WHITE);
                float[] contrastColor;
                if (color.isLight) {
                    contrastColor = Colors.BLACK;
                } else {
                    contrastColor = Colors.WHITE;
                }
                // The face's tint array is overwritten in place, only its first three components,
                // so code holding the same array sees the new values.
                float[] dialContrastColor = anidigiFace.dialTint;
                dialContrastColor[0] = contrastColor[0];
                dialContrastColor[1] = contrastColor[1];
                dialContrastColor[2] = contrastColor[2];
            }
        }
        if (styleData.accentColor != null) {
            Color2 color = optionsProvider.findColor(optionsProvider.getColorList("accent_colorable"), styleData.accentColor);
            if (color != null) {
                AnidigiFace.getInstance().accentColor = color;
            }
        }
        if (styleData.indexColor != null) {
            Color2 color = optionsProvider.findColor(optionsProvider.getColorList("index_colorable"), styleData.indexColor);
            if (color != null) {
                AnidigiFace.getInstance().indexColor = color;
            }
        }
        if (styleData.heartColor != null) {
            Color2 color = optionsProvider.findColor(optionsProvider.getColorList("heart_color"), styleData.heartColor);
            if (color != null) {
                AnidigiFace.getInstance().heartColor = color;
            }
        }
    }

    @Override
    public void saveStyle() {
        AnidigiFace anidigiFace = AnidigiFace.getInstance();
        // Every face colour must be non-null here, because each one is dereferenced for its id;
        // this only fills styleData and writes nothing to storage.
        styleData.dialColor = anidigiFace.dialColor.id;
        styleData.accentColor = anidigiFace.accentColor.id;
        styleData.indexColor = anidigiFace.indexColor.id;
        styleData.heartColor = anidigiFace.heartColor.id;
    }

    /**
     * Colour ids as stored. A null field means "not set" and is skipped by applyStyle.
     */
    public class SKAnidigiStyleData {

        /**
         * Each value is an id from the palette list named in applyStyle: "dial_colorable",
         * "index_colorable", "accent_colorable" or "heart_color".
         */
        @Expose public String dialColor;
        @Expose public String indexColor;
        @Expose public String accentColor;
        @Expose public String heartColor;

    }
}
