/*
 * Keeps asset typefaces in a static Hashtable keyed by asset path, so each font is created once
 * and later calls return the same Typeface. A failed load logs the exception message and returns
 * null without caching anything, so the next call for that name tries again.
 */
package app.watch;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

public class TypefaceCache
{
    public static final String TAG = "d";
    public static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

    public static Typeface getTypeface(Context context, String assetFontName)
    {
        if (!cache.containsKey(assetFontName))
        {
            try
            {
                Typeface t = Typeface.createFromAsset(context.getAssets(), assetFontName);
                cache.put(assetFontName, t);
            }
            catch (Exception e)
            {
                Log.e(TAG, "Could not get typeface '" + assetFontName + "' because " + e.getMessage());
                return null;
            }
        }

        return cache.get(assetFontName);
    }
}
