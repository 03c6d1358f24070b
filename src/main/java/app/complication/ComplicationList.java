/*
 * Keeps a renderer and a supported-type array for each complication id, plus an optional
 * background renderer held apart from the map. Setup calls addComplication for each slot, then
 * applyComplications and setDefaultProvider, which forward ids and default providers to the
 * watch-face engine passed as listener. At runtime updateComplication routes incoming data to the
 * matching renderer, refreshComplications draws those whose data type can be rendered, and the
 * colour setters push shared colour arrays to every renderer. Lookups give the background
 * precedence whenever hasBackground is set and the id equals backgroundId.
 */
package app.complication;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.complications.ComplicationData;
import android.util.Log;

import app.complication.render.ComplicationRenderer2;
import app.watchface.WatchFaceService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class ComplicationList {
    public static final String logTag = "a";
    /**
     * Holds only the large-image type constant; getDefaultIds returns this same array, so every
     * caller shares it.
     */
    public static final int[] defaultIds = new int[]{
            ComplicationData.TYPE_LARGE_IMAGE,
    };

    /**
     * addComplication appends every id it receives, so adding an id twice lists it twice even
     * though the maps keep one entry.
     */
    public List<Integer> activeIds = new ArrayList<>();

    // Renderer for each complication id.
    public LinkedHashMap<Integer, ComplicationRenderer2> complications;
    // Supported complication types for each complication id.
    public LinkedHashMap<Integer, int[]> complicationTypes;

    /**
     * hasBackground gates backgroundId and background; the background renderer is not stored in
     * complications, so refreshComplications, the colour setters, getIds and getComplications
     * never reach it.
     */
    public boolean hasBackground = false;
    public int backgroundId;
    public ComplicationRenderer2 background;

    public Context context;
    public WatchFaceService.WatchFaceEngine listener;


    public ComplicationList(Context context, WatchFaceService.WatchFaceEngine listener) {
        this.context = context;
        this.complications = new LinkedHashMap<>();
        this.complicationTypes = new LinkedHashMap<>();
        this.listener = listener;
    }

    /**
     * Builds a new renderer for the bounds and replaces any renderer already stored under the id;
     * LinkedHashMap keeps an id's first insertion position, so iteration order follows when each
     * id was first added. Returns this so calls can be chained.
     */
    public ComplicationList addComplication(int id, int[] types, RectF bounds) {
        complications.put(id, new ComplicationRenderer2(context, bounds));
        complicationTypes.put(id, types);
        listener.getComplicationIds();
        complicationTypes.put(id, types);
        activeIds.add(id);
        return this;
    }

    /**
     * Iterates in insertion order and skips ids whose data is missing or of a type that
     * hasRenderableType rejects.
     */
    public void refreshComplications() {
        for (int id : complications.keySet()) {
            if (hasRenderableType(id)) {
                complications.get(id).draw(false);
            }
        }
    }

    /**
     * Every renderer receives the same array reference for overlay and text colour, assigned
     * directly rather than through the setters used by setColors, so later changes to the array
     * show up in all of them.
     */
    public ComplicationList setTextColors(float[] color) {
        for (ComplicationRenderer2 i : complications.values()) {
            i.overlayColor = color;
            i.textColor = color;
        }
        return this;
    }

    /**
     * False when the renderer has no data yet, and true only for the eight listed types, so types
     * such as TYPE_EMPTY or TYPE_NOT_CONFIGURED are rejected. An id that is neither in the map nor
     * the background id makes getComplication return null, and this line then throws
     * NullPointerException.
     */
    public boolean hasRenderableType(int id) {
        ComplicationData temp = getComplication(id).complicationData;
        boolean result = false;
        if (temp != null) {
            switch (getComplication(id).complicationData.getType()) {
                case ComplicationData.TYPE_LONG_TEXT:
                case ComplicationData.TYPE_NO_PERMISSION:
                case ComplicationData.TYPE_RANGED_VALUE:
                case ComplicationData.TYPE_SHORT_TEXT:
                case ComplicationData.TYPE_SMALL_IMAGE:
                case ComplicationData.TYPE_ICON:
                case ComplicationData.TYPE_LARGE_IMAGE:
                case ComplicationData.TYPE_NO_DATA: {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Overlay and text colour go through the renderers' setters, while icon colour is assigned as
     * a field; the background renderer is not included.
     */
    public void setColors(float[] color) {
        for (ComplicationRenderer2 i : complications.values()) {
            i.setOverlayColor(color);
            i.setTextColor(color);
            i.iconColor = color;
        }
    }

    /**
     * An id not in complications makes get return null, and this assignment then throws
     * NullPointerException.
     */
    public ComplicationList setIconColor(float[] color, int id) {
        complications.get(id).iconColor = color;
        return this;
    }

    public ComplicationList setIconColors(float[] color) {
        for (ComplicationRenderer2 complication : complications.values()) {
            complication.iconColor = color;
        }
        return this;
    }

    // Registers the ids of all complications, and of the background if set, as active.
    public ComplicationList applyComplications() {
        // Ids come in insertion order, with the background id appended last when one is set.
        List<Integer> ids = new ArrayList<>(complications.keySet());
        if (hasBackground) {
            ids.add(backgroundId);
        }
        int[] out = new int[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            out[i] = ids.get(i);
        }
        String message = "Building complications: " + Arrays.toString(out);
        listener.setActiveComplications(out);
        return this;
    }

    // Falls back to an empty complication when no provider is given.
    public ComplicationList setDefaultProvider(int id, ComponentName component, int type) {
        // For example, a null component passed with TYPE_ICON still registers TYPE_EMPTY.
        type = component == null ? ComplicationData.TYPE_EMPTY : type;
        listener.setDefaultComplicationProvider(id, component, type);
        return this;
    }

    /**
     * The background check runs first, so an id equal to backgroundId resolves to the background
     * even if the map also holds it; an unknown id returns null.
     */
    public ComplicationRenderer2 getComplication(int id) {
        if (hasBackground && id == backgroundId) {
            return background;
        }
        return complications.get(id);
    }

    /**
     * Data for the background id goes to the background renderer; any other id must already be in
     * complications, otherwise an error is logged and the data is dropped.
     */
    public void updateComplication(int id, ComplicationData complicationData, long now) {
        ComplicationRenderer2 temp;
        if (hasBackground && id == backgroundId) {
            temp = background;
        } else {
            if (complications.keySet().contains(id)) {
                temp = complications.get(id);
            } else {
                Log.e(logTag, "Id " + id + " is not an active id in ComplicationList for updateSingleComplication()");
                return;
            }
        }
        temp.setComplicationData(complicationData, now);
    }

    /**
     * A return of -1 signals that no background is set, after an error is logged.
     */
    public int getBackgroundId() {
        if (hasBackground) {
            return backgroundId;
        } else {
            Log.e(logTag, "Background is not set.");
            return -1;
        }
    }

    public int[] getDefaultIds() {
        return defaultIds;
    }

    /**
     * Unlike applyComplications, the result leaves out the background id; order follows insertion.
     */
    public int[] getIds() {
        List<Integer> keys = new ArrayList<>(complications.keySet());
        int[] out = new int[keys.size()];
        for (int i = 0; i < keys.size(); i++) {
            out[i] = keys.get(i);
        }
        return out;
    }

    /**
     * Returns a new list, so adding or removing entries does not change the map, but the renderers
     * in it are the live objects.
     */
    public List<ComplicationRenderer2> getComplications() {
        return new ArrayList<>(complications.values());
    }

}
