/*
 * Copies spinAnimator's value into spinAngle. Once the first pass has turned past 90 degrees and
 * progressAnimator is not running, it starts the dial-frame fade.
 */
package sk.daldalin;

import android.animation.ValueAnimator;

public class SpinUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final DaldalinRenderer renderer;

    public SpinUpdateListener(DaldalinRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        DaldalinRenderer.setSpinAngle(renderer, (float) animation.getAnimatedValue());

        if (DaldalinRenderer.getSpinAngle(renderer) <= -90.0f && !DaldalinRenderer.getProgressAnimator(renderer).isRunning() && DaldalinRenderer.getSpinMode(renderer) == 0) {
            DaldalinRenderer.getProgressAnimator(renderer).start();
        }
    }
}
