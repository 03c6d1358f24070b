/*
 * Logs the outcome of the recording subscription for DataType.e that FitnessApiClient.b starts:
 * the result is cast to Status, and an info line about a subscribing problem is written only when
 * m() is false.
 */
package fitness.subscribe;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public class CaloriesSubscribeCallback implements ResultCallback<Result> {
    @Override
    public void onResult(Result status) {
        if (((Status) status).m()) {
            int statusCode = ((Status) status).g;
            String str = FitnessApiClient.TAG;
        } else {
            Log.i(FitnessApiClient.TAG, "There was a problem subscribing.");
        }
    }

    public CaloriesSubscribeCallback(FitnessApiClient client) {
    }

}
