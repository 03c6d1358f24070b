/*
 * Handles the result list of the per-type task started in subscribeDataTypes. When the list is
 * null or empty, it subscribes the account to that data type through the same recording client.
 * When the list has entries, it does nothing further.
 */
package app.fitness.subscription;

import com.google.android.gms.fitness.data.DataType;

import java.util.List;
import com.google.android.gms.fitness.RecordingClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public final class SubscriptionListener<TResult> implements OnSuccessListener {
    public final DataType $dataType;
    public final RecordingClient $recordingClient;

    public SubscriptionListener(DataType dataType, RecordingClient recordingClient) {
        this.$dataType = dataType;
        this.$recordingClient = recordingClient;
    }

    @Override
    public void a(Object result) {
        List list = (List) result;
        if (list == null || list.isEmpty()) {
            String tag = FitnessHelper.TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("This account hasn't been subscribed ");
            sb.append(this.$dataType);
            sb.toString();
            // SubscribeLogListener gets this listener and handles the outcome, so this method
            // returns before the subscription finishes.
            Task subscribeTask = this.$recordingClient.b(this.$dataType);
            subscribeTask.a(new SubscribeLogListener(this));
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) subscribeTask, "recordingClient.subscrib…                        }");
            return;
        }
        String tag = FitnessHelper.TAG;
        StringBuilder sb2 = new StringBuilder();
        sb2.append("This account has been subscribed ");
        sb2.append(this.$dataType);
        sb2.toString();
    }
}
