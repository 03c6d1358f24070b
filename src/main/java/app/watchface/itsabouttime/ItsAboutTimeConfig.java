/*
 * Keeps the ItsAboutTime face's user choices in an SKStyleData object that is stored as JSON
 * through BaseConfig under the name "SK_ITS_ABOUT_TIME". applyStyle reads the stored JSON and
 * looks up each stored id in a new ItsAboutTimeStyles. Each match is then pushed onto the
 * watch-face singleton. saveStyle goes the other way: it copies the singleton's current style ids
 * and tracking flag into styleData, and toJson serializes that object. saveStyle and toJson need
 * styleData to have been set first by loadStyle or applyStyle.
 */
package app.watchface.itsabouttime;

import android.content.Context;

import app.location.AppInfo;
import common.util.TextUtil;
import app.watchface.BaseConfig;
import app.watchface.Color2;

import com.solrerio.wearables.sk.util.SKStyleData;

/**
 * Settings store for SK_ITS_ABOUT_TIME. styleData stays null until loadStyle or applyStyle runs.
 */
public final class ItsAboutTimeConfig extends BaseConfig {

    // Singleton instance
    public static ItsAboutTimeConfig instance;
    public SKStyleData styleData;

    /**
     * Provided SK_ITS_ABOUT_TIME configuration settings context
     *
     * @param context SK_ITS_ABOUT_TIME configuration settings context
     */
    public ItsAboutTimeConfig(Context context) {
        super("SK_ITS_ABOUT_TIME", context);
    }
    //===========================================================================
    // Load/Save
    //===========================================================================

    /**
     * Re-read the stored style data
     */
    @Override
    public void loadStyle() {
        final String json = getStoredJson();
        // A null or empty stored string gives a default SKStyleData with no parse attempt. Any
        // other string goes through clientConfig.fromJson.
        styleData = json != null && !json.isEmpty() ? AppInfo.getInstance().clientConfig.fromJson(json, SKStyleData.class) : new SKStyleData();
    }

    @Override
    public void applyStyle() {
        String json = getStoredJson();

        // Parse stored JSON if present, otherwise start with defaults
        styleData = json != null && !json.isEmpty() ? AppInfo.getInstance().clientConfig.fromJson(json, SKStyleData.class) : new SKStyleData();

        TextUtil.newBuilder("JSON: ").append(AppInfo.getInstance().clientConfig.toJson(styleData)).toString();

        // Apply stored styles to the watch face
        ItsAboutTimeStyles styles = new ItsAboutTimeStyles();
        ItsAboutTimeWatchface watchface = ItsAboutTimeWatchface.getInstance();

        String c = null;

        // A field is applied only when it is non-null and its id matches an entry in the matching
        // list. An unknown id leaves the current style in place. A dial change also sets
        // dialDirty, so the next styled frame reloads the dial texture.
        if ((c = styleData.dialColor) != null) {
            Color2 color = styles.findColor(styles.getColorList("dial_colorable"), c);
            if (color != null) {
                watchface.dialStyle = color;
                watchface.dialDirty.set(true);
            }
        }

        if ((c = styleData.handColor) != null) {
            // ItsAboutTimeStyles maps "hand_colorable" to the accent list, so hand and background
            // ids are resolved against the same entries.
            Color2 color = styles.findColor(styles.getColorList("hand_colorable"), c);
            if (color != null) {
                watchface.handStyle = color;
            }
        }

        if ((c = styleData.accentColor) != null) {
            Color2 color = styles.findColor(styles.getColorList("accent_colorable"), c);
            if (color != null) {
                watchface.backgroundStyle = color;
            }
        }

        Boolean b;
        // The boxed Boolean tells an absent value (null) apart from false. It is only unboxed
        // after the null check, so a missing flag keeps the current tracking setting.
        if ((b = styleData.isTrackingActivity) != null) {
            watchface.tracking = b;
        }
    }

    @Override
    public void saveStyle() {
        ItsAboutTimeWatchface watchface = ItsAboutTimeWatchface.getInstance();
        // Only the in-memory styleData is updated here. It throws if styleData is still null, or
        // if any of the three styles on the watch face is null.
        styleData.dialColor = watchface.dialStyle.id;
        styleData.handColor = watchface.handStyle.id;
        styleData.accentColor = watchface.backgroundStyle.id;
        styleData.isTrackingActivity = watchface.tracking;
    }

    /**
     * Convert styleData to JSON string
     *
     * @return styleData JSON string
     */
    @Override
    public String toJson() {
        return AppInfo.getInstance().clientConfig.toJson(styleData);
    }

    // Singleton instance accessor
    public static ItsAboutTimeConfig getInstance(Context context) {
        // The context is needed only on the first call. Later calls return the existing instance
        // and ignore the argument, including null.
        if (instance == null) {
            if (context == null) {
                throw new IllegalStateException("CANNOT INITIALIZE SK_ITS_ABOUT_TIME CONFIG SETTINGS WITH NULL CONTEXT");
            }

            instance = new ItsAboutTimeConfig(context);
        }
        return instance;
    }

}
