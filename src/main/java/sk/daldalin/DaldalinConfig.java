/*
 * Persists the face's color and activity-tracking choices as JSON and moves them between that
 * stored form and the renderer singleton. loadStyle parses the stored JSON into style. applyStyle
 * calls it and then pushes each set field into DaldalinRenderer. saveStyle copies the renderer's
 * current choices back into style. Colors are looked up by id through WatchColorCatalog, so an id
 * with no match leaves the renderer's color as it was.
 */
package sk.daldalin;

import android.content.Context;

import app.location.AppInfo;
import app.watchface.BaseConfig;
import app.watchface.Color2;

import com.solrerio.wearables.sk.util.SKStyleData;

/**
 * Stores the face's style under the name "SK_DALDALIN" and copies it between the style object
 * and the renderer singleton.
 */
public final class DaldalinConfig extends BaseConfig {

    /**
     * Created lazily by getInstance on its first call and then reused for the life of the process.
     */
    public static DaldalinConfig instance;

    public SKStyleData style;

    @Override
    public void applyStyle() {
        // Reloads from storage first, so applying reflects the stored JSON and not any unsaved
        // edits made to style.
        loadStyle();
        new StringBuilder().append("JSON: ").append(AppInfo.getInstance().clientConfig.toJson(style)).toString();
        WatchColorCatalog catalog = new WatchColorCatalog();
        DaldalinRenderer renderer = DaldalinRenderer.getInstance();
        if (style.accentColor != null) {

            Color2 color = catalog.findColor(catalog.getColorList("accent_colorable"), style.accentColor);
            if (color != null) {
                renderer.accentColor = color;
            }
        }

        if (style.dialColor != null) {
            Color2 color = catalog.findColor(catalog.getColorList("dial_colorable"), style.dialColor);
            if (color != null) {
                renderer.dialColor = color;
                // Only the dial marks colorsDirty, because the renderer caches the dial's
                // background model and complication colors; hand and accent colors are read again
                // on every frame.
                renderer.colorsDirty.set(true);
            }
        }

        if (style.handColor != null) {
            Color2 color = catalog.findColor(catalog.getColorList("hand_colorable"), style.handColor);
            if (color != null) {
                renderer.handColor = color;
            }
        }


        if (style.isTrackingActivity != null) {
            renderer.trackingEnabled = style.isTrackingActivity;
        }
    }

    @Override
    public void saveStyle() {
        DaldalinRenderer renderer = DaldalinRenderer.getInstance();
        // Copies ids, not color objects, which matches what applyStyle looks up again by id; this
        // method writes only to the in-memory style.
        this.style.accentColor = renderer.accentColor.id;
        this.style.dialColor = renderer.dialColor.id;
        this.style.handColor = renderer.handColor.id;
        this.style.isTrackingActivity = renderer.trackingEnabled;
    }

    public DaldalinConfig(Context context) {
        super("SK_DALDALIN", context);
    }

    public static DaldalinConfig getInstance(Context context) {
        if (DaldalinConfig.instance == null) {
            // The context matters only on the first call; later calls return the existing instance
            // and ignore the argument, even when it is null.
            if (context == null) {
                throw new IllegalStateException("CANNOT INITIALIZE SK_DALDALIN CONFIG SETTINGS WITH NULL CONTEXT");
            }
            DaldalinConfig.instance = new DaldalinConfig(context);
        }
        return DaldalinConfig.instance;
    }

    @Override
    public String toJson() {
        return AppInfo.getInstance().clientConfig.toJson(style);
    }

    @Override
    public void loadStyle() {
        String style = getStoredJson();
        // No stored data, or an empty string, gives a fresh default style object instead of a
        // parse.
        if (style == null || style.isEmpty()) {
            this.style = new SKStyleData();
        }else {
            this.style = AppInfo.getInstance().clientConfig.fromJson(style, SKStyleData.class);
        }
    }
}
