// Stands in for Firebase Analytics: records the calls and sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    /** The calls made, e.g. "setUserProperty SKU=x". */
    public static final List<String> calls = new ArrayList<>();
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /**
     * The context is ignored, unlike the library, which uses it to set up analytics.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserProperty(String name, String value) {
        synchronized (calls) {
            calls.add("setUserProperty " + name + "=" + value);
        }
    }

    public void logEvent(String name, Bundle params) {
        synchronized (calls) {
            calls.add("logEvent " + name + " " + params);
        }
    }
}
