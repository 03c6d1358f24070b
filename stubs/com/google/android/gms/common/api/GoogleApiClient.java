// Stands in for Play Services' GoogleApiClient: connecting always succeeds; callbacks run on the main looper.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoogleApiClient {
    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private boolean connected;

    GoogleApiClient(Builder builder) {
        this.context = builder.context;
        this.callbacks = new ArrayList<>(builder.q);
    }

    public Context getContext() {
        return context;
    }

    /** isConnected */
    public boolean h() {
        return connected;
    }

    /** connect */
    public void c() {
        if (connected) {
            return;
        }
        // Connecting always succeeds without reaching Google Play services; failed-connection
        // listeners are stored but never called, unlike the real client.
        connected = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (connected) {
                for (ConnectionCallbacks callback : callbacks) {
                    callback.b((Bundle) null);
                }
            }
        });
    }

    /** disconnect */
    public void d() {
        connected = false;
    }

    /** blockingConnect */
    public ConnectionResult a(long time, TimeUnit unit) {
        // Returns success at once, ignoring the timeout; the real call waits and can fail.
        c();
        return new ConnectionResult(0);
    }

    /** execute */
    public <T extends BasePendingResult<? extends Result>> T b(T call) {
        call.doExecute(this);
        return call;
    }

    public interface ConnectionCallbacks {
        /** onConnected */
        void b(Bundle bundle);

        /** onConnectionSuspended */
        void b(int cause);
    }

    public interface OnConnectionFailedListener {
        /** onConnectionFailed */
        void a(ConnectionResult result);
    }

    public static final class Builder {
        final Context context;
        public final List<ConnectionCallbacks> q = new ArrayList<>();
        final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
        final List<Api> apis = new ArrayList<>();
        public Account a;

        public Builder(Context context) {
            this.context = context;
        }

        /** addConnectionCallbacks */
        public Builder a(ConnectionCallbacks callbacks) {
            q.add(callbacks);
            return this;
        }

        /** addOnConnectionFailedListener */
        public Builder a(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        /** addApi */
        public Builder a(Api api) {
            apis.add(api);
            return this;
        }

        /** addApiIfAvailable */
        public Builder a(Api api, Scope... scopes) {
            // The scopes are ignored and the API is added without an availability check.
            apis.add(api);
            return this;
        }

        /** build */
        public GoogleApiClient a() {
            return new GoogleApiClient(this);
        }
    }
}
