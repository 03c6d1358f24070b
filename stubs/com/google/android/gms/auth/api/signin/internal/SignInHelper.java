// Stands in for Play Services' internal sign-in helper (a zz-named class there): reads a sign-in result, signs out.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.logging.Logger;

import java.util.ArrayList;
import java.util.List;

public final class SignInHelper {
    public static final Logger a = new Logger("GoogleSignInCommon");

    private SignInHelper() {
    }

    /**
     * getSignInResultFromIntent: the result intent of the sign-in intent names the account's email in
     * "googleSignInAccount" and the granted scopes in "scopes" (or a failure code in "googleSignInStatus").
     * A successful result becomes the signed-in account. Null when the intent holds neither.
     */
    public static GoogleSignInResult a(Intent data) {
        String email = data.getStringExtra("googleSignInAccount");
        if (email == null && !data.hasExtra("googleSignInStatus")) {
            return null;
        }
        Status status = new Status(data.getIntExtra("googleSignInStatus", email != null ? 0 : 8));
        GoogleSignInAccount account = null;
        if (email != null) {
            List<Scope> scopes = new ArrayList<>();
            List<String> names = data.getStringArrayListExtra("scopes");
            if (names != null) {
                for (String name : names) {
                    scopes.add(new Scope(name));
                }
            }
            account = new GoogleSignInAccount(email, scopes);
            if (status.m()) {
                Storage.a(null).saveDefaultGoogleSignInAccount(account);
            }
        }
        return new GoogleSignInResult(account, status);
    }

    /** Forgets the signed-in account. */
    public static void a(Context context) {
        Storage.a(context).clear();
    }
}
