// Stands in for Play Services' ResultCallback; implementers override onResult or a, each calls the other.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    default void onResult(R result) {
        a(result);
    }

    default void a(R result) {
        onResult(result);
    }
}
