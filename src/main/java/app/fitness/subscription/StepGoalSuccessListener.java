/*
 * Handles the goals read from subscribeStepsData. With exactly one goal, its value is saved
 * through StepGoalRepository.saveStepGoal; with zero or several goals, the stored goal is left as
 * is and only read back via FitnessGoalActivity.getStepGoal.
 */
package app.fitness.subscription;

import android.content.Context;

import common.util.TextUtil;

import com.solrerio.common.ui.activity.FitnessGoalActivity;
import com.google.android.gms.fitness.data.Goal;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

public final class StepGoalSuccessListener<TResult> implements OnSuccessListener<Object> {
    public final Context context;

    @Override
    public void onSuccess(Object obj) {
        List<Goal> list = (List<Goal>) obj;
        if (list.size() == 1) {
            StepGoalRepository repo = StepGoalRepository.INSTANCE;
            // The int cast drops any fractional part of the goal value.
            StepGoalRepository.saveStepGoal(this.context, (int) list.get(0).m().b);
            String str = FitnessHelper.TAG;
            TextUtil.newBuilder("readStepsGoal of ").append((int) list.get(0).m().b).toString();
        } else {
            String str2 = FitnessHelper.TAG;
            TextUtil.newBuilder("readStepsGoal ").append(FitnessGoalActivity.getStepGoal(this.context)).toString();
        }
    }

    public StepGoalSuccessListener(Context context) {
        this.context = context;
    }
}
