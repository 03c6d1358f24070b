// Stands in for Play Services' Task: a value or an exception; listeners run on the main looper.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<T> {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    Task() {
    }

    final void complete(T result, Exception exception) {
        List<Runnable> ready;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.complete = true;
            this.result = result;
            this.exception = exception;
            ready = new ArrayList<>(waiting);
            waiting.clear();
            notifyAll();
        }
        for (Runnable r : ready) {
            r.run();
        }
    }

    final synchronized boolean isComplete() {
        return complete;
    }

    final synchronized T result() {
        return result;
    }

    private void whenComplete(Executor executor, Runnable action) {
        Runnable dispatch = () -> executor.execute(action);
        synchronized (this) {
            if (!complete) {
                waiting.add(dispatch);
                return;
            }
        }
        dispatch.run();
    }

    /** addOnSuccessListener */
    public Task<T> a(OnSuccessListener<? super T> listener) {
        return a(TaskExecutors.a, listener);
    }

    /** addOnSuccessListener */
    public Task<T> a(Executor executor, OnSuccessListener<? super T> listener) {
        whenComplete(executor, () -> {
            if (c()) {
                listener.onSuccess(result());
            }
        });
        return this;
    }

    /** addOnFailureListener */
    public Task<T> a(Executor executor, OnFailureListener listener) {
        whenComplete(executor, () -> {
            Exception e = a();
            if (e != null) {
                listener.onFailure(e);
            }
        });
        return this;
    }

    /** addOnCompleteListener */
    public Task<T> a(OnCompleteListener<T> listener) {
        whenComplete(TaskExecutors.a, () -> listener.onComplete(this));
        return this;
    }

    /** getException */
    public synchronized Exception a() {
        return exception;
    }

    /** isSuccessful */
    public synchronized boolean c() {
        // With no cancelled state in this stub, any finished task without an exception counts as
        // successful; the library also excludes cancelled tasks.
        return complete && exception == null;
    }

    /** isSuccessful */
    public boolean d() {
        return c();
    }

    /** getResult(Class): throws the failure when it is of the given type. */
    public synchronized <X extends Throwable> T a(Class<X> type) throws X {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            if (type.isInstance(exception)) {
                throw type.cast(exception);
            }
            // The library throws RuntimeExecutionException here; this stub wraps the failure in a
            // plain RuntimeException.
            throw new RuntimeException(exception);
        }
        return result;
    }
}
