/*
 * Steps the spin sequence at each repeat of spinAnimator and resets it at the end. After the first
 * pass it switches to linear motion. After the reversed second pass it decelerates the last pass
 * and resumes the paused fade, so the dial frame fades out. Each repeat advances spinMode by one,
 * so drawFrame's shader angle follows the phase.
 */
package sk.daldalin;

import android.animation.Animator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class SpinAnimatorListener implements Animator.AnimatorListener {

    public final DaldalinRenderer renderer;

    public SpinAnimatorListener(DaldalinRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (DaldalinRenderer.getSpinMode(renderer) == 0) {
            DaldalinRenderer.getSpinAnimator(renderer).setInterpolator(new LinearInterpolator());

        }else if (DaldalinRenderer.getSpinMode(renderer) == 1) {
            DaldalinRenderer.getSpinAnimator(renderer).setInterpolator(new DecelerateInterpolator());

            DaldalinRenderer.getProgressAnimator(renderer).resume();

            // Reads the angle last set by SpinUpdateListener; below -90 the spin is ended at once
            // and the final pass is skipped.
            if (DaldalinRenderer.getSpinAngle(renderer) < -90.0f) {
                DaldalinRenderer.getSpinAnimator(renderer).end();
            }
        }
        // Advancing after the checks means each call tests the phase that just finished: 0 becomes
        // 1, then 1 becomes 2.
        DaldalinRenderer.nextSpinMode(renderer);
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

    /**
     * This overload is the one Android calls on end, and cancel also reaches it. It
     * drops to 1 fps and resets mode, progress and angle so the next spin starts from zero.
     */
    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        DaldalinRenderer.forwardFrame(renderer, 1);
        DaldalinRenderer.setSpinMode(renderer, 0);
        DaldalinRenderer.setProgress(renderer, 0.0f);
        DaldalinRenderer.setSpinAngle(renderer, 0.0f);
    }
}
