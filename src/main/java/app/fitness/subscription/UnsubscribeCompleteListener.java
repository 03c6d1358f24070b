package app.fitness.subscription;

import android.util.Log;

/**
 * Logs the outcome of one unsubscribe task, labelled with the subscription it was made for.
 * Example: "UnSubscribed <b> Successfully", or "UnSubscribed <b> Failed : <task.a()>".
 */
public final class UnsubscribeCompleteListener<TResult> implements c.e.a.a.l.c_2<Void> {
    public final c.e.a.a.g.a.h_2 $subscription;

    public UnsubscribeCompleteListener(c.e.a.a.g.a.h_2 subscription) {
        this.$subscription = subscription;
    }

    @Override
    public final void a(c.e.a.a.l.g_2<Void> task) {
        String str;
        if (task != null) {
            String tag = FitnessHelper.TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("UnSubscribed ");
            c.e.a.a.g.a.h_2 subscription = this.$subscription;
            f.c.b.e_2.a((Object) subscription, "it");
            sb.append(subscription.b);
            sb.append(' ');
            if (task.c()) {
                str = "Successfully";
            } else {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("Failed : ");
                sb2.append(task.a());
                str = sb2.toString();
            }
            sb.append(str);
            Log.i(tag, sb.toString());
            return;
        }
        // A null task never reaches the log; this path always throws.
        f.c.b.e_2.a("task");
        throw null;
    }
}
