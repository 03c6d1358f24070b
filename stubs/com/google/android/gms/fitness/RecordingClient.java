// Stands in for Play Services fitness' RecordingClient: subscriptions are kept in the FitnessStore and listed.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Subscription;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class RecordingClient extends GoogleApi {
    RecordingClient(Context context) {
        super(context);
    }

    /** listSubscriptions(type) */
    public Task<List<Subscription>> a(DataType type) {
        return Tasks.c(FitnessStore.subscriptions(type));
    }

    /** subscribe */
    public Task<Void> b(DataType type) {
        // Saved in the in-process store and returned as an already-finished task, whereas the
        // library's call is asynchronous and can fail.
        FitnessStore.subscribe(type);
        return Tasks.c(null);
    }

    /** unsubscribe */
    public Task<Void> c(DataType type) {
        FitnessStore.unsubscribe(type);
        return Tasks.c(null);
    }

    /** listSubscriptions */
    public Task<List<Subscription>> c() {
        return Tasks.c(FitnessStore.subscriptions(null));
    }
}
