/*
 * Sends the result of a step-goal fetch to one complication. The complication id, type and manager
 * are captured at construction. On success the step count goes to the provider service's
 * pushComplicationUpdate with those values. On failure the manager is told that no update is
 * needed.
 */
package app.complication.provider;

import android.support.wearable.complications.ComplicationManager;

import app.fitness.subscription.StepGoalRepository;

import com.solrerio.common.complication.provider.ActivityProviderService;
import com.solrerio.common.data.fitnessprovider.v2.FitnessData;

import common.util.TextUtil;
import kotlin.jvm.internal.Intrinsics;

public final class StepCountCallback implements StepGoalRepository.StepGoalListener {

    public StepCountCallback(ActivityProviderService service, int complicationId, int type, ComplicationManager manager) {
        this.service = service;
        this.complicationId = complicationId;
        this.type = type;
        this.manager = manager;
    }

    public final ActivityProviderService service;
    public final int complicationId;
    public final int type;
    public final ComplicationManager manager;

    @Override
    public void onFailure() {
        String TAG = ActivityProviderService.TAG;
        // noUpdateRequired answers the pending update request for this complication without
        // changing the data it shows.
        this.manager.noUpdateRequired(this.complicationId);
    }

    @Override
    public void onData(FitnessData result) {
        if (result == null) {
            // checkParameterIsNotNull throws for the null result, so the throw null after it is
            // never reached.
            Intrinsics.checkParameterIsNotNull(result, "result");
            throw null;
        } else {
            String TAG = ActivityProviderService.TAG;

            StringBuilder sb = TextUtil.newBuilder("onComplicationUpdate(): success to get step count ");
            sb.append(result.getStepCount());
            String msg = sb.toString();

            // The four captured values pass through unchanged, so the update reaches the
            // complication whose request created this callback.
            this.service.pushComplicationUpdate(
                result.getStepCount(),
                this.complicationId,
                this.type,
                this.manager
            );
        }
    }

}
