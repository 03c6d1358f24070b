/*
 * Simulates a boot by handing ACTION_BOOT_COMPLETED to both the app's receiver and the shared one,
 * then inspects the component enabled states in the package manager. Without a heart-rate sensor,
 * both the dial face and the heart-rate complication end up disabled and the category store fills.
 * With a sensor, the dial is enabled and the complication is left at its default state.
 */
package com.solrerio.wearables.sk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.solrerio.common.OnBootReceiver;
import com.solrerio.wearables.hrm.engine.HeartRateComplicationService;
import com.solrerio.wearables.sk.faces.heartratedial.SKHeartRateDialWatchFaceService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.utils.CategoryKeyMapper;
import app.watchface.ui.AppPreferences;
import caldelia.share.CategoryDataStore;

@RunWith(RobolectricTestRunner.class)
public class SkOnBootReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PackageManager pm = app.getPackageManager();

    @Before
    public void freshSingletons() {
        // These singletons live in static fields that outlive a single test, so they are nulled to
        // force a fresh initialisation on each boot.
        CategoryDataStore.instance = null;
        CategoryDataStore.initTask = null;
        CategoryDataStore.listener = null;
        CategoryKeyMapper.instance = null;
        AppPreferences.instance = null;
    }

    private void boot() {
        Intent intent = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // The app's receiver runs first and then the shared receiver, both with the same intent.
        new SkOnBootReceiver().onReceive(app, intent);
        new OnBootReceiver().onReceive(app, intent);
    }

    private int state(Class<?> component) {
        return pm.getComponentEnabledSetting(new ComponentName(app, component));
    }

    @Test
    public void bootWithoutHeartRateSensorDisablesHeartRateAndSeedsCategories() throws Exception {
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_SENSOR_HEART_RATE, false);
        boot();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(SKHeartRateDialWatchFaceService.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(HeartRateComplicationService.class));

        // The loop runs at least once (i == 0), so a store whose initialisation has not started
        // yet still gets a pass. It then idles the main looper every 10 ms while isInitializing is
        // true, for at most 500 tries, about five seconds.
        for (int i = 0; i < 500 && (CategoryDataStore.isInitializing() || i == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The 13 colour categories, then the back entry.
        assertEquals(CategoryKeyMapper.categoryKeys.length + 1, CategoryDataStore.getInstance(app).getSortedCategoryData().size());
    }

    @Test
    public void bootWithHeartRateSensorKeepsHeartRateDial() {
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_SENSOR_HEART_RATE, true);
        boot();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(SKHeartRateDialWatchFaceService.class));
        // DEFAULT means the complication's setting was never changed, as opposed to being
        // explicitly enabled like the dial.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, state(HeartRateComplicationService.class));
    }
}
