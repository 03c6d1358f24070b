/*
 * Base class for Play services users. getClient builds one GoogleApiClient, with this object as
 * its connection and failure listener and with whatever APIs a subclass adds in configure, and
 * returns that same client on later calls. The two callbacks only log.
 */
package app.location;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.TimeUnit;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

public abstract class PlayServicesClient implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public GoogleApiClient client;
    /**
     * Uses the runtime subclass name, such as LocationTracker, so each subclass's logs can be told
     * apart.
     */
    public final String logTag = this.getClass().getSimpleName();

    public abstract GoogleApiClient.Builder configure(GoogleApiClient.Builder builder);

    public GoogleApiClient getClient(Context app) {
        // The Context is used only on the first call; later calls return the cached client and
        // ignore it.
        if (client == null) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(app);
            Preconditions.a((Object) this, (Object) "Listener must not be null");
            // registered as connection callback and as failure listener
            builder.q.add(this);
            builder.a((GoogleApiClient.OnConnectionFailedListener) this);
            client = configure(builder).a();
        }
        return client;
    }

    /**
     * With a callback, it attaches the callback and returns null at once. With null, it blocks the
     * caller for up to 30 seconds for the result.
     */
    public static <T extends Result> T await(PendingResult<T> task, ResultCallback<T> callback) {
        if (callback != null) {
            task.a(callback);
            return null;
        }
        return task.a(30L, TimeUnit.SECONDS);
    }

    @Override
    public void a(ConnectionResult result) {
        Log.w(logTag, "- onConnectionFailed: " + result.toString());
    }

    @Override
    public void b(int cause) {
        if (cause == 1) {
            Log.w(logTag, "- onConnectionSuspended: CAUSE_SERVICE_DISCONNECTED " + cause);
        }
        else if (cause == 2) {
            Log.w(logTag, "- onConnectionSuspended: CAUSE_NETWORK_LOST " + cause);
        }
        else {
            Log.w(logTag, "- onConnectionSuspended: " + cause);
        }
    }
}
