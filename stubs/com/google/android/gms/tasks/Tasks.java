// Stands in for Play Services' Tasks: finished tasks and a blocking wait.
package com.google.android.gms.tasks;

import android.os.Looper;

import java.util.concurrent.ExecutionException;

public final class Tasks {
    private Tasks() {
    }

    /** forResult */
    public static <T> Task<T> c(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    /** forException */
    public static <T> Task<T> a(Exception e) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setException(e);
        return source.getTask();
    }

    /** await: must not be called on the main thread, where the task would complete. */
    public static <T> T a(Task<T> task) throws ExecutionException, InterruptedException {
        synchronized (task) {
            if (!task.isComplete() && Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Must not be called on the main application thread");
            }
            while (!task.isComplete()) {
                task.wait();
            }
        }
        if (task.a() != null) {
            throw new ExecutionException(task.a());
        }
        return task.result();
    }
}
