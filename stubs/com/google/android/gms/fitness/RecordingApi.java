// Stands in for Play Services fitness' RecordingApi: subscriptions are kept in the FitnessStore.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataType;

public class RecordingApi {
    RecordingApi() {
    }

    /** subscribe */
    public PendingResult<Status> b(GoogleApiClient client, DataType type) {
        FitnessStore.subscribe(type);
        return HistoryApi.done(client, Status.a_5);
    }
}
