// Stands in for Play Services' OnSuccessListener; implementers override onSuccess or a, each calls the other.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    default void onSuccess(T result) {
        a(result);
    }

    default void a(T result) {
        onSuccess(result);
    }
}
