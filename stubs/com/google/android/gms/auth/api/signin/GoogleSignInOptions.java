// Stands in for Play Services' GoogleSignInOptions: the scopes and account a sign-in asks for.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The library's DEFAULT_SIGN_IN requests both the id and the profile scope; the default built here
 * requests only the id, so it asks for openid alone.
 */
public class GoogleSignInOptions {
    /** SCOPE_EMAIL */
    public static final Scope b = new Scope("email");
    /** DEFAULT_SIGN_IN */
    public static final GoogleSignInOptions f = new Builder().b().a();

    final Set<Scope> scopes;
    final Account account;

    GoogleSignInOptions(Set<Scope> scopes, Account account) {
        this.scopes = Collections.unmodifiableSet(scopes);
        this.account = account;
    }

    public static final class Builder {
        public final Set<Scope> a = new LinkedHashSet<>();
        public Account f;

        public Builder() {
        }

        public Builder(GoogleSignInOptions options) {
            a.addAll(options.scopes);
            f = options.account;
        }

        /** requestId */
        public Builder b() {
            a.add(new Scope("openid"));
            return this;
        }

        /** requestScopes */
        public Builder a(Scope scope, Scope... more) {
            a.add(scope);
            Collections.addAll(a, more);
            return this;
        }

        /** build */
        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(new LinkedHashSet<>(a), f);
        }
    }
}
