// Stands in for Play Services' ConnectionResult: the outcome of connecting a GoogleApiClient.
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {
    public final int c_4;
    public final PendingIntent d;

    public ConnectionResult(int errorCode) {
        this(errorCode, null);
    }

    public ConnectionResult(int errorCode, PendingIntent resolution) {
        this.c_4 = errorCode;
        this.d = resolution;
    }

    /** hasResolution */
    public boolean m() {
        return c_4 != 0 && d != null;
    }

    /** isSuccess */
    public boolean n() {
        return c_4 == 0;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + c_4 + ", resolution=" + d + "}";
    }
}
