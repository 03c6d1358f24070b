/*
 * Asks the date complication for short text and compares it with the current day of month. It also
 * compares it with the locale's abbreviated weekday in upper case, both computed in the test.
 */
package com.solrerio.wearables.sk.complication.provider;

import static org.junit.Assert.assertEquals;

import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SKDateProviderServiceTest {

    @Test
    public void answersWithTodaysWeekdayAndDay() {
        SKDateProviderService service = Robolectric.buildService(SKDateProviderService.class).create().get();

        service.onComplicationUpdate(101, ComplicationData.TYPE_SHORT_TEXT, new ComplicationManager(service));

        ComplicationData data = ComplicationManager.getLastData(101);
        long now = System.currentTimeMillis();
        assertEquals(ComplicationData.TYPE_SHORT_TEXT, data.getType());
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)),
                data.getShortText().getText(service, now).toString());
        // The EEE pattern gives the locale's short weekday name, for example Mon, which is then
        // upper-cased to MON with the default locale.
        assertEquals(new SimpleDateFormat("EEE", Locale.getDefault()).format(new Date(now)).toUpperCase(Locale.getDefault()),
                data.getShortTitle().getText(service, now).toString());
    }
}
