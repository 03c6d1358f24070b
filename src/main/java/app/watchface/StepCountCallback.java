/*
 * Kotlin Function1 that receives an Integer step count and wraps it in FitnessData with zero
 * calories and distance. It runs the engine's daily-goal check before passing the data to the
 * renderer, and returns Unit because a Kotlin lambda must.
 */
package app.watchface;

import com.solrerio.common.data.fitnessprovider.v2.FitnessData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class StepCountCallback implements Function1 {

    public final WatchFaceService.WatchFaceEngine owner;

    @Override
    public Object invoke(Object stepCount) {
        // A non-Integer argument throws ClassCastException here.
        Integer steps = (Integer) stepCount;
        String message = "LE StepCount= " + steps;
        FitnessData fitnessData = new FitnessData();
        fitnessData.setStepCount(steps);
        fitnessData.setCalories(0D);
        fitnessData.setDistance(0D);

        owner.checkDailyGoal(fitnessData.getStepCount());

        owner.analogFace.onFitnessData(fitnessData);

        return Unit.INSTANCE;
    }

    public StepCountCallback(WatchFaceService.WatchFaceEngine owner) {
        this.owner = owner;
    }
}
