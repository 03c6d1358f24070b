/*
 * Holds the dial-frame fade at full opacity between its fade-in and its fade-out. When
 * progressAnimator reaches its single repeat it is paused, and SpinAnimatorListener later resumes
 * it for the reversed pass.
 */
package sk.daldalin;

import android.animation.Animator;
import android.view.animation.DecelerateInterpolator;

public class ProgressAnimatorListener implements Animator.AnimatorListener {

    public final DaldalinRenderer renderer;

    public ProgressAnimatorListener(DaldalinRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

        // The reverse pass will decelerate; the pause waits for the spin's second repeat, and
        // progress is forced to 1 in case the last update fell short of it.
        DaldalinRenderer.getProgressAnimator(renderer).setInterpolator(new DecelerateInterpolator());
        DaldalinRenderer.getProgressAnimator(renderer).pause();
        if (DaldalinRenderer.getProgressAnimator(renderer).isPaused() && DaldalinRenderer.getProgress(renderer)  < 1.0f){
            DaldalinRenderer.setProgress(renderer, 1.0f);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {

    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {

    }
}
