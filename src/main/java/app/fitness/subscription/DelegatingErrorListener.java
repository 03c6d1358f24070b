/*
 * Failure listener that forwards each non-null exception to the wrapped listener first, then logs
 * it under FitnessHelper's tag and prints its stack trace; a null exception throws a
 * NullPointerException.
 */
package app.fitness.subscription;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class DelegatingErrorListener implements OnFailureListener {
    public final OnFailureListener delegate;

    @Override
    public final void onFailure(Exception exc) {
        if (exc != null) {
            this.delegate.onFailure(exc);
            Log.e(FitnessHelper.TAG, "There was a problem reading the data.", exc);
            exc.printStackTrace();
            return;
        }
        throw null;
    }

    public DelegatingErrorListener(OnFailureListener delegate) {
        this.delegate = delegate;
    }

}
