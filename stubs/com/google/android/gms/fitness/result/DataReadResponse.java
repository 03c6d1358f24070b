// Stands in for Play Services fitness' DataReadResponse: a history read's result as a task value.
package com.google.android.gms.fitness.result;

import com.google.android.gms.common.api.Response;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;

import java.util.List;

public final class DataReadResponse extends Response<DataReadResult> {
    public DataReadResponse() {
    }

    /** getBuckets */
    public List<Bucket> a() {
        return result.buckets;
    }

    /** getDataSets */
    public List<DataSet> b() {
        return result.dataSets;
    }
}
