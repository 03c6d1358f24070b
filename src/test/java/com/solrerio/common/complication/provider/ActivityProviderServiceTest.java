/*
 * Tests of the activity complication provider. Steps are added to the fitness store, the service
 * is asked for an update for a slot id and type, and the data last sent for that id is read back.
 * The first test expects a ranged value of 4321 out of 10000 with short text, a "Steps" title and
 * a tap that opens the fitness settings. The second makes the device report the cn.google feature
 * and expects the plain daily total as short text.
 */
package com.solrerio.common.complication.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import app.device.BrandDetector;
import com.google.android.gms.fitness.FitnessStore;
import com.solrerio.common.data.fitnessprovider.v2.FitnessSettingsActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityProviderServiceTest {

    @Before
    public void newDevice() {
        // Reset before each test so the feature set in chinaEditionAnswersWithTheDailyTotal does
        // not carry into the other test.
        BrandDetector.getInstance().chinaFlag = -1; // the edition is detected once per process
        FitnessStore.clear(); // the store outlives a test
    }

    @After
    public void emptyStore() {
        FitnessStore.clear();
    }

    @Test
    public void answersWithTheStepsInTheFitnessStore() {
        // Stamped a second ago so the record falls within today.
        FitnessStore.addSteps(System.currentTimeMillis() - 1000, 4321);
        ActivityProviderService service = Robolectric.buildService(ActivityProviderService.class).create().get();

        service.onComplicationUpdate(301, ComplicationData.TYPE_RANGED_VALUE, new ComplicationManager(service));
        // Pending main-thread work is run before the sent data is read.
        shadowOf(Looper.getMainLooper()).idle();

        ComplicationData data = ComplicationManager.getLastData(301);
        assertEquals(ComplicationData.TYPE_RANGED_VALUE, data.getType());
        assertEquals(4321f, data.getValue(), 0f);
        // 10000 is the expected top of the range, since no goal is stored in this test.
        assertEquals(10000f, data.getMaxValue(), 0f);
        assertEquals("4321", data.getShortText().getText(service, 0).toString());
        assertEquals("Steps", data.getShortTitle().getText(service, 0).toString());
        assertEquals(FitnessSettingsActivity.class.getName(),
                shadowOf(data.getTapAction()).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void chinaEditionAnswersWithTheDailyTotal() {
        // The feature is set before the service is created and asked for data.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("cn.google", true);
        FitnessStore.addSteps(System.currentTimeMillis() - 1000, 1234);
        ActivityProviderService service = Robolectric.buildService(ActivityProviderService.class).create().get();

        service.onComplicationUpdate(302, ComplicationData.TYPE_SHORT_TEXT, new ComplicationManager(service));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1234", ComplicationManager.getLastData(302).getShortText().getText(service, 0).toString());
    }
}
