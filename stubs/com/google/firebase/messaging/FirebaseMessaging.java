// Stands in for Firebase Cloud Messaging: records topic subscriptions and receives nothing.
package com.google.firebase.messaging;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseMessaging {
    /** The calls made, e.g. "subscribeToTopic rich_updates". */
    public static final List<String> calls = new ArrayList<>();
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
        synchronized (calls) {
            calls.add("subscribeToTopic " + topic);
        }
    }
}
