// Stands in for Play Services' sign-in Storage: the signed-in account of this process (none until a sign-in result gives one).
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Storage {
    private static final Storage instance = new Storage();
    private GoogleSignInAccount account;

    private Storage() {
    }

    /** getInstance */
    public static Storage a(Context context) {
        return instance;
    }

    /** getSavedDefaultGoogleSignInAccount */
    public synchronized GoogleSignInAccount b() {
        return account;
    }

    public synchronized void saveDefaultGoogleSignInAccount(GoogleSignInAccount account) {
        this.account = account;
    }

    public synchronized void clear() {
        account = null;
    }
}
