// Stands in for Play Services fitness' DataSet: the points of one data source.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public final class DataSet {
    public final DataSource b;
    public final List<DataPoint> c_4;

    public DataSet(DataSource source, List<DataPoint> points) {
        this.b = source;
        this.c_4 = new ArrayList<>(points);
    }

    /** getDataPoints */
    public List<DataPoint> m() {
        return c_4;
    }
}
