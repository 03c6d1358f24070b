// Stands in for Firebase Instance ID: records the calls; no token is issued on this host.
package com.google.firebase.iid;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseInstanceId {
    /** The calls made. */
    public static final List<String> calls = new ArrayList<>();
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** Null: no token has been issued. */
    public String getToken() {
        synchronized (calls) {
            calls.add("getToken");
        }
        return null;
    }
}
