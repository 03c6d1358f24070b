/*
 * Forwards step-goal repository data to the engine's daily-goal check and then to the renderer's
 * onFitnessData, unless the service reports it is in the excluded list; failures are ignored.
 */
package app.watchface;

import app.fitness.subscription.StepGoalRepository;

import com.solrerio.common.data.fitnessprovider.v2.FitnessData;

public class FitnessDataListener implements StepGoalRepository.StepGoalListener {

    public final WatchFaceService.WatchFaceEngine owner;

    @Override
    public void onData(FitnessData fitnessData) {
        if (!owner.service.isInExcludedList()) {
            owner.checkDailyGoal(fitnessData.getStepCount());

            owner.analogFace.onFitnessData(fitnessData);
        }
    }

    @Override
    public void onFailure() {

    }

    public FitnessDataListener(WatchFaceService.WatchFaceEngine owner) {
        this.owner = owner;
    }
}
