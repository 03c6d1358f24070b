package app.fitness.subscription;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import c.e.a.a.h.g.D;
import c.e.a.a.l.A;

import com.solrerio.common.complication.provider.ActivityProviderService;
import com.solrerio.common.data.fitnessprovider.v2.FitnessData;
import com.solrerio.common.data.fitnessprovider.v2.GoogleSignInActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class FitnessHelper {
    public static final String TAG;
    public static final FitnessHelper instance;
    public static final FitnessHelper instanceHolder;
    /**
     * Order and membership drive subscribeDataTypes. parseFitnessData maps these same three types
     * to steps, distance and calories, and any other type would be ignored there.
     */
    public final List<DataType> dataTypes = c.e.a.a.d.c.s.a(new DataType[]{DataType.a, DataType.j, DataType.e});
    /**
     * Stays null until subscribeDataTypes runs. Until then readFitnessData silently does nothing
     * and neither callback ever fires.
     */
    public c.e.a.a.g.d_2 historyClient;
    public final f.c_2 signInOptionsLazy = c.e.a.a.d.c.s.a(new StepsRequestBuilder(this));

    static {
        TAG = "s";
        instanceHolder = null;
        FitnessManagerHolder holder = FitnessManagerHolder.INSTANCE;
        instance = FitnessManagerHolder.getManager();
    }

    public static final FitnessHelper getInstance() {
        return instance;
    }

    public static final List getDataTypes(FitnessHelper helper) {
        return helper.dataTypes;
    }

    /**
     * Only the first data point of each non-empty data set is read. Null sets, empty sets and
     * unrecognised types are skipped. A list with nothing usable yields a fresh FitnessData.
     */
    public final FitnessData parseFitnessData(List<DataSet> list) {
        StringBuilder sb;
        double calories;
        FitnessData fitnessData = new FitnessData();
        for (DataSet dataSet : list) {
            if (dataSet != null) {
                String str = TAG;
                StringBuilder sb2 = new StringBuilder();
                sb2.append("getFitnessDataFromDataSet dataType=");
                sb2.append(dataSet.b.b);
                sb2.toString();
                if (dataSet.m().size() != 0) {
                    DataType dataType = dataSet.b.b;
                    if (f.c.b.e_2.a((Object) dataType, (Object) DataType.a)) {
                        fitnessData.setStepCount(((DataPoint) dataSet.m().get(0)).a(c.e.a.a.g.a.c_2.d).n());
                        String stepTag = TAG;
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("Total step = ");
                        sb3.append(fitnessData.getStepCount());
                        sb3.toString();
                    } else if (f.c.b.e_2.a((Object) dataType, (Object) DataType.e)) {
                        // Calories are rounded up to a whole number, e.g. 123.2 becomes 124.0.
                        fitnessData.setCalories((float) Math.ceil((double) ((DataPoint) dataSet.m().get(0)).a(c.e.a.a.g.a.c_2.A).m()));
                        String caloriesTag = TAG;
                        sb = new StringBuilder();
                        sb.append("Total calories = ");
                        calories = fitnessData.getCalories();
                        sb.append(calories);
                        sb.toString();
                    } else if (f.c.b.e_2.a((Object) dataType, (Object) DataType.j)) {
                        fitnessData.setDistance(((DataPoint) dataSet.m().get(0)).a(c.e.a.a.g.a.c_2.n).m());
                        String distanceTag = TAG;
                        sb = new StringBuilder();
                        sb.append("Total distance = ");
                        calories = fitnessData.getDistance();
                        sb.append(calories);
                        sb.toString();
                    }
                }
            }
        }
        return fitnessData;
    }

    /**
     * Buckets take priority over plain data sets. With several buckets, steps, calories and
     * distance are summed across them. If both lists are empty, a fresh FitnessData is still
     * passed to successCallback.
     */
    public final void deliverReadResult(c.e.a.a.l.e_2<FitnessData> successCallback, c.e.a.a.g.c.b_2 readResult) {
        FitnessData fitnessData = new FitnessData();
        List buckets = readResult.a();
        f.c.b.e_2.a((Object) buckets, "dataReadResult.buckets");
        if (!buckets.isEmpty()) {
            String str = TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("Number of returned buckets of DataSets is: ");
            sb.append(readResult.a().size());
            sb.toString();
            // Sum the totals of every bucket
            for (Bucket bucket : readResult.a()) {
                f.c.b.e_2.a((Object) bucket, "bucket");
                List<DataSet> list = bucket.e;
                f.c.b.e_2.a((Object) list, "bucket.dataSets");
                FitnessData parseFitnessData = parseFitnessData(list);
                fitnessData.setStepCount(fitnessData.getStepCount() + parseFitnessData.getStepCount());
                fitnessData.setCalories(fitnessData.getCalories() + parseFitnessData.getCalories());
                fitnessData.setDistance(fitnessData.getDistance() + parseFitnessData.getDistance());
            }
        } else {
            List dataSets = readResult.b();
            f.c.b.e_2.a((Object) dataSets, "dataReadResult.dataSets");
            if (!dataSets.isEmpty()) {
                String str2 = TAG;
                StringBuilder sb2 = new StringBuilder();
                sb2.append("Number of returned DataSets is: ");
                sb2.append(readResult.b().size());
                sb2.toString();
                List resultDataSets = readResult.b();
                f.c.b.e_2.a((Object) resultDataSets, "dataReadResult.dataSets");
                // This replaces the object rather than summing, which is fine because only one
                // parse happens on this path.
                fitnessData = parseFitnessData(resultDataSets);
            }
        }
        successCallback.a(fitnessData);
    }

    public static final void handleReadResult(FitnessHelper helper, c.e.a.a.l.e_2 successCallback, c.e.a.a.g.c.b_2 readResult) {
        helper.deliverReadResult(successCallback, readResult);
    }

    /**
     * Both callbacks are attached only when historyClient and the task exist. Otherwise the caller
     * is never called back.
     */
    public final void readFitnessData(c.e.a.a.g.b.a_2 request, c.e.a.a.l.e_2<FitnessData> successCallback, c.e.a.a.l.d_2 failureCallback) {
        c.e.a.a.d.a.d_2 client = this.historyClient;
        if (client != null) {
            c.e.a.a.l.g_2 readTask = c.e.a.a.d.c.r.a(c.e.a.a.g.d_2.i.a(client.g, request), new c.e.a.a.g.c.b_2());
            if (readTask != null) {
                A taskImpl = (A) readTask;
                taskImpl.a(c.e.a.a.l.i_2.a, new GoalDataCallback(this, successCallback));
                taskImpl.a(c.e.a.a.l.i_2.a, new DelegatingErrorListener(failureCallback));
            }
        }
    }

    public final void readTodayFitness(c.e.a.a.l.e_2<FitnessData> successCallback, c.e.a.a.l.d_2 failureCallback) {
        if (successCallback == null) {
            f.c.b.e_2.a("successCallback");
            throw null;
        }
        if (failureCallback == null) {
            f.c.b.e_2.a("failureCallback");
            throw null;
        }
        String str = TAG;
        // The read covers midnight up to now in the default time zone. At 14:35:20.500 the start
        // is 00:00:00.000 the same day and the end is 14:35:20.500.
        Calendar cal = Calendar.getInstance();
        Date date = new Date();
        f.c.b.e_2.a((Object) cal, "cal");
        cal.setTime(date);
        long timeInMillis = cal.getTimeInMillis();
        // Move the calendar back to the start of the current day
        cal.set(11, 0);
        cal.set(12, 0);
        cal.set(13, 0);
        cal.set(14, 0);
        // At exactly 00:00:00.000, start equals end, which fails the "Invalid end time" check in
        // buildReadRequest.
        readFitnessData(buildReadRequest(cal.getTimeInMillis(), timeInMillis), successCallback, failureCallback);
    }

    public final c.e.a.a.g.b_2 getSignInOptions() {
        return (c.e.a.a.g.b_2) ((f.e_2) this.signInOptionsLazy).a();
    }

    public final GoogleSignInAccount getSignInAccount(Context context) {
        if (context == null) {
            f.c.b.e_2.a("context");
            throw null;
        }
        c.e.a.a.g.b_2 signInOptions = getSignInOptions();
        c.e.a.a.d.c.s.a((Object) context, (Object) "please provide a valid Context object");
        c.e.a.a.d.c.s.a((Object) signInOptions, (Object) "please provide valid GoogleSignInOptionsExtension");
        // When no account is returned, the fallback account is used instead. The required scopes
        // are then added to whichever account is returned.
        GoogleSignInAccount account = c.e.a.a.b.a.a.a.o.a(context).b();
        if (account == null) {
            account = GoogleSignInAccount.m();
        }
        Scope[] scopes = a.a.a.a_2.a(signInOptions.a());
        if (scopes != null) {
            Collections.addAll(account.n, scopes);
        }
        f.c.b.e_2.a((Object) account, "GoogleSignIn.getAccountF\u2026(context, fitnessOptions)");
        return account;
    }

    // Aggregated daily read of steps, distance and calories between the given times
    public final c.e.a.a.g.b.a_2 buildReadRequest(long startTime, long endTime) {
        c.e.a.a.g.a.a_2.a_3 sourceBuilder = new c.e.a.a.g.a.a_2.a_3();
        // The step source is built with type DataType.a, b = 1 and stream name "estimated_steps".
        // The check above it passes a constant true, so it can never fail.
        sourceBuilder.e = c.e.a.a.g.a.q.b("com.google.android.gms");
        sourceBuilder.a = DataType.a;
        boolean z = true;
        sourceBuilder.b = 1;
        c.e.a.a.d.c.s.a(true, "Must specify a valid stream name");
        sourceBuilder.f = "estimated_steps";
        c.e.a.a.g.a.a_2 dataSource = sourceBuilder.a();
        f.c.b.e_2.a((Object) dataSource, "DataSource.Builder()\n   \u2026\n                .build()");
        c.e.a.a.g.b.a_2.a_3 requestBuilder = new c.e.a.a.g.b.a_2.a_3();
        DataType outputType = DataType.w;
        c.e.a.a.d.c.s.a((Object) dataSource, (Object) "Attempting to add a null data source");
        c.e.a.a.d.c.s.b(!requestBuilder.b.contains(dataSource), "Cannot add the same data source for aggregated and detailed");
        DataType inputType = dataSource.b;
        List<DataType> aggregateTypes = DataType.a(inputType);
        c.e.a.a.d.c.s.a(!aggregateTypes.isEmpty(), "Unsupported input data type specified for aggregation: %s", new Object[]{inputType});
        c.e.a.a.d.c.s.a(aggregateTypes.contains(outputType), "Invalid output aggregate data type specified: %s -> %s", new Object[]{inputType, outputType});
        if (!requestBuilder.d.contains(dataSource)) {
            requestBuilder.d.add(dataSource);
        }
        // Distance and calories are added through the builder's two-type call, alongside the step
        // source added above.
        requestBuilder.a(DataType.j, DataType.x);
        requestBuilder.a(DataType.e, DataType.z);
        TimeUnit unit = TimeUnit.DAYS;
        c.e.a.a.d.c.s.a(requestBuilder.j == 0, "Bucketing strategy already set to %s", new Object[]{Integer.valueOf(requestBuilder.j)});
        c.e.a.a.d.c.s.a(true, "Must specify a valid minimum duration: %d", new Object[]{Integer.valueOf(1)});
        // One-day buckets: k = TimeUnit.DAYS.toMillis(1) = 86,400,000 ms. The check above fails if
        // a strategy was already set, so it may be set only once per builder.
        requestBuilder.j = 1;
        requestBuilder.k = unit.toMillis(1);
        requestBuilder.a(startTime, endTime, TimeUnit.MILLISECONDS);
        c.e.a.a.d.c.s.b(!requestBuilder.b.isEmpty() || !requestBuilder.a.isEmpty() || !requestBuilder.d.isEmpty() || !requestBuilder.c_4.isEmpty(),
                "Must add at least one data source (aggregated or detailed)");
        // Unless j is 5, start must be above 0 and end must be above start. Both come straight
        // from the caller.
        if (requestBuilder.j != 5) {
            c.e.a.a.d.c.s.b(requestBuilder.f > 0L, "Invalid start time: %s", new Object[]{Long.valueOf(requestBuilder.f)});
            long requestEnd = requestBuilder.g;
            c.e.a.a.d.c.s.b(requestEnd > 0L && requestEnd > requestBuilder.f, "Invalid end time: %s", new Object[]{Long.valueOf(requestBuilder.g)});
        }
        boolean noAggregates;
        if (requestBuilder.d.isEmpty() && requestBuilder.c_4.isEmpty()) {
            noAggregates = true;
        } else {
            noAggregates = false;
        }
        // Aggregates were added above, so a nonzero j is required. The j = 1 set earlier satisfies
        // this.
        if (requestBuilder.j == 0) {
            c.e.a.a.d.c.s.b(noAggregates, "Must specify a valid bucketing strategy while requesting aggregation");
        }
        if (!noAggregates) {
            c.e.a.a.d.c.s.b(requestBuilder.j == 0 ? false : z,
                    "Must specify a valid bucketing strategy while requesting aggregation");
        }
        c.e.a.a.g.b.a_2 request = new c.e.a.a.g.b.a_2(requestBuilder.a, requestBuilder.b, requestBuilder.f, requestBuilder.g,
                requestBuilder.c_4, requestBuilder.d, requestBuilder.j, requestBuilder.k, requestBuilder.e, requestBuilder.l, false,
                requestBuilder.m, (D) null, requestBuilder.n, requestBuilder.o, requestBuilder.h, requestBuilder.i);
        f.c.b.e_2.a((Object) request, "DataReadRequest.Builder(\u2026\n                .build()");
        return request;
    }

    public final void requestComplicationUpdate(Context context) {
        if (context == null) {
            f.c.b.e_2.a("context");
            throw null;
        }
        ComponentName componentName = new ComponentName(context, ActivityProviderService.class);
        if (context != null) {
            // Addressed to the wearable app package, naming ActivityProviderService's component so
            // the update is requested for its complications.
            Intent intent = new Intent("android.support.wearable.complications.ACTION_REQUEST_UPDATE_ALL");
            intent.setPackage("com.google.android.wearable.app");
            intent.putExtra("android.support.wearable.complications.EXTRA_PROVIDER_COMPONENT", componentName);
            intent.putExtra("android.support.wearable.complications.EXTRA_PENDING_INTENT", PendingIntent.getActivity(context, 0, new Intent(""), 0));
            context.sendBroadcast(intent);
            return;
        }
        throw new IllegalArgumentException("Context cannot be null");
    }

    public final boolean hasFitnessPermissions(Context context) {
        if (context == null) {
            f.c.b.e_2.a("context");
            throw null;
        }
        GoogleSignInAccount signInAccount = getSignInAccount(context);
        c.e.a.a.g.b_2 signInOptions = getSignInOptions();
        c.e.a.a.d.c.s.a((Object) signInOptions, (Object) "Please provide a non-null GoogleSignInOptionsExtension");
        Scope[] scopes = a.a.a.a_2.a(signInOptions.a());
        boolean hasScopes;
        if (signInAccount == null) {
            hasScopes = false;
        } else {
            HashSet<Scope> requiredScopes = new HashSet<>();
            Collections.addAll(requiredScopes, scopes);
            // The account's scope set must contain every required scope. If no scopes are
            // required, this is true.
            hasScopes = new HashSet<>(signInAccount.k).containsAll(requiredScopes);
        }
        return hasScopes;
    }

    public final void startSignIn(Context context) {
        if (context == null) {
            f.c.b.e_2.a("context");
            throw null;
        }
        String str = TAG;
        if (!isSignedIn(context)) {
            Intent signInIntent = getSignInIntent(context);
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed because the context may not be an
            // Activity.
            signInIntent.setFlags(268435456);
            context.startActivity(signInIntent);
        }
    }

    public final Intent getSignInIntent(Context context) {
        if (context == null) {
            f.c.b.e_2.a("context");
            throw null;
        }
        return new Intent(context, GoogleSignInActivity.class);
    }

    /**
     * Requires the fitness scopes plus a non-empty account name other than "<<default account>>".
     * The fallback account therefore does not count as signed in.
     */
    public final boolean isSignedIn(Context context) {
        if (context == null) {
            f.c.b.e_2.a("context");
            throw null;
        }
        GoogleSignInAccount signInAccount = getSignInAccount(context);
        String str = TAG;
        StringBuilder sb = new StringBuilder();
        sb.append("fitSignIn Google Signed In account = ");
        sb.append(signInAccount.e);
        sb.toString();
        // This calls getSignInAccount a second time, through hasFitnessPermissions.
        return hasFitnessPermissions(context) && !TextUtils.isEmpty(signInAccount.e)
                && !f.c.b.e_2.a((Object) signInAccount.e, (Object) "<<default account>>");
    }

    public final void subscribeDataTypes(Context context) {
        if (context == null) {
            f.c.b.e_2.a("context");
            throw null;
        }
        // This sets historyClient, so it must run before readTodayFitness or readFitnessData can
        // return data.
        this.historyClient = c.e.a.a.g.a_2.b(context, getSignInAccount(context));
        c.e.a.a.g.f_2 recordingClient = c.e.a.a.g.a_2.c(context, getSignInAccount(context));
        for (DataType dataType : this.dataTypes) {
            // One task per data type. SubscriptionListener handles the result and
            // SubscribeFailureListener handles errors.
            c.e.a.a.l.g_2 subscriptionsTask = recordingClient.a(dataType);
            subscriptionsTask.a(new SubscriptionListener(dataType, recordingClient));
            ((A) subscriptionsTask).a(c.e.a.a.l.i_2.a, new SubscribeFailureListener(dataType));
        }
    }
}
