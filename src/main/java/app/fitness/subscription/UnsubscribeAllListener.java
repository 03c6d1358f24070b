package app.fitness.subscription;

import java.util.List;

/**
 * Requests one unsubscribe per listed subscription. Each task gets its own
 * UnsubscribeCompleteListener, so results are logged separately and in completion order. An empty
 * list does nothing.
 */
public final class UnsubscribeAllListener<TResult> implements c.e.a.a.l.e_2 {
    public final c.e.a.a.g.f_2 $recordingClient;

    public UnsubscribeAllListener(c.e.a.a.g.f_2 recordingClient) {
        this.$recordingClient = recordingClient;
    }

    @Override
    public void a(Object result) {
        List list = (List) result;
        f.c.b.e_2.a(list, "listSubscription");
        if (!list.isEmpty()) {
            for (c.e.a.a.g.a.h_2 subscription : (List<c.e.a.a.g.a.h_2>) list) {
                c.e.a.a.g.f_2 recordingClient = this.$recordingClient;
                f.c.b.e_2.a((Object) subscription, "it");
                c.e.a.a.l.g_2 unsubscribeTask = recordingClient.c(subscription.b);
                unsubscribeTask.a(new UnsubscribeCompleteListener(subscription));
            }
            return;
        }
        String tag = FitnessHelper.TAG;
    }
}
