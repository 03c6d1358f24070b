/*
 * Connects the app to the fitness history and recording services: it checks sign-in and scopes,
 * subscribes to recording for three data types, reads today's totals and asks watch complications
 * to refresh. subscribeDataTypes must run before readFitnessData or readTodayFitness, because it
 * is the only code that sets historyClient. readTodayFitness builds its range, buildReadRequest
 * turns it into an aggregated daily request, and readFitnessData starts the read.
 * deliverReadResult and parseFitnessData turn a DataReadResponse into one FitnessData for the
 * success callback. The lazily built fitness options feed getSignInAccount, hasFitnessPermissions
 * and isSignedIn, and startSignIn uses isSignedIn to decide whether to open GoogleSignInActivity.
 */
package app.fitness.subscription;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import android.os.IBinder;
import com.google.android.gms.tasks.Task;

import com.solrerio.common.complication.provider.ActivityProviderService;
import com.solrerio.common.data.fitnessprovider.v2.FitnessData;
import com.solrerio.common.data.fitnessprovider.v2.GoogleSignInActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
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

import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.RecordingClient;
import com.google.android.gms.fitness.data.Application;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;

public final class FitnessHelper {
    /**
     * Log tag shared by this class and by the subscription listeners in this package.
     */
    public static final String TAG;
    /**
     * Obtained once from FitnessManagerHolder when the class loads, and returned by getInstance.
     */
    public static final FitnessHelper instance;
    public static final FitnessHelper instanceHolder;
    /**
     * The three types subscribed in subscribeDataTypes; they match the three branches of
     * parseFitnessData, so a type added here also needs a branch there before its values show up
     * in results.
     */
    public final List<DataType> dataTypes = CollectionsKt.listOf(new DataType[]{DataType.a, DataType.j, DataType.e});
    /**
     * Null until subscribeDataTypes runs; while it is null, readFitnessData starts no read and
     * neither callback fires.
     */
    public HistoryClient historyClient;
    /**
     * Built by StepsRequestBuilder on the first getSignInOptions call and reused afterwards;
     * Kotlin's default lazy is synchronized, so concurrent first calls still build it once.
     */
    public final kotlin.Lazy signInOptionsLazy = LazyKt.lazy(new StepsRequestBuilder(this));

    static {
        TAG = "s";
        instanceHolder = null;
        FitnessManagerHolder holder = FitnessManagerHolder.empty;
        instance = FitnessManagerHolder.getManager();
    }

    public static final FitnessHelper getInstance() {
        return instance;
    }

    public static final List getDataTypes(FitnessHelper helper) {
        return helper.dataTypes;
    }

    /**
     * Copies the first data point of each non-empty DataSet into one FitnessData, choosing the
     * setter by the set's data type. Only get(0) is read, so a set with several points contributes
     * just its first point. A later set of the same type overwrites an earlier one instead of
     * adding to it. Null sets, empty sets and unmatched types are skipped, so an empty list yields
     * a freshly constructed FitnessData.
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
                    if (kotlin.jvm.internal.Intrinsics.areEqual((Object) dataType, (Object) DataType.a)) {
                        fitnessData.setStepCount(((DataPoint) dataSet.m().get(0)).a(Field.d).n());
                        String stepTag = TAG;
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("Total step = ");
                        sb3.append(fitnessData.getStepCount());
                        sb3.toString();
                    } else if (kotlin.jvm.internal.Intrinsics.areEqual((Object) dataType, (Object) DataType.e)) {
                        // Calories are rounded up to a whole number before being stored as a
                        // float, e.g. 152.3 becomes 153.0.
                        fitnessData.setCalories((float) Math.ceil((double) ((DataPoint) dataSet.m().get(0)).a(Field.A).m()));
                        String caloriesTag = TAG;
                        sb = new StringBuilder();
                        sb.append("Total calories = ");
                        calories = fitnessData.getCalories();
                        sb.append(calories);
                        sb.toString();
                    } else if (kotlin.jvm.internal.Intrinsics.areEqual((Object) dataType, (Object) DataType.j)) {
                        // Distance is stored unrounded, unlike calories.
                        fitnessData.setDistance(((DataPoint) dataSet.m().get(0)).a(Field.n).m());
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
     * Combines a read response into one FitnessData and hands it to successCallback.a. When
     * buckets are present, each bucket is parsed on its own and its three values are added up.
     * Otherwise the unbucketed data sets are parsed directly. If both lists are empty, the
     * callback still fires with an unfilled FitnessData. A null list fails the intrinsic checks
     * and throws.
     */
    public final void deliverReadResult(OnSuccessListener<FitnessData> successCallback, DataReadResponse readResult) {
        FitnessData fitnessData = new FitnessData();
        List buckets = readResult.a();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) buckets, "dataReadResult.buckets");
        if (!buckets.isEmpty()) {
            String str = TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("Number of returned buckets of DataSets is: ");
            sb.append(readResult.a().size());
            sb.toString();
            // Sum the totals of every bucket
            for (Bucket bucket : readResult.a()) {
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) bucket, "bucket");
                List<DataSet> list = bucket.e;
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) list, "bucket.dataSets");
                FitnessData parseFitnessData = parseFitnessData(list);
                // Example: buckets with 3000 and 4500 steps give 7500; calories are rounded up per
                // bucket first, so 10.2 and 20.1 add up to 11 + 21 = 32.
                fitnessData.setStepCount(fitnessData.getStepCount() + parseFitnessData.getStepCount());
                fitnessData.setCalories(fitnessData.getCalories() + parseFitnessData.getCalories());
                fitnessData.setDistance(fitnessData.getDistance() + parseFitnessData.getDistance());
            }
        } else {
            // Only consulted when there are no buckets; its parse replaces the empty FitnessData
            // wholesale.
            List dataSets = readResult.b();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) dataSets, "dataReadResult.dataSets");
            if (!dataSets.isEmpty()) {
                String str2 = TAG;
                StringBuilder sb2 = new StringBuilder();
                sb2.append("Number of returned DataSets is: ");
                sb2.append(readResult.b().size());
                sb2.toString();
                List resultDataSets = readResult.b();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) resultDataSets, "dataReadResult.dataSets");
                fitnessData = parseFitnessData(resultDataSets);
            }
        }
        successCallback.a(fitnessData);
    }

    public static final void handleReadResult(FitnessHelper helper, OnSuccessListener successCallback, DataReadResponse readResult) {
        helper.deliverReadResult(successCallback, readResult);
    }

    /**
     * Starts an asynchronous history read for the request. It attaches GoalDataCallback, which
     * gets this helper and successCallback, and a listener that wraps failureCallback, both on the
     * same TaskExecutors executor. If historyClient is still null, nothing is started and neither
     * callback is ever called.
     */
    public final void readFitnessData(DataReadRequest request, OnSuccessListener<FitnessData> successCallback, OnFailureListener failureCallback) {
        GoogleApi client = this.historyClient;
        if (client != null) {
            Task readTask = PendingResultUtil.a(HistoryClient.i.a(client.g, request), new DataReadResponse());
            if (readTask != null) {
                Task taskImpl = (Task) readTask;
                taskImpl.a(TaskExecutors.a, new GoalDataCallback(this, successCallback));
                taskImpl.a(TaskExecutors.a, new DelegatingErrorListener(failureCallback));
            }
        }
    }

    /**
     * Reads totals from local midnight up to the current moment. Both callbacks are required, and
     * a null one is rejected with an exception before any read starts.
     */
    public final void readTodayFitness(OnSuccessListener<FitnessData> successCallback, OnFailureListener failureCallback) {
        if (successCallback == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(successCallback, "successCallback");
            throw null;
        }
        if (failureCallback == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(failureCallback, "failureCallback");
            throw null;
        }
        String str = TAG;
        Calendar cal = Calendar.getInstance();
        Date date = new Date();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) cal, "cal");
        cal.setTime(date);
        // The end of the range is captured before the calendar is rewound, because the same
        // Calendar object then becomes the start.
        long timeInMillis = cal.getTimeInMillis();
        // Move the calendar back to the start of the current day
        cal.set(11, 0);
        cal.set(12, 0);
        cal.set(13, 0);
        cal.set(14, 0);
        // Example: called at 14:35:20.500, fields 11 to 14 (Calendar's hour-of-day, minute, second
        // and millisecond) are zeroed, so the range runs from 00:00:00.000 to 14:35:20.500 of the
        // same day in the default time zone. At exactly midnight, start equals end, and the
        // end-after-start condition in buildReadRequest does not hold.
        readFitnessData(buildReadRequest(cal.getTimeInMillis(), timeInMillis), successCallback, failureCallback);
    }

    public final FitnessOptions getSignInOptions() {
        return (FitnessOptions) this.signInOptionsLazy.getValue();
    }

    /**
     * Takes the account from Storage, or from GoogleSignInAccount.m() when none is stored. It then
     * adds the scopes derived from the fitness options to the account's n collection and returns
     * the account. The account is modified in place on every call, and hasFitnessPermissions
     * counts n among the account's scopes. A null context is rejected with an exception.
     */
    public final GoogleSignInAccount getSignInAccount(Context context) {
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        FitnessOptions signInOptions = getSignInOptions();
        Preconditions.a((Object) context, (Object) "please provide a valid Context object");
        Preconditions.a((Object) signInOptions, (Object) "please provide valid GoogleSignInOptionsExtension");
        GoogleSignInAccount account = Storage.a(context).b();
        if (account == null) {
            account = GoogleSignInAccount.m();
        }
        // A null scope array leaves the account unchanged.
        Scope[] scopes = GoogleSignIn.a(signInOptions.a());
        if (scopes != null) {
            Collections.addAll(account.n, scopes);
        }
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) account, "GoogleSignIn.getAccountF\u2026(context, fitnessOptions)");
        return account;
    }

    // Aggregated daily read of steps, distance and calories between the given times
    public final DataReadRequest buildReadRequest(long startTime, long endTime) {
        // The only explicit source in the request; the two other types are added later by data
        // type alone.
        DataSource.Builder sourceBuilder = new DataSource.Builder();
        sourceBuilder.e = Application.b("com.google.android.gms");
        sourceBuilder.a = DataType.a;
        boolean z = true;
        sourceBuilder.b = 1;
        Preconditions.a(true, "Must specify a valid stream name");
        sourceBuilder.f = "estimated_steps";
        DataSource dataSource = sourceBuilder.a();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) dataSource, "DataSource.Builder()\n   \u2026\n                .build()");
        DataReadRequest.Builder requestBuilder = new DataReadRequest.Builder();
        DataType outputType = DataType.w;
        Preconditions.a((Object) dataSource, (Object) "Attempting to add a null data source");
        // The builder is new, so its b and d lists start empty, and this check and the duplicate
        // check below hold on every call.
        Preconditions.b(!requestBuilder.b.contains(dataSource), "Cannot add the same data source for aggregated and detailed");
        DataType inputType = dataSource.b;
        // The source's type must have aggregate types, and DataType.w must be among them.
        List<DataType> aggregateTypes = DataType.a(inputType);
        Preconditions.a(!aggregateTypes.isEmpty(), "Unsupported input data type specified for aggregation: %s", new Object[]{inputType});
        Preconditions.a(aggregateTypes.contains(outputType), "Invalid output aggregate data type specified: %s -> %s", new Object[]{inputType, outputType});
        if (!requestBuilder.d.contains(dataSource)) {
            requestBuilder.d.add(dataSource);
        }
        // These cover the other two entries of dataTypes, so the request aggregates all three
        // subscribed types.
        requestBuilder.a(DataType.j, DataType.x);
        requestBuilder.a(DataType.e, DataType.z);
        TimeUnit unit = TimeUnit.DAYS;
        Preconditions.a(requestBuilder.j == 0, "Bucketing strategy already set to %s", new Object[]{Integer.valueOf(requestBuilder.j)});
        Preconditions.a(true, "Must specify a valid minimum duration: %d", new Object[]{Integer.valueOf(1)});
        // Strategy 1 with k of one day, TimeUnit.DAYS.toMillis(1) = 86,400,000 ms;
        // deliverReadResult sums whatever buckets come back.
        requestBuilder.j = 1;
        requestBuilder.k = unit.toMillis(1);
        requestBuilder.a(startTime, endTime, TimeUnit.MILLISECONDS);
        Preconditions.b(!requestBuilder.b.isEmpty() || !requestBuilder.a.isEmpty() || !requestBuilder.d.isEmpty() || !requestBuilder.c_4.isEmpty(),
                "Must add at least one data source (aggregated or detailed)");
        // With j set to 1 this branch always runs. Start must be positive, and end must be
        // positive and later than start, so an empty range does not pass.
        if (requestBuilder.j != 5) {
            Preconditions.b(requestBuilder.f > 0L, "Invalid start time: %s", new Object[]{Long.valueOf(requestBuilder.f)});
            long requestEnd = requestBuilder.g;
            Preconditions.b(requestEnd > 0L && requestEnd > requestBuilder.f, "Invalid end time: %s", new Object[]{Long.valueOf(requestBuilder.g)});
        }
        boolean noAggregates;
        // noAggregates is false here because the source was added to d, so the second bucketing
        // check applies, and it holds because j is 1.
        if (requestBuilder.d.isEmpty() && requestBuilder.c_4.isEmpty()) {
            noAggregates = true;
        } else {
            noAggregates = false;
        }
        if (requestBuilder.j == 0) {
            Preconditions.b(noAggregates, "Must specify a valid bucketing strategy while requesting aggregation");
        }
        if (!noAggregates) {
            Preconditions.b(requestBuilder.j == 0 ? false : z,
                    "Must specify a valid bucketing strategy while requesting aggregation");
        }
        DataReadRequest request = new DataReadRequest(requestBuilder.a, requestBuilder.b, requestBuilder.f, requestBuilder.g,
                requestBuilder.c_4, requestBuilder.d, requestBuilder.j, requestBuilder.k, requestBuilder.e, requestBuilder.l, false,
                requestBuilder.m, (IBinder) null, requestBuilder.n, requestBuilder.o, requestBuilder.h, requestBuilder.i);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) request, "DataReadRequest.Builder(\u2026\n                .build()");
        return request;
    }

    /**
     * Broadcasts a request to refresh every complication supplied by ActivityProviderService.
     * setPackage limits delivery to that one package. A null context is rejected with an
     * exception.
     */
    public final void requestComplicationUpdate(Context context) {
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        ComponentName componentName = new ComponentName(context, ActivityProviderService.class);
        if (context != null) {
            Intent intent = new Intent("android.support.wearable.complications.ACTION_REQUEST_UPDATE_ALL");
            intent.setPackage("com.google.android.wearable.app");
            intent.putExtra("android.support.wearable.complications.EXTRA_PROVIDER_COMPONENT", componentName);
            intent.putExtra("android.support.wearable.complications.EXTRA_PENDING_INTENT", PendingIntent.getActivity(context, 0, new Intent(""), PendingIntent.FLAG_IMMUTABLE));
            context.sendBroadcast(intent);
            return;
        }
        throw new IllegalArgumentException("Context cannot be null");
    }

    /**
     * Builds the required set from the scopes of the fitness options and checks that the union of
     * the account's k and n collections contains every one of them.
     */
    public final boolean hasFitnessPermissions(Context context) {
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        GoogleSignInAccount signInAccount = getSignInAccount(context);
        FitnessOptions signInOptions = getSignInOptions();
        Preconditions.a((Object) signInOptions, (Object) "Please provide a non-null GoogleSignInOptionsExtension");
        Scope[] scopes = GoogleSignIn.a(signInOptions.a());
        boolean hasScopes;
        if (signInAccount == null) {
            hasScopes = false;
        } else {
            HashSet<Scope> requiredScopes = new HashSet<>();
            Collections.addAll(requiredScopes, scopes);
            // The account's requested scopes (granted plus the extra ones getSignInAccount asks
            // for) must contain every required scope. If no scopes are required, this is true.
            HashSet<Scope> requestedScopes = new HashSet<>(signInAccount.k);
            requestedScopes.addAll(signInAccount.n);
            hasScopes = requestedScopes.containsAll(requiredScopes);
        }
        return hasScopes;
    }

    /**
     * Opens GoogleSignInActivity only when isSignedIn is false, so calls made after a complete
     * sign-in do nothing.
     */
    public final void startSignIn(Context context) {
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        String str = TAG;
        if (!isSignedIn(context)) {
            Intent signInIntent = getSignInIntent(context);
            // NEW_TASK is needed because the context may not be an Activity.
            signInIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(signInIntent);
        }
    }

    public final Intent getSignInIntent(Context context) {
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        return new Intent(context, GoogleSignInActivity.class);
    }

    /**
     * Signed in means three things hold: the required scopes are present, the account's e value is
     * non-empty, and e differs from the literal "<<default account>>". hasFitnessPermissions is
     * evaluated first and short-circuits the rest. Because it fetches the account again,
     * getSignInAccount runs twice per call.
     */
    public final boolean isSignedIn(Context context) {
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        GoogleSignInAccount signInAccount = getSignInAccount(context);
        String str = TAG;
        StringBuilder sb = new StringBuilder();
        sb.append("fitSignIn Google Signed In account = ");
        sb.append(signInAccount.e);
        sb.toString();
        return hasFitnessPermissions(context) && !TextUtils.isEmpty(signInAccount.e)
                && !kotlin.jvm.internal.Intrinsics.areEqual((Object) signInAccount.e, (Object) "<<default account>>");
    }

    /**
     * Sets historyClient, then starts one recording-client task for each entry of dataTypes.
     * SubscriptionListener subscribes the type when the task's result list is empty or null, and
     * SubscribeFailureListener logs failures. The tasks run independently, so a failure for one
     * type does not stop the others from being started. getSignInAccount runs once per client,
     * adding the option scopes each time.
     */
    public final void subscribeDataTypes(Context context) {
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        this.historyClient = Fitness.b(context, getSignInAccount(context));
        RecordingClient recordingClient = Fitness.c(context, getSignInAccount(context));
        for (DataType dataType : this.dataTypes) {
            Task subscriptionsTask = recordingClient.a(dataType);
            subscriptionsTask.a(new SubscriptionListener(dataType, recordingClient));
            ((Task) subscriptionsTask).a(TaskExecutors.a, new SubscribeFailureListener(dataType));
        }
    }
}
