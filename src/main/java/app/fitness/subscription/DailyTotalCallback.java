/*
 * Adapts a daily-total result callback to a Kotlin function: a non-null result becomes a step
 * count via FitnessApiClient.extractSteps and is delivered while holding the function's monitor.
 */
package app.fitness.subscription;

import fitness.subscribe.FitnessApiClient;
import kotlin.jvm.functions.Function1;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.fitness.result.DailyTotalResult;

public final class DailyTotalCallback<R extends Result> implements ResultCallback<DailyTotalResult> {
    public final Function1 callback;

    @Override
    public final void onResult(DailyTotalResult dailyTotalResult) {
        if (dailyTotalResult != null) {
            synchronized (this.callback) {
                // Receives -1 when extractSteps finds no data point; a null result throws a
                // NullPointerException instead of reaching the function.
                this.callback.invoke(FitnessApiClient.extractSteps(dailyTotalResult));
            }
            return;
        }
        throw null;
    }

    public DailyTotalCallback(Function1 callback) {
        this.callback = callback;
    }
}
