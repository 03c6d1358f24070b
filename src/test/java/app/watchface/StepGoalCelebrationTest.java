/*
 * Checks that the Four25 face starts a celebration activity once on the day today's steps reach
 * the stored goal. The goal is 3000 and a single record of 3200 steps is stamped a second ago,
 * then 30 seconds of looper time pass. A further 250 seconds of looper time must not start
 * another.
 */
package app.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import app.resources.StringResources;

import com.google.android.gms.fitness.FitnessStore;
import com.solrerio.wearables.sk.faces.four25.SKFour25WatchFaceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StepGoalCelebrationTest {

    /**
     * Drains the started-activity queue up to and including the first celebration. Activities
     * started before it are discarded, and null means none was found.
     */
    private static Intent nextCelebration(Application app) {
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getClassName().endsWith(".CelebrationActivity")) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void reachingTheStoredGoal_startsTheCelebrationOnceThatDay() {
        // Robolectric starts the device clock at 1970-01-01, where "midnight today" is 0; put it at the real time
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt(app.getString(StringResources.pref_step_goal), 3000).commit();
        // The fitness store outlives a test, so it is emptied before the single step record is
        // added.
        FitnessStore.clear();
        FitnessStore.addSteps(System.currentTimeMillis() - 1000, 3200);

        FaceEngines.start(SKFour25WatchFaceService.class);
        // Sixty 500 ms steps, 30 seconds in all, give the face time for its step reads.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        Intent first = nextCelebration(app);
        // Compares the simple class name, so a missing celebration fails as null instead of
        // throwing.
        assertEquals("CelebrationActivity", first == null ? null : first.getComponent().getShortClassName()
                .substring(first.getComponent().getShortClassName().lastIndexOf('.') + 1));

        // later step reads the same day reach the goal again; no second celebration
        for (int i = 0; i < 500; i++) {
            // 500 steps of 500 ms make 250 seconds, still within the same day of the device clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertNull(nextCelebration(app));
    }
}
