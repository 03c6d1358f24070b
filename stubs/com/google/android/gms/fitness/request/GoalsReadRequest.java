// Stands in for Play Services fitness' GoalsReadRequest: the data types whose goals are read.
package com.google.android.gms.fitness.request;

import android.os.IBinder;

import com.google.android.gms.fitness.data.DataType;

import java.util.List;

public final class GoalsReadRequest {
    public final List<DataType> dataTypes;

    public GoalsReadRequest(IBinder callback, List<DataType> dataTypes, List<Integer> objectiveTypes,
            List<Integer> activities) {
        this.dataTypes = dataTypes;
    }
}
