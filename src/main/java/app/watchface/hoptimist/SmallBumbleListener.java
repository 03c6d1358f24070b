package app.watchface.hoptimist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Small bumble animation listener
 *
 */
public final class SmallBumbleListener extends AnimatorListenerAdapter {

    public SmallBumbleListener(HoptimistFaceRenderer owner) {
        this.owner = owner;
    }

    /**
     * Stop the bumble sprite on cancellation
     *
     * @param animator The animation that was cancelled.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        // Cancel clears dadFrame and stops the sprite for any style.
        owner.dadFrame = 0;
        owner.bumbleSprite.animating = false;
    }

    /**
     * Rest the bumble sprite when the small or bumble style is selected
     *
     * @param animation The animation that has ended.
     */
    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        // Unlike the other listeners, end touches nothing, not even dadFrame, unless SMALL or
        // BUMBLE is selected. isReverse is not consulted.
        if (ThumbSize.SMALL.name().equals(owner.dialStyle.id)
                || ThumbSize.BUMBLE.name().equals(owner.dialStyle.id)) {
            owner.dadFrame = 0;
            owner.bumbleSprite.animating = false;
            owner.bumbleSprite.setFrame(0);
        }
    }

    /**
     * Reset alpha and start the bumble sprite
     *
     * @param animation The started animation.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        // alpha is zeroed before the sprite restarts at frame 0.
        owner.aperture = 0f;
        owner.dadFrame = 0;
        owner.bumbleSprite.animating = true;
        owner.bumbleSprite.setFrame(0);
    }

    public final HoptimistFaceRenderer owner;
}
