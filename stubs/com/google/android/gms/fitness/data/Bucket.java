// Stands in for Play Services fitness' Bucket: the data sets of one time span.
package com.google.android.gms.fitness.data;

import java.util.List;

public final class Bucket {
    public final long startMillis;
    public final long endMillis;
    public final List<DataSet> e;

    public Bucket(long startMillis, long endMillis, List<DataSet> dataSets) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.e = dataSets;
    }
}
