/*
 * Logs a failed unsubscribe at error level under the shared tag, with its stack trace; one shared
 * INSTANCE serves every caller because the listener holds no state.
 */
package app.fitness.subscription;

import android.util.Log;
import com.google.android.gms.tasks.OnFailureListener;

public final class UnsubscribeFailureListener implements OnFailureListener {
    public static final UnsubscribeFailureListener INSTANCE = new UnsubscribeFailureListener();

    public UnsubscribeFailureListener() {
    }

    @Override
    public final void a(Exception exc) {
        if (exc != null) {
            String tag = FitnessHelper.TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("There was a problem when un-subscribing: ");
            sb.append(Log.getStackTraceString(exc));
            Log.e(tag, sb.toString());
            return;
        }
        // A null exception fails the intrinsic check and throws.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(exc, "it");
        throw null;
    }
}
