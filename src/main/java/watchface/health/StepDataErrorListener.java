/*
 * Handles a failed fitness read by logging the exception under HealthFace.TAG. The face passed to
 * the constructor is not kept.
 */
package watchface.health;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public class StepDataErrorListener implements OnFailureListener {

    public StepDataErrorListener(HealthFace face) {
    }

    @Override
    public void onFailure(Exception exception) {
        Log.e(HealthFace.TAG, "get metric failed ", exception);
    }
}
