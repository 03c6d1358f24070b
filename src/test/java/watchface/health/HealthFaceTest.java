/*
 * Starts the health watch face through FaceEngines with two step records in FitnessStore, runs the
 * main looper, then checks it shows only the recent record as today's steps and both as the
 * sampled count.
 */
package watchface.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import app.watchface.FaceEngines;

import com.google.android.gms.fitness.FitnessStore;
import com.solrerio.wearables.sk.faces.health.SKHealthWatchFaceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HealthFaceTest {

    @Test
    public void showsTodaysSteps_andSinceYesterdayAsTheSample() {
        // Robolectric starts the device clock at 1970-01-01; put it at the real time
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        FitnessStore.clear();
        // One record a full day back and one a second back, so today gives 4321 and the sample
        // 1000 + 4321 = 5321.
        FitnessStore.addSteps(System.currentTimeMillis() - 86400000L, 1000);
        FitnessStore.addSteps(System.currentTimeMillis() - 1000, 4321);

        FaceEngines.start(SKHealthWatchFaceService.class);
        for (int i = 0; i < 30; i++) {
            // Thirty 500 ms idles advance the main looper 15 s so posted work can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }

        HealthFace face = HealthFace.getInstance();
        assertEquals(4321, face.stepCount);
        assertEquals(5321, face.sampledStepCount);
    }
}
