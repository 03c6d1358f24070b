/*
 * Completion listener attached to the sign-out result: whether or not the task succeeded, it calls
 * requestComplicationUpdate on the stored FitnessHelper with the stored context; only a null task
 * is rejected, with a NullPointerException.
 */
package app.fitness.subscription;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class StepGoalResetListener<TResult> implements OnCompleteListener<Void> {
    public final FitnessHelper manager;
    public final Context context;

    @Override
    public final void onComplete(Task<Void> task) {
        if (task != null) {
            String str = FitnessHelper.TAG;
            this.manager.requestComplicationUpdate(this.context);
            return;
        }
        throw null;
    }

    public StepGoalResetListener(FitnessHelper fitnessHelper, Context context) {
        this.manager = fitnessHelper;
        this.context = context;
    }
}
