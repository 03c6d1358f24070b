package app.watchface.hoptimist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Bimble animation listener
 *
 */
public final class BimbleListener extends AnimatorListenerAdapter {

    public BimbleListener(HoptimistFaceRenderer owner) {
        this.owner = owner;
    }

    /**
     * Stop animating bimble on cancellation
     *
     * @param animator The animation that was canceled.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        // Cancel clears momFrame and stops the sprite for any style.
        owner.momFrame = 0;
        owner.bimbleSprite.animating = false;
    }

    /**
     * Stop animating bimble when completed
     *
     * @param animation The animation that has ended.
     */
    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        // End changes nothing, including momFrame, unless BIMBLE is still selected. isReverse is
        // not consulted.
        if (ThumbSize.BIMBLE.name().equals(owner.dialStyle.id)) {
            owner.momFrame = 0;
            owner.bimbleSprite.animating = false;
            owner.bimbleSprite.setFrame(0);
        }
    }

    /**
     * Start animating the bimble sprite
     *
     * @param animation The started animation.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        // Like SmallBumbleListener, start also zeroes alpha before restarting the sprite.
        owner.momFrame = 0;
        owner.aperture = 0f;
        owner.bimbleSprite.animating = true;
        owner.bimbleSprite.setFrame(0);
    }

    public final HoptimistFaceRenderer owner;
}
