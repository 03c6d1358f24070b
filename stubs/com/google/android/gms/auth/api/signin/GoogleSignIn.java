// Stands in for Play Services' GoogleSignIn: the scope-list helper its callers inline.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.List;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    /** The scopes as an array, or an empty one for null. */
    public static Scope[] a(List<Scope> scopes) {
        return scopes == null ? new Scope[0] : scopes.toArray(new Scope[0]);
    }
}
