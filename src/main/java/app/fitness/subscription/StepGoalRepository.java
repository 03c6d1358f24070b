/*
 * Supplies step data and the step goal. subscribeStepsData subscribes FitnessHelper's data types
 * and starts a goals read for DataType.a, whose result StepGoalSuccessListener saves with
 * saveStepGoal. It then queues the caller and, when no read is in flight, starts
 * FitnessHelper.readTodayFitness with this object as both success and failure listener. onSuccess
 * and onFailure notify every queued listener, then empty the queue and clear the flag under the
 * list's lock, so the next subscriber starts a fresh read. readStepGoal separately delivers a step
 * count, from a content provider when a certain package is installed and otherwise from
 * FitnessApiClient's daily total.
 */
package app.fitness.subscription;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;

import app.resources.StringResources;
import com.google.android.gms.tasks.Task;
import fitness.subscribe.FitnessApiClient;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;

import com.solrerio.common.data.fitnessprovider.v2.FitnessData;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import com.google.android.gms.fitness.GoalsClient;
import com.google.android.gms.fitness.request.GoalsReadRequest;
import com.google.android.gms.tasks.TaskExecutors;

public final class StepGoalRepository implements OnSuccessListener, OnFailureListener {
    public static final String TAG = "d";
    public static final StepGoalRepository INSTANCE = null;
    public static final Uri STEPS_URI = Uri.parse("content://com.mobvoi.ticwear.steps");
    /**
     * True while a readTodayFitness started by subscribeStepsData has not reported back; it is
     * read and written only under the listeners lock.
     */
    public boolean listenerRegistered;

    public List<StepGoalListener> listeners = new ArrayList<>();

    public final void subscribeStepsData(Context context, StepGoalListener stepGoalListener) {
        // A null listener or a null context makes the call a no-op.
        if (stepGoalListener != null && context != null) {
            String str = TAG;
            FitnessHelper companion = FitnessHelper.instanceHolder;
            FitnessHelper.getInstance().subscribeDataTypes(context);
            FitnessHelper companion1 = FitnessHelper.instanceHolder;
            GoalsClient client = Fitness.a(context, FitnessHelper.getInstance().getSignInAccount(context));
            // The goals request lists DataType.a only, with empty objective and activity type
            // lists; the contains check keeps the type from being added twice.
            List<DataType> dataTypes = new ArrayList<>();
            ArrayList<Integer> objectiveTypes = new ArrayList<>();
            ArrayList<Integer> activityTypes = new ArrayList<>();
            DataType stepType = DataType.a;
            Preconditions.a((Object) stepType, (Object) "Attempting to use a null data type");
            if (!dataTypes.contains(stepType)) {
                dataTypes.add(stepType);
            }
            Preconditions.b(!dataTypes.isEmpty(), "At least one data type should be specified.");
            GoalsReadRequest readRequest = new GoalsReadRequest((IBinder) null, dataTypes, (List) objectiveTypes, (List) activityTypes);

            // The goals read runs independently of the fitness read below; its outcome reaches
            // preferences or the log, never the queued listeners.
            Task task = client.a(readRequest);
            task.a(new StepGoalSuccessListener(context));
            StepGoalFailureLogger failureLogger = StepGoalFailureLogger.INSTANCE;
            ((Task) task).a(TaskExecutors.a, failureLogger);
            // Enqueueing and testing the flag under one lock lets concurrent callers share one
            // read. If two calls arrive before it reports, the first sets the flag and starts the
            // read, the second only enqueues, and one result notifies both.
            synchronized (this.listeners) {
                this.listeners.add(stepGoalListener);
                if (!this.listenerRegistered) {
                    this.listenerRegistered = true;
                    FitnessHelper companion2 = FitnessHelper.instanceHolder;
                    FitnessHelper.getInstance().readTodayFitness(this, this);
                }
            }
        }

    }

    public final void readStepGoal(Context context, Function1<? super Integer, Unit> callback) {
        if (callback != null) {
            if (context != null) {
                // z ends up true only when the package manager exists and getPackageInfo does not
                // throw NameNotFoundException for the package.
                PackageManager packageManager = context.getPackageManager();
                boolean z = false;
                if (packageManager != null) {
                    try {
                        packageManager.getPackageInfo("com.mobvoi.wear.health.aw", 1);
                        z = true;
                    } catch (PackageManager.NameNotFoundException unused) {
                    }
                }
                // The watch's own health app exposes the steps through a content provider
                if (z) {
                    // Only the first column of the first row is used; a null cursor or an empty
                    // one leaves the callback uninvoked.
                    Cursor query = context.getContentResolver().query(STEPS_URI, (String[]) null, (String) null, (String[]) null, (String) null);
                    if (query != null) {
                        try {
                            if (query.moveToNext()) {
                                callback.invoke(query.getInt(0));
                            }
                        } catch (Throwable th) {
                            // closeFinally closes the cursor on both paths, and on failure the
                            // original throwable is rethrown afterwards.
                            CloseableKt.closeFinally(query, th);
                            throw th;
                        }
                        CloseableKt.closeFinally((Closeable) query, (Throwable) null);
                    }
                } else {
                    // The FitnessApiClient is created on first need and then shared, so each call
                    // replaces whatever dailyTotalCallback was pending.
                    if (FitnessApiClient.instance == null) {
                        FitnessApiClient.instance = new FitnessApiClient();
                    }

                    FitnessApiClient fitnessClient = FitnessApiClient.instance;
                    Context applicationContext = context.getApplicationContext();

                    // Stored in a field because the total is fetched either here or later in b,
                    // and both paths read this field and then clear it.
                    fitnessClient.dailyTotalCallback = new DailyTotalCallback<>(callback);
                    // context must be set before configure runs below, because configure reads it
                    // for the brand check.
                    fitnessClient.context = applicationContext.getApplicationContext();
                    if (fitnessClient.client == null) {
                        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(applicationContext);
                        builder.a((GoogleApiClient.ConnectionCallbacks) fitnessClient);
                        builder.a((GoogleApiClient.OnConnectionFailedListener) fitnessClient);
                        fitnessClient.configure(builder);
                        fitnessClient.client = builder.a();
                    }
                    // When h() returns true the total is fetched now; otherwise c() is called and
                    // serving the callback is left to b.
                    if (!fitnessClient.client.h()) {
                        fitnessClient.client.c();
                    } else {
                        fitnessClient.fetchDailyTotal();
                    }
                }
            }
        } else {
            throw null;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Anything other than FitnessData fails the cast, and a null result throws before any
        // listener is notified.
        FitnessData fitnessData = (FitnessData) obj;
        if (fitnessData == null) {
            throw null;
        }
        String str = TAG;
        notifyListeners(fitnessData);
    }

    @Override
    public void onFailure(Exception exc) {
        if (exc != null) {
            // Each queued listener gets onFailure without the exception; resetting the queue and
            // the flag lets the next subscribeStepsData call retry.
            synchronized (this.listeners) {
                for (StepGoalListener listener : this.listeners) {
                    listener.onFailure();
                }
                this.listeners.clear();
                this.listenerRegistered = false;
            }
        } else {
            throw null;
        }
    }

    /**
     * Stores the goal in default shared preferences under the pref_step_goal string key, the one
     * FitnessGoalActivity.getStepGoal reads; a null context throws.
     */
    static public final void saveStepGoal(Context context, int i) {
        if (context != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(context.getString(StringResources.pref_step_goal), i).apply();
            return;
        }
        throw null;
    }

    public final void notifyListeners(FitnessData fitnessData) {
        synchronized (this.listeners) {
            for (StepGoalListener listener : this.listeners) {
                listener.onData(fitnessData);
            }
            this.listeners.clear();
            this.listenerRegistered = false;
        }
    }


    /**
     * Receives at most one of onData or onFailure per registration, after which the repository
     * drops it.
     */
    public interface StepGoalListener {
        void onData(FitnessData fitnessData);

        void onFailure();
    }
}
