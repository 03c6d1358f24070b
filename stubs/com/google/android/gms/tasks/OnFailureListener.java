// Stands in for Play Services' OnFailureListener; implementers override onFailure or a, each calls the other.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    default void onFailure(Exception e) {
        a(e);
    }

    default void a(Exception e) {
        onFailure(e);
    }
}
