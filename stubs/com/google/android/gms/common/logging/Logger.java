// Stands in for Play Services' Logger: tagged debug logging.
package com.google.android.gms.common.logging;

import android.util.Log;

public final class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    /** d */
    public void a(String message) {
        Log.d(tag, message);
    }
}
