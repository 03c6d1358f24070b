// Stands in for Play Services' GoogleSignInClient: gives the sign-in intent; no sign-in service runs on this host.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public class GoogleSignInClient extends GoogleApi {
    private final GoogleSignInOptions options;

    public GoogleSignInClient(Context context, GoogleSignInOptions options) {
        super(context);
        this.options = options;
    }

    /** getSignInIntent: names the scopes and account asked for; its result is read by SignInHelper.a(Intent). */
    public Intent c() {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setPackage(a_5.getPackageName());
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : options.scopes) {
            scopes.add(scope.toString());
        }
        intent.putStringArrayListExtra("scopes", scopes);
        if (options.account != null) {
            intent.putExtra("accountName", options.account.name);
        }
        return intent;
    }

    /** The sign-in implementation: 3, the local one, as no Play Services run on this host. */
    public int d() {
        return 3;
    }
}
