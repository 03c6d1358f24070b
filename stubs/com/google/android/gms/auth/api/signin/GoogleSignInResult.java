// Stands in for Play Services' GoogleSignInResult: the status and account of a sign-in.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class GoogleSignInResult implements Result {
    public final GoogleSignInAccount b;
    private final Status status;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.b = account;
        this.status = status;
    }

    @Override
    public Status i() {
        return status;
    }
}
