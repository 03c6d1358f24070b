/*
 * subscribeDataTypes attaches one of these per data type; it logs the failure at error level under
 * the shared tag, with the data type and the exception's stack trace.
 */
package app.fitness.subscription;

import android.util.Log;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.OnFailureListener;

public final class SubscribeFailureListener implements OnFailureListener {
    public final DataType $dataType;

    public SubscribeFailureListener(DataType dataType) {
        this.$dataType = dataType;
    }

    @Override
    public final void a(Exception exc) {
        if (exc != null) {
            String tag = FitnessHelper.TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("There was a problem when subscribing ");
            sb.append(this.$dataType);
            sb.append(' ');
            sb.append(Log.getStackTraceString(exc));
            Log.e(tag, sb.toString());
            return;
        }
        // A null exception fails the intrinsic check and throws instead of being logged.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(exc, "it");
        throw null;
    }
}
