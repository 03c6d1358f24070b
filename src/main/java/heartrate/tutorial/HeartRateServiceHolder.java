package heartrate.tutorial;

import com.solrerio.wearables.hrm.engine.HeartRateJobService;

import com.wear.watchface.heartrate.tutorial.monitor.ActivityState;

/**
 * Heart rate listener that keeps the job service it was created for.
 */
public class HeartRateServiceHolder implements ActivityState.HeartRateListener {

    /**
     * Set once at construction and kept for the listener's lifetime.
     */
    public final HeartRateJobService service;

    public HeartRateServiceHolder(HeartRateJobService service) {
        this.service = service;
    }

    /**
     * The job's reading is done: stop listening and tell the scheduler the job has finished.
     */
    @Override
    public void onReadingFinished(int averageBpm) {
        ActivityState.getInstance(service).listeners.remove(this);
        service.jobFinished(HeartRateJobService.getParams(service), false);
    }
}
