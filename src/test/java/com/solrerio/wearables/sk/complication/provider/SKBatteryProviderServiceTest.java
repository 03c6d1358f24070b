/*
 * Checks the battery complication against sticky ACTION_BATTERY_CHANGED broadcasts sent through
 * the application. The provider answers only while its static enabled flag is set, and teardown
 * clears that flag so each test starts with no running face. With the flag set, the level is shown
 * as a percentage of the scale, with a matching icon band. Without it, nothing is published and a
 * toast is shown.
 */
package com.solrerio.wearables.sk.complication.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.BatteryManager;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import com.solrerio.wearables.sk.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SKBatteryProviderServiceTest {

    @After
    public void faceGone() {
        SKBatteryProviderService.setEnabled(false);
    }

    private static void battery(int level, int scale) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, scale);
        // The broadcast is sticky, so the last one sent stays available to readers that come after
        // it.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
    }

    @Test
    public void answersWithTheLevelTheHostReports() {
        SKBatteryProviderService service = Robolectric.buildService(SKBatteryProviderService.class).create().get();
        SKBatteryProviderService.setEnabled(true); // as the running face engine's onCreate does

        battery(87, 100);
        service.onComplicationUpdate(201, ComplicationData.TYPE_SHORT_TEXT, new ComplicationManager(service));
        ComplicationData data = ComplicationManager.getLastData(201);
        // With 87 out of 100, the text is 87% and the icon falls in the 71-90 band.
        assertEquals("87%", data.getShortText().getText(service, 0).toString());
        assertEquals(R.drawable.ic_battery71_90, data.getIcon().getResId());

        battery(30, 200);
        service.onComplicationUpdate(201, ComplicationData.TYPE_SHORT_TEXT, new ComplicationManager(service));
        data = ComplicationManager.getLastData(201);
        // With 30 out of 200, the text is 30*100/200, which is 15%, not the raw 30, and the icon
        // drops to the 1-20 band.
        assertEquals("15%", data.getShortText().getText(service, 0).toString());
        assertEquals(R.drawable.ic_battery1_20, data.getIcon().getResId());
    }

    @Test
    public void sendsNothingWithoutARunningFace() {
        SKBatteryProviderService service = Robolectric.buildService(SKBatteryProviderService.class).create().get();
        battery(50, 100);

        service.onComplicationUpdate(202, ComplicationData.TYPE_SHORT_TEXT, new ComplicationManager(service));

        // No record exists for id 202, so no data was published, and the toast carries the only
        // feedback.
        assertNull(ComplicationManager.getLastData(202));
        assertEquals("Only useable on Northmoor watchfaces", ShadowToast.getTextOfLatestToast());
    }
}
