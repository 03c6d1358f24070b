/*
 * Feeds the heart-rate complication service through its update callback, then reads what it
 * published from ComplicationManager's static record, keyed by complication id. One test seeds an
 * average and a timestamp five minutes old. It expects BPM text, a relative age title and a tap
 * action aimed at the toggle receiver. The other test stores nothing and expects dash placeholders
 * in both the short and the long forms.
 */
package com.solrerio.wearables.hrm.engine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import com.solrerio.wearables.sk.R;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeartRateComplicationServiceTest {

    @Test
    public void answersWithTheLastStoredMeasurement() {
        HeartRateComplicationService service = Robolectric.buildService(HeartRateComplicationService.class).create().get();
        long now = System.currentTimeMillis();
        // the heartrate_values file that a finished reading writes (PreferenceStore, ActivityState)
        service.getSharedPreferences(service.getString(R.string.heartrate_values), Context.MODE_PRIVATE).edit()
                .putInt("average", 72).putLong("timestamp", now - TimeUnit.MINUTES.toMillis(5)).commit();

        // Each call uses its own complication id, so the static records of different tests and
        // calls do not overwrite each other.
        service.onComplicationUpdate(401, ComplicationData.TYPE_SHORT_TEXT, new ComplicationManager(service));

        ComplicationData data = ComplicationManager.getLastData(401);
        // Both texts are rendered at the same now that the timestamp was derived from, so the age
        // reads exactly 5 minutes.
        assertEquals("72 BPM", data.getShortText().getText(service, now).toString());
        assertEquals("5m ago", data.getShortTitle().getText(service, now).toString());
        // The tap action is a PendingIntent, and its saved intent names the receiver class.
        assertEquals(HeartRateToggleReceiver.class.getName(),
                shadowOf(data.getTapAction()).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void showsTheNoDataStateWhenNothingIsStored() {
        HeartRateComplicationService service = Robolectric.buildService(HeartRateComplicationService.class).create().get();
        long now = System.currentTimeMillis();

        service.onComplicationUpdate(402, ComplicationData.TYPE_SHORT_TEXT, new ComplicationManager(service));
        // The short and long types go to separate ids, 402 and 403, so both results can be read
        // back.
        service.onComplicationUpdate(403, ComplicationData.TYPE_LONG_TEXT, new ComplicationManager(service));

        ComplicationData shortData = ComplicationManager.getLastData(402);
        assertEquals("--", shortData.getShortText().getText(service, now).toString());
        // With no data, the short form shows a blank title instead of an age.
        assertEquals("", shortData.getShortTitle().getText(service, now).toString());
        ComplicationData longData = ComplicationManager.getLastData(403);
        assertEquals("-- BPM", longData.getLongText().getText(service, now).toString());
        assertEquals("-- BPM", longData.getLongTitle().getText(service, now).toString());
    }
}
