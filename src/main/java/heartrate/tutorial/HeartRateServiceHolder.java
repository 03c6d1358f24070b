package heartrate.tutorial;

import com.solrerio.wearables.hrm.engine.HeartRateJobService;

import app.wear.common.heartrate.tutorial.state.ActivityState;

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
}
