/*
 * When run, ends onboarding through OnboardingActivity.finishOnboarding, so the skip can be posted
 * or scheduled as a task.
 */
package app.onboarding;

import com.solrerio.wearables.common.onboarding.OnboardingActivity;

/**
 * Finishes onboarding.
 */
public class SkipRunnable implements Runnable {

    public final OnboardingActivity activity;

    public SkipRunnable(OnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OnboardingActivity.finishOnboarding(activity);
    }
}
