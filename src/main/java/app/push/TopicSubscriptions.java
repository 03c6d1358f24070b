/*
 * Keeps one shared instance that passes topic names to Firebase Cloud Messaging, so this install
 * receives messages sent to those topics.
 */
package app.push;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Subscribes this install to push-message topics.
 */
public final class TopicSubscriptions {
    private static final TopicSubscriptions instance = new TopicSubscriptions();

    private TopicSubscriptions() {
    }

    public static TopicSubscriptions getInstance() {
        return instance;
    }

    public void subscribe(String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }
}
