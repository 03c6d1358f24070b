package app.watchface.hoptimist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Hoptimist delayed start animation listener
 *
 */
public final class DelayedStartListener extends AnimatorListenerAdapter {
    /**
     * Jump to frame 5 at start of delay
     *
     * @param animation The started animation.
     */
    @SuppressWarnings("NullableProblems")
    @Override
    public void onAnimationStart(Animator animation) {
        // Only start is handled here. End and cancel leave currentFrame at 5 until other code
        // changes it.
        owner.currentFrame = 5;
    }

    public final HoptimistFaceRenderer owner;

    public DelayedStartListener(HoptimistFaceRenderer owner) {
        this.owner = owner;
    }
}
