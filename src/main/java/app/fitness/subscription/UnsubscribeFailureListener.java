package app.fitness.subscription;

import android.util.Log;

/**
 * Stateless, so the single INSTANCE can be shared by any number of tasks. It only logs and never
 * retries.
 */
public final class UnsubscribeFailureListener implements c.e.a.a.l.d_2 {
    public static final UnsubscribeFailureListener INSTANCE = new UnsubscribeFailureListener();

    public UnsubscribeFailureListener() {
    }

    @Override
    public final void a(Exception exc) {
        if (exc != null) {
            String tag = FitnessHelper.TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("There was a problem when un-subscribing: ");
            sb.append(exc.getStackTrace());
            Log.e(tag, sb.toString());
            return;
        }
        // A null exception throws rather than logging.
        f.c.b.e_2.a("it");
        throw null;
    }
}
