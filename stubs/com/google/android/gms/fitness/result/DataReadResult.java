// Stands in for Play Services fitness' DataReadResult: the buckets and data sets a history read found.
package com.google.android.gms.fitness.result;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;

import java.util.List;

public final class DataReadResult implements Result {
    final List<Bucket> buckets;
    final List<DataSet> dataSets;
    private final Status status;

    public DataReadResult(List<Bucket> buckets, List<DataSet> dataSets, Status status) {
        this.buckets = buckets;
        this.dataSets = dataSets;
        this.status = status;
    }

    @Override
    public Status i() {
        return status;
    }
}
