// Stands in for Play Services' BasePendingResult: holds the result once set and hands it to callbacks on the main looper.
package com.google.android.gms.common.api.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BasePendingResult<R extends Result> extends PendingResult<R> {
    private final CountDownLatch done = new CountDownLatch(1);
    private final List<ResultCallback<? super R>> callbacks = new ArrayList<>();
    private R result;

    public BasePendingResult(GoogleApiClient client) {
    }

    /** Runs the call on the client that executes it; a call that does work overrides this. */
    public void doExecute(GoogleApiClient client) {
    }

    /** setResult */
    public final void a(R result) {
        List<ResultCallback<? super R>> waiting;
        synchronized (this) {
            // A second result is ignored here, whereas the real BasePendingResult throws when a
            // result is set twice.
            if (this.result != null) {
                return;
            }
            this.result = result;
            waiting = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        done.countDown();
        for (ResultCallback<? super R> callback : waiting) {
            deliver(callback, result);
        }
    }

    @Override
    public final void a(ResultCallback<? super R> callback) {
        R ready;
        synchronized (this) {
            ready = result;
            if (ready == null) {
                callbacks.add(callback);
                return;
            }
        }
        deliver(callback, ready);
    }

    @Override
    public final R a(long time, TimeUnit unit) {
        try {
            done.await(time, unit);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // On timeout this gives null, while the real await gives a failed result with a timeout
        // status.
        synchronized (this) {
            return result;
        }
    }

    private static <R extends Result> void deliver(ResultCallback<? super R> callback, R result) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
