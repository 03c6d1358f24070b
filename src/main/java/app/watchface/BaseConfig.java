package app.watchface;

import android.content.Context;
import android.content.SharedPreferences;

import app.watch.TextureRegistry;

/**
 * A face's stored style: JSON kept under "json" in the preferences file named after the face key
 * (e.g. "SK_FOUR_25"). Each face reads it into its style data, applies it to its renderer, copies the
 * renderer's choices back and serialises them.
 */
public abstract class BaseConfig
{
    public final String name;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public BaseConfig(String name, Context context)
    {
        this.name = name;
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = context.getApplicationContext().getSharedPreferences(name, 0);
        editor = preferences.edit();
        TextureRegistry.RegistryHolder.instance.textures.put(name, this);
    }

    /** The stored style JSON, or null when none was saved. */
    public String getStoredJson()
    {
        return preferences.getString("json", null);
    }

    /** Reads the stored JSON into the style data. */
    public abstract void loadStyle();

    /** Reads the stored JSON and applies it to the renderer. */
    public abstract void applyStyle();

    /** Copies the renderer's current choices into the style data. */
    public abstract void saveStyle();

    /** The style data as JSON. */
    public abstract String toJson();

    /** The renderer's current style as JSON. */
    public String serialize()
    {
        saveStyle();
        return toJson();
    }

    /** Stores the renderer's current style. */
    public void save()
    {
        editor.putString("json", serialize());
        editor.commit();
    }
}
