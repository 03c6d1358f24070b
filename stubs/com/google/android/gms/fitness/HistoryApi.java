// Stands in for Play Services fitness' HistoryApi: reads sum the FitnessStore's points over the asked range and buckets.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DailyTotalResult;
import com.google.android.gms.fitness.result.DataReadResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class HistoryApi {
    HistoryApi() {
    }

    /** readDailyTotal */
    public PendingResult<DailyTotalResult> a(GoogleApiClient client, DataType type) {
        return a(client, type, true);
    }

    /** readDailyTotal: midnight (default time zone) up to now. */
    public PendingResult<DailyTotalResult> a(GoogleApiClient client, DataType type, boolean localDeviceOnly) {
        // The localDeviceOnly flag is ignored here, whereas the real call with true reads only
        // this device's data.
        Calendar cal = Calendar.getInstance();
        long now = cal.getTimeInMillis();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return done(client, new DailyTotalResult(Status.a_5, sum(type, cal.getTimeInMillis(), now + 1)));
    }

    /** readData: one data set per aggregated type in each bucket, or over the whole range without buckets. */
    public PendingResult<DataReadResult> a(GoogleApiClient client, DataReadRequest request) {
        List<DataType> types = new ArrayList<>(request.aggregatedDataTypes);
        for (DataSource source : request.aggregatedDataSources) {
            if (!types.contains(source.b)) {
                types.add(source.b);
            }
        }
        List<Bucket> buckets = new ArrayList<>();
        List<DataSet> dataSets = new ArrayList<>();
        // Any nonzero bucket type gets fixed time buckets here, unlike the real API, which can
        // also bucket by activity or session.
        if (request.bucketType != 0 && request.bucketDurationMillis > 0) {
            for (long start = request.startMillis; start < request.endMillis; start += request.bucketDurationMillis) {
                long end = Math.min(start + request.bucketDurationMillis, request.endMillis);
                List<DataSet> sets = new ArrayList<>();
                for (DataType type : types) {
                    sets.add(sum(type, start, end));
                }
                buckets.add(new Bucket(start, end, sets));
            }
        } else {
            for (DataType type : types) {
                dataSets.add(sum(type, request.startMillis, request.endMillis));
            }
        }
        return done(client, new DataReadResult(buckets, dataSets, Status.a_5));
    }

    /** The total of a type's points in [start, end) as a data set of one point, or empty when there are none. */
    static DataSet sum(DataType type, long start, long end) {
        DataSource.Builder builder = new DataSource.Builder();
        builder.a = type;
        builder.b = 1;
        DataSource source = builder.a();
        List<DataPoint> points = FitnessStore.points(type, start, end);
        if (points.isEmpty()) {
            return new DataSet(source, Collections.emptyList());
        }
        // Values are always summed, whereas the real aggregate of a type such as heart rate gives
        // average, maximum and minimum.
        float total = 0f;
        for (DataPoint p : points) {
            total += p.a(type.field).m();
        }
        return new DataSet(source, Collections.singletonList(new DataPoint(type, start, end, total)));
    }

    static <R extends com.google.android.gms.common.api.Result> PendingResult<R> done(GoogleApiClient client, R result) {
        BasePendingResult<R> pending = new BasePendingResult<>(client);
        pending.a(result);
        return pending;
    }
}
