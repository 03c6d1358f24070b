package app.fitness.subscription;

import com.google.android.gms.fitness.data.DataType;

import java.util.List;

/**
 * Runs on the result of the per-type list request from subscribeDataTypes. A null or empty list
 * means the type is not yet recorded, so a request for it is made. Otherwise the type is only
 * logged.
 */
public final class SubscriptionListener<TResult> implements c.e.a.a.l.e_2 {
    public final DataType $dataType;
    public final c.e.a.a.g.f_2 $recordingClient;

    public SubscriptionListener(DataType dataType, c.e.a.a.g.f_2 recordingClient) {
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
            // The new task gets only the logging listener, so its outcome is reported but never
            // retried.
            c.e.a.a.l.g_2 subscribeTask = this.$recordingClient.b(this.$dataType);
            subscribeTask.a(new SubscribeLogListener(this));
            f.c.b.e_2.a((Object) subscribeTask, "recordingClient.subscrib…                        }");
            return;
        }
        String tag = FitnessHelper.TAG;
        StringBuilder sb2 = new StringBuilder();
        sb2.append("This account has been subscribed ");
        sb2.append(this.$dataType);
        sb2.toString();
    }
}
