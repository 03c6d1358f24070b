// Stands in for Play Services' OnCompleteListener; implementers override onComplete or a, each calls the other.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    default void onComplete(Task<T> task) {
        a(task);
    }

    default void a(Task<T> task) {
        onComplete(task);
    }
}
