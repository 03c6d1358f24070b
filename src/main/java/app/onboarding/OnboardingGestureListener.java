package app.onboarding;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.solrerio.wearables.common.onboarding.OnboardingActivity;

/**
 * Moves to the next onboarding page on tap, or finishes onboarding after the last page.
 */
public class OnboardingGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final OnboardingActivity activity;

    public OnboardingGestureListener(OnboardingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // While the current index + 1 is below the adapter's page count, the tap moves one page forward;
        // otherwise it finishes onboarding.
        if (OnboardingActivity.getViewPager(activity).getCurrentItem() + 1 < OnboardingActivity.getPagerAdapter(activity).getCount()) {
            OnboardingActivity.getViewPager(activity).setCurrentItem(OnboardingActivity.getViewPager(activity).getCurrentItem() + 1);
        } else {
            OnboardingActivity.finishOnboarding(activity);
        }
        // The tap is always consumed.
        return true;
    }
}
