// Stands in for Play Services fitness' GoalsClient: reads the goals set in the FitnessStore.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.fitness.data.Goal;
import com.google.android.gms.fitness.request.GoalsReadRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class GoalsClient extends GoogleApi {
    GoalsClient(Context context) {
        super(context);
    }

    /** readCurrentGoals */
    public Task<List<Goal>> a(GoalsReadRequest request) {
        return Tasks.c(FitnessStore.goals(request.dataTypes));
    }
}
