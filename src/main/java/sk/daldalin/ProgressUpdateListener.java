/*
 * Copies each animated value of progressAnimator, going 0 to 1 and back, into the renderer's
 * animProgress, which is the dial frame's alpha.
 */
package sk.daldalin;

import android.animation.ValueAnimator;

public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final DaldalinRenderer renderer;

    public ProgressUpdateListener(DaldalinRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        DaldalinRenderer.setProgress(renderer, (float) animation.getAnimatedValue());

    }
}
