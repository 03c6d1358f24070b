/*
 * Runs the daily holiday job at chosen dates by moving SystemClock's wall time, then checks both
 * outcomes. On a holiday, a notice with id 9018002 and two actions is posted. On any other date
 * nothing is posted, and the job is rescheduled for the next midnight. Tapping an action replays
 * its saved intent directly into the broadcast receiver. Setup empties the shared texture registry
 * and installs a package under the saved-face service name before each test.
 */
package com.solrerio.wearables.sk.faces.holiday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import app.watch.TextureRegistry;

@RunWith(RobolectricTestRunner.class)
public class SKHolidayNotificationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    @Before
    public void setUp() {
        // The registry is a static holder, so textures left by an earlier test are cleared.
        TextureRegistry.RegistryHolder.instance.textures.clear();
        PackageInfo service = new PackageInfo();
        service.packageName = "com.solrerio.wearables.savedfaceservice";
        shadowOf(app.getPackageManager()).installPackage(service);
    }

    /** Runs the daily job at 10:00 local time on the given (future) date; returns the next midnight. */
    private long runJobOn(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        // clear() drops every field of the current time, so only the given date and 10:00 are set,
        // with seconds and milliseconds at zero.
        date.clear();
        date.set(year, month, day, 10, 0);
        SystemClock.setCurrentTimeMillis(date.getTimeInMillis());
        // The job is started with null parameters on a freshly created service.
        Robolectric.buildService(SKHolidayNotificationService.class).create().get().onStartJob(null);
        date.add(Calendar.DAY_OF_MONTH, 1);
        // For example, 6 Sep 2099 10:00 becomes 7 Sep 10:00 after the add, then 7 Sep 00:00 once
        // the hour is zeroed; the minute is already 0.
        date.set(Calendar.HOUR_OF_DAY, 0);
        return date.getTimeInMillis();
    }

    private void tap(Notification.Action action) {
        Intent intent = shadowOf(action.actionIntent).getSavedIntent();
        // The receiver gets the action's intent in-process instead of through a real broadcast.
        new SKHolidayBroadcastReceiver().onReceive(app, intent);
    }

    @Test
    public void holidayDatePostsNoticeWhoseActionsSetTheFaceOrCancel() {
        runJobOn(2099, Calendar.SEPTEMBER, 6);
        Notification notice = shadowOf(notifications).getNotification(9018002);
        assertEquals(2, notice.actions.length);

        // "Set now": the Fall dial is stored for the Holiday face, the face is asked for, the notice goes.
        tap(notice.actions[0]);
        // The chosen dial is stored as JSON under the key json in the SK_HOLIDAY preferences file.
        assertEquals("{\"dialColor\":\"6\"}", app.getSharedPreferences("SK_HOLIDAY", 0).getString("json", null));
        // The request for the face goes out as a started service, naming the face class in
        // extra_class_name.
        Intent set = shadowOf(app).getNextStartedService();
        assertEquals(SKHolidayWatchFaceService.class.getName(), set.getStringExtra("extra_class_name"));
        assertNull(shadowOf(notifications).getNotification(9018002));

        // "Cancel" only removes the notice.
        runJobOn(2099, Calendar.SEPTEMBER, 6);
        tap(shadowOf(notifications).getNotification(9018002).actions[1]);
        assertNull(shadowOf(notifications).getNotification(9018002));
    }

    @Test
    public void aLaterNoticeSetsItsOwnDialNotTheEarlierOnes() {
        runJobOn(2099, Calendar.JANUARY, 25); // New Year: its "Set now" stays pending
        runJobOn(2099, Calendar.NOVEMBER, 1); // Diwali
        // Both notices share id 9018002, so the later one replaces the first, and its Set now must
        // carry dial 7.
        tap(shadowOf(notifications).getNotification(9018002).actions[0]);
        assertEquals("{\"dialColor\":\"7\"}", app.getSharedPreferences("SK_HOLIDAY", 0).getString("json", null));
    }

    @Test
    public void otherDatePostsNothingAndRunsAgainAtNextMidnight() {
        long midnight = runJobOn(2099, Calendar.SEPTEMBER, 7);
        // A size of 0 means no notification of any id was posted.
        assertEquals(0, shadowOf(notifications).size());
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(9018002);
        // The job's latency is counted from the wall clock, which the test cannot move for the app's own code.
        assertEquals(midnight - System.currentTimeMillis(), job.getMinLatencyMillis(), 60000);
        assertTrue(job.getService().getClassName().endsWith("SKHolidayNotificationService"));
    }
}
