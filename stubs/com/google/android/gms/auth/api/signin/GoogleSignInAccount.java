// Stands in for Play Services' GoogleSignInAccount: an email and the scopes granted to it.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignInAccount {
    /** email */
    public final String e;
    /** granted scopes */
    public final Collection<Scope> k;
    /** extra scopes asked for */
    public final Set<Scope> n = new HashSet<>();

    public GoogleSignInAccount(String email, Collection<Scope> grantedScopes) {
        this.e = email;
        this.k = new HashSet<>(grantedScopes);
    }

    /** createDefault: the placeholder account, with nothing granted. */
    public static GoogleSignInAccount m() {
        return new GoogleSignInAccount("<<default account>>", new HashSet<>());
    }
}
