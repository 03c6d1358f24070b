/*
 * Wraps the app's default SharedPreferences in one lazily created shared instance, and keeps the
 * application context in a static field so later reads, writes and typeface lookups need no caller
 * context. Boolean reads go straight to the preferences. Writes go through one editor kept for the
 * object's lifetime and are committed at once. Typefaces are built from asset paths held in string
 * resources.
 */
package app.watchface.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import app.resources.StringResources;

public class AppPreferences
{
    public static AppPreferences instance;
    public static Context        appContext;

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public AppPreferences(Context context)
    {
        // Only the application context is kept, so the static field does not hold on to the
        // activity that made the first call.
        appContext = context.getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        editor = prefs.edit();

    }

    public static AppPreferences getInstance(Context context)
    {
        if(instance == null)
        {
            if(context == null && appContext == null)
            {
                throw new IllegalStateException("CONTEXT AND INSTANCE CANNOT BE NULL");
            }
            instance = new AppPreferences(context.getApplicationContext());
        }
        return instance;
    }

    public Boolean getBoolean(String key, Boolean _default)
    {
        return prefs.getBoolean(key,_default);
    }

    public  void putBoolean(String key, Boolean value)
    {
        editor.putBoolean(key,value);
        // commit writes synchronously on the calling thread, so the value is on storage when the
        // method returns.
        editor.commit();
    }

    public Typeface getOnboardingTypeface()
    {
        // A new Typeface is created on every call. The asset path is the text of a string
        // resource, so changing the font means changing that resource.
        return Typeface.createFromAsset(appContext.getAssets(),appContext.getResources().getString(StringResources.microapp_onboarding_font));
    }

    public Typeface getCategoryTypeface()
    {
        return Typeface.createFromAsset(appContext.getAssets(),appContext.getResources().getString(StringResources.microapp_category_font));
    }


}
