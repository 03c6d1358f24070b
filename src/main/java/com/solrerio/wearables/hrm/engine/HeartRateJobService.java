/*
 * Runs a background heart-rate reading when the scheduler starts the job. It keeps the job's
 * parameters and registers a HeartRateServiceHolder listener on the shared ActivityState until the
 * scheduler stops the job.
 */
package com.solrerio.wearables.hrm.engine;

import android.app.job.JobParameters;
import android.app.job.JobService;

import heartrate.tutorial.HeartRateServiceHolder;
import com.wear.watchface.heartrate.tutorial.monitor.ActivityState;

public class HeartRateJobService extends JobService {
    public JobParameters params;
    public ActivityState.HeartRateListener listener = new HeartRateServiceHolder(this);

    @Override
    public boolean onStartJob(JobParameters params) {
        this.params = params;
        ActivityState.startReading(this, false);
        ActivityState.getInstance(this)
                .listeners.add(listener);
        // Returning true keeps the job running after this method returns, until jobFinished is
        // called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        ActivityState.getInstance(this)
                .listeners.remove(listener);
        jobFinished(params, false);
        return true;
    }

    public static JobParameters getParams(HeartRateJobService service) {
        return service.params;
    }
}
