/*
 * Receives the result of the fitness read started in onFitnessData. It copies the step count and
 * distance into the face's sampled fields and refreshes each text right after its value is set.
 */
package watchface.health;

import com.solrerio.common.data.fitnessprovider.v2.FitnessData;
import com.google.android.gms.tasks.OnSuccessListener;

public class StepDataListener implements OnSuccessListener<FitnessData> {

    public final HealthFace face;

    public StepDataListener(HealthFace face) {
        this.face = face;
    }

    @Override
    public void onSuccess(FitnessData fitnessData) {
        HealthFace.setSampledStepCount(face, fitnessData.getStepCount());
        HealthFace.refreshSampledSteps(face);
        HealthFace.setSampledDistance(face, (float) fitnessData.getDistance());
        HealthFace.refreshSampledDistance(face);
    }
}
