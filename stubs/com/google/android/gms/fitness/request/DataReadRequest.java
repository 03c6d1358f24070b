// Stands in for Play Services fitness' DataReadRequest: the types, time range and buckets of a history read.
package com.google.android.gms.fitness.request;

import android.os.IBinder;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DataReadRequest {
    public final List<DataType> dataTypes;
    public final List<DataSource> dataSources;
    public final long startMillis;
    public final long endMillis;
    public final List<DataType> aggregatedDataTypes;
    public final List<DataSource> aggregatedDataSources;
    public final int bucketType;
    public final long bucketDurationMillis;

    public DataReadRequest(List<DataType> dataTypes, List<DataSource> dataSources, long startMillis, long endMillis,
            List<DataType> aggregatedDataTypes, List<DataSource> aggregatedDataSources, int bucketType,
            long bucketDurationMillis, DataSource activityDataSource, int limit, boolean flushBeforeRead,
            boolean serverQueriesEnabled, IBinder callback, List<?> devices, List<?> activityTypes,
            boolean h, boolean i) {
        // The arguments from activityDataSource onward are ignored here, while the library's
        // request keeps every one of them.
        this.dataTypes = dataTypes;
        this.dataSources = dataSources;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.aggregatedDataTypes = aggregatedDataTypes;
        this.aggregatedDataSources = aggregatedDataSources;
        this.bucketType = bucketType;
        this.bucketDurationMillis = bucketDurationMillis;
    }

    public static final class Builder {
        public final List<DataType> a = new ArrayList<>();
        public final List<DataSource> b = new ArrayList<>();
        public final List<DataType> c_4 = new ArrayList<>();
        public final List<DataSource> d = new ArrayList<>();
        public final List<Object> n = new ArrayList<>();
        public final List<Object> o = new ArrayList<>();
        public DataSource e;
        public long f;
        public long g;
        public long k;
        public boolean h;
        public boolean i;
        public boolean m;
        public int j;
        public int l;

        public Builder() {
        }

        /** aggregate(input, output) */
        public Builder a(DataType input, DataType output) {
            if (!DataType.a(input).contains(output)) {
                throw new IllegalArgumentException("Invalid output aggregate data type specified: " + input + " -> " + output);
            }
            if (!c_4.contains(input)) {
                c_4.add(input);
            }
            return this;
        }

        /** setTimeRange */
        public Builder a(long start, long end, TimeUnit unit) {
            // No range checks here: the library rejects a start time that is not positive or an
            // end time that is not after the start.
            f = unit.toMillis(start);
            g = unit.toMillis(end);
            return this;
        }
    }
}
