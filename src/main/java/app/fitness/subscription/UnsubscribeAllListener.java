/*
 * Given the list of current subscriptions, starts an unsubscribe for each one on the stored
 * recording client and attaches UnsubscribeCompleteListener to log the outcome; an empty list does
 * nothing.
 */
package app.fitness.subscription;

import java.util.List;
import com.google.android.gms.fitness.RecordingClient;
import com.google.android.gms.fitness.data.Subscription;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public final class UnsubscribeAllListener<TResult> implements OnSuccessListener {
    public final RecordingClient $recordingClient;

    public UnsubscribeAllListener(RecordingClient recordingClient) {
        this.$recordingClient = recordingClient;
    }

    @Override
    public void a(Object result) {
        List list = (List) result;
        // A null result fails this check with an exception instead of being treated as empty.
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(list, "listSubscription");
        if (!list.isEmpty()) {
            for (Subscription subscription : (List<Subscription>) list) {
                RecordingClient recordingClient = this.$recordingClient;
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) subscription, "it");
                // Each unsubscribe starts without waiting for the previous one, so they may
                // complete in any order.
                Task unsubscribeTask = recordingClient.c(subscription.b);
                unsubscribeTask.a(new UnsubscribeCompleteListener(subscription));
            }
            return;
        }
        String tag = FitnessHelper.TAG;
    }
}
