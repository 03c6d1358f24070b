/*
 * Success listener that casts the delivered object to DataReadResponse and hands it, with the
 * stored FitnessHelper and downstream listener, to FitnessHelper.handleReadResult.
 */
package app.fitness.subscription;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.fitness.result.DataReadResponse;

public final class GoalDataCallback<TResult> implements OnSuccessListener {
    public final FitnessHelper manager;
    public final OnSuccessListener callback;

    @Override
    public void onSuccess(Object obj) {
        // Any other result type fails here with a ClassCastException.
        FitnessHelper.handleReadResult(this.manager, this.callback, (DataReadResponse) obj);
    }

    public GoalDataCallback(FitnessHelper fitnessHelper, OnSuccessListener callback) {
        this.manager = fitnessHelper;
        this.callback = callback;
    }

}
