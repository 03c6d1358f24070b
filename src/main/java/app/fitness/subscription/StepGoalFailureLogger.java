/*
 * Shared failure listener for the goals read in subscribeStepsData; it logs a non-null exception
 * under FitnessHelper's tag and prints its stack trace, and throws a NullPointerException for
 * null.
 */
package app.fitness.subscription;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class StepGoalFailureLogger implements OnFailureListener {
    public static final StepGoalFailureLogger INSTANCE = new StepGoalFailureLogger();

    @Override
    public final void onFailure(Exception exc) {
        if (exc != null) {
            Log.e(FitnessHelper.TAG, "There was a problem getting step goal.", exc);
            exc.printStackTrace();
            return;
        }
        throw null;
    }

    StepGoalFailureLogger() {
    }
}
