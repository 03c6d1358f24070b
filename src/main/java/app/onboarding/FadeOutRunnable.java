/*
 * When run, animates the onboarding activity's content view to full transparency; being a Runnable
 * lets the fade be posted to run later.
 */
package app.onboarding;

import com.solrerio.wearables.common.onboarding.OnboardingActivity;

/**
 * Fades out the onboarding content view.
 */
public class FadeOutRunnable implements Runnable {

    public final OnboardingActivity activity;

    public FadeOutRunnable(OnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OnboardingActivity.getContentView(activity).animate().alpha(0);
    }
}
