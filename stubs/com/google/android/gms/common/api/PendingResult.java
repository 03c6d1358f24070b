// Stands in for Play Services' PendingResult: a result that arrives later.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public abstract class PendingResult<R extends Result> {
    /** setResultCallback: the callback runs on the main looper once the result is set. */
    public abstract void a(ResultCallback<? super R> callback);

    /** await: blocks until the result is set or the time is up (then null). */
    public abstract R a(long time, TimeUnit unit);
}
