/*
 * Checks that AppPreferences writes flags to the app's default shared preferences and keeps one
 * instance, since after the first getInstance with a context, a call with null must return the
 * same object.
 */
package app.watchface.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void storesFlagsInTheDefaultPreferencesOfOneInstance() {
        Context context = RuntimeEnvironment.getApplication();
        // Cleared so getInstance builds a fresh instance from this test's application.
        AppPreferences.instance = null;
        AppPreferences prefs = AppPreferences.getInstance(context);

        assertFalse(prefs.getBoolean("pref_wearos_tutorial_completed", false));
        prefs.putBoolean("pref_wearos_tutorial_completed", true);

        assertSame(prefs, AppPreferences.getInstance(null));
        // Read straight from the default preferences, which shows the flag was stored there and
        // not only held in memory.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_wearos_tutorial_completed", false));
    }
}
