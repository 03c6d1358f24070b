// Stands in for Play Services' PendingResultUtil: turns a PendingResult into a Task.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PendingResultUtil {
    private PendingResultUtil() {
    }

    public interface ResultConverter<R extends Result, T> {
        T convert(R result);
    }

    /** toResponseTask */
    public static <R extends Result, T extends Response<R>> Task<T> a(PendingResult<R> pending, T response) {
        return a(pending, (ResultConverter<R, T>) result -> {
            response.setResult(result);
            return response;
        });
    }

    /** toTask */
    public static <R extends Result, T> Task<T> a(PendingResult<R> pending, ResultConverter<R, T> converter) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        // Completes through the result callback, run on the main looper, while the library's
        // toTask adds a status listener and then awaits the result.
        pending.a(new ResultCallback<R>() {
            @Override
            public void onResult(R result) {
                if (result != null && result.i().m()) {
                    source.setResult(converter.convert(result));
                } else {
                    source.setException(ApiExceptionUtil.a(result != null ? result.i() : Status.c_4));
                }
            }
        });
        return source.getTask();
    }

    /** toVoidTask */
    public static <R extends Result> Task<Void> a(PendingResult<R> pending) {
        return a(pending, (ResultConverter<R, Void>) result -> null);
    }
}
