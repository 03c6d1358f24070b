/*
 * Logs at info level how a subscription task ended for the data type held by the given
 * SubscriptionListener: "Subscribed <type> Successfully" when task.d() is true, otherwise
 * "Subscribed <type> Failed : " followed by task.a(). A null task throws.
 */
package app.fitness.subscription;

import android.util.Log;

import common.util.TextUtil;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SubscribeLogListener<TResult> implements OnCompleteListener<Void> {
    public final SubscriptionListener subscription;

    @Override
    public final void onComplete(Task<Void> task) {
        if (task != null) {
            StringBuilder builder = TextUtil.newBuilder("Subscribed ");
            builder.append(this.subscription.$dataType);
            builder.append(' ');
            builder.append(task.d() ? "Successfully" : TextUtil.newBuilder("Failed : ").append(task.a()).toString());
            Log.i(FitnessHelper.TAG, builder.toString());
            return;
        }
        throw null;
    }

    public SubscribeLogListener(SubscriptionListener subscriptionListener) {
        this.subscription = subscriptionListener;
    }
}
