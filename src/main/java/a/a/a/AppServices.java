package a.a.a;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrerio.wearables.hrm.engine.HeartRateJobService;

/**
 * Schedules the background heart-rate reading and logs analytics events.
 */
public final class AppServices {
    /** The id of the heart-rate job, the one the complication and the faces look up and cancel. */
    public static final int HEART_RATE_JOB_ID = 1000;

    private AppServices() {
    }

    /**
     * Schedules HeartRateJobService as a periodic job, which replaces a job of the same id. Each run
     * takes one non-manual reading.
     */
    public static void scheduleHeartRateJob(Context context) {
        JobInfo job = new JobInfo.Builder(HEART_RATE_JOB_ID, new ComponentName(context, HeartRateJobService.class))
                .setPeriodic(JobInfo.getMinPeriodMillis())
                .build();
        context.getSystemService(JobScheduler.class).schedule(job);
    }

    /** Logs an analytics event with its parameters. */
    public static void logEvent(Context context, String event, Bundle params) {
        FirebaseAnalytics.getInstance(context).logEvent(event, params);
    }
}
