/*
 * Play services client that runs daily-total requests and starts recording subscriptions for up to
 * four data types. A caller stores a ResultCallback in one of the callback fields and makes sure
 * the client exists. b then handles each non-null field: it passes that type's request and the
 * callback to await, clears the field, and subscribes the type with a per-type logging callback;
 * DataType.j is handled only with fine-location permission. a handles a failed connection by
 * handing the pending steps callback null and, for an Activity context, showing an error or
 * starting a single resolution.
 */
package fitness.subscribe;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import app.device.BrandDetector;
import app.location.PlayServicesClient;
import com.google.android.gms.fitness.RecordingApi;
import common.util.TextUtil;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.result.DailyTotalResult;

public class FitnessApiClient  extends PlayServicesClient {
    public static final String TAG = "e";
    public static FitnessApiClient instance;
    /**
     * Once set, later failures whose m() is true skip starting another resolution; this class
     * never clears it.
     */
    public boolean resolutionPending = false;
    /**
     * Each of the four callbacks is used once: b or fetchDailyTotal hands it to await and then
     * sets it to null, so it must be stored again to be served on a later connection.
     */
    public ResultCallback<DailyTotalResult> caloriesCallback;
    public ResultCallback<DailyTotalResult> locationCallback;
    public ResultCallback<DailyTotalResult> activityCallback;
    public ResultCallback<DailyTotalResult> dailyTotalCallback;
    /**
     * Read by configure for the brand check, by b for the permission check, and by a to decide
     * whether an Activity is available.
     */
    public Context context;

    @Override
    public GoogleApiClient.Builder configure(GoogleApiClient.Builder builder) {
        builder.a((Api) Fitness.c_4);
        builder.a((Api) Fitness.a);
        builder.a((Api) Fitness.e);
        // configure reads context here, so both paths that build the client set context before
        // calling configure.
        String accountName = BrandDetector.getInstance().isChinaEdition(context) ? "none" : "<<default account>>";
        builder.a = new Account(accountName, "com.google");
        return builder;
    }

    @Override
    public void b(Bundle bundle) {
        String str = this.logTag;
        // DataType.a goes through fetchDailyTotal, which clears dailyTotalCallback; the other
        // three types repeat the same await, clear and subscribe steps inline, with each field
        // cleared so a reconnect cannot serve it twice.
        if (this.dailyTotalCallback != null) {
            fetchDailyTotal();
            RecordingApi recordingApi = Fitness.b;
            RecordingApi recording = (RecordingApi) recordingApi;
            recording.b((GoogleApiClient) this.client, DataType.a).a(new StepsSubscribeCallback(this));
        }
        if (this.caloriesCallback != null) {
            System.currentTimeMillis();
            DailyTotalResult dailyTotal = await(Fitness.d.a((GoogleApiClient) this.client, DataType.e), this.caloriesCallback);
            this.caloriesCallback = null;
            RecordingApi recordingApi = Fitness.b;
            RecordingApi recording = (RecordingApi) recordingApi;
            recording.b((GoogleApiClient) this.client, DataType.e).a(new CaloriesSubscribeCallback(this));
        }
        // checkSelfPermission returns 0 when the permission is granted; without it this branch is
        // skipped and locationCallback stays set for a later b.
        if (this.locationCallback != null && android.support.v4.content.ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            System.currentTimeMillis();
            DailyTotalResult dailyTotal = await(Fitness.d.a((GoogleApiClient) this.client, DataType.j), this.locationCallback);
            this.locationCallback = null;
            RecordingApi recordingApi = Fitness.b;
            RecordingApi recording = (RecordingApi) recordingApi;
            recording.b((GoogleApiClient) this.client, DataType.j).a(new LocationSubscribeCallback(this));
        }
        if (this.activityCallback != null) {
            System.currentTimeMillis();
            DailyTotalResult dailyTotal = await(Fitness.d.a((GoogleApiClient) this.client, DataType.A), this.activityCallback);
            this.activityCallback = null;
            RecordingApi recordingApi = Fitness.b;
            RecordingApi recording = (RecordingApi) recordingApi;
            recording.b((GoogleApiClient) this.client, DataType.A).a(new ActivitySubscribeCallback(this));
        }
    }

    /**
     * Records the application context on every call but builds the client only once; later calls
     * return the cached client whatever context is given.
     */
    @Override
    public GoogleApiClient getClient(Context context2) {
        this.context = context2.getApplicationContext();
        if (this.client == null) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context2);
            builder.a((GoogleApiClient.ConnectionCallbacks) this);
            builder.a((GoogleApiClient.OnConnectionFailedListener) this);
            configure(builder);
            this.client = builder.a();
        }
        return this.client;
    }

    /**
     * Returns -1 for a null result, when i().m() is false, or when dataSet.c_4 is empty; otherwise
     * it reads the first point of m() at Field.d through n(). For example, a successful result
     * with no points yields -1, which DailyTotalCallback passes on unchanged.
     */
    public static int extractSteps(DailyTotalResult dailyTotal) {
        DataPoint dataPoint = null;
        if (dailyTotal != null && dailyTotal.i().m()) {
            DataSet dataSet = dailyTotal.m();
            if (!dataSet.c_4.isEmpty()) {
                dataPoint = (DataPoint) dataSet.m().get(0);
            }
        }
        return dataPoint == null ? -1 : dataPoint.a(Field.d).n();
    }

    @Override
    public void a(ConnectionResult connectionResult) {
        Log.w(this.logTag, TextUtil.newBuilder("- onConnectionFailed: ").append(connectionResult.toString()).toString());
        // The pending steps callback is handed null and cleared, so a later b does not serve it.
        ResultCallback<DailyTotalResult> callback = this.dailyTotalCallback;
        if (callback != null) {
            callback.onResult(null);
            this.dailyTotalCallback = null;
        }
        // When m() is false, the object from GooglePlayServicesUtil.a is shown, but only for an
        // Activity context; when m() is true, one resolution is started unless resolutionPending
        // is already set.
        if (!connectionResult.m()) {
            Context context2 = this.context;
            if (context2 instanceof Activity) {
                Activity activity = (Activity) context2;
                GooglePlayServicesUtil.a(connectionResult.c_4, activity, 0).show();
            }
        } else if (this.resolutionPending) {
            String str = TAG;
        } else {
            String str2 = TAG;
            try {
                // Set before the attempt so further failures skip a second resolution; a
                // SendIntentException is logged and the flag stays set.
                this.resolutionPending = true;
                Context context3 = this.context;
                if (context3 instanceof Activity) {
                    Activity activity2 = (Activity) context3;
                    if (connectionResult.m()) {
                        activity2.startIntentSenderForResult(connectionResult.d.getIntentSender(), 1, null, 0, 0, 0);
                    }
                }
            } catch (IntentSender.SendIntentException e) {
                Log.e(TAG, "Exception while starting resolution activity", e);
            }
        }
    }

    /**
     * Needs client to be built already; it hands the stored dailyTotalCallback to await for
     * DataType.a, clears the field and returns await's result. It is called from b and from
     * readStepGoal when h() is true.
     */
    public DailyTotalResult fetchDailyTotal() {
        System.currentTimeMillis();
        DailyTotalResult await = await(Fitness.d.a((GoogleApiClient) this.client, DataType.a, false), this.dailyTotalCallback);
        this.dailyTotalCallback = null;
        return await;
    }
}
