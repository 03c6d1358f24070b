/*
 * A completion listener, so it logs the outcome of unsubscribing one subscription at info level
 * under the shared tag, whether the task succeeded or failed.
 */
package app.fitness.subscription;

import android.util.Log;
import com.google.android.gms.fitness.data.Subscription;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class UnsubscribeCompleteListener<TResult> implements OnCompleteListener<Void> {
    public final Subscription $subscription;

    public UnsubscribeCompleteListener(Subscription subscription) {
        this.$subscription = subscription;
    }

    @Override
    public final void a(Task<Void> task) {
        String str;
        if (task != null) {
            String tag = FitnessHelper.TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("UnSubscribed ");
            Subscription subscription = this.$subscription;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) subscription, "it");
            sb.append(subscription.b);
            sb.append(' ');
            // When task.c() is true, the line ends with "Successfully"; otherwise it ends with
            // "Failed : " followed by task.a(). Either way the subscription's b value comes first.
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
        // A null task fails the intrinsic check and throws.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(task, "task");
        throw null;
    }
}
