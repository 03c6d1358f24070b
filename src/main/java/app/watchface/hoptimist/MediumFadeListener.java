package app.watchface.hoptimist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Medium fade animation listener
 *
 */
public final class MediumFadeListener extends AnimatorListenerAdapter {

    public MediumFadeListener(HoptimistFaceRenderer owner) {
        this.owner = owner;
    }

    /**
     * Stop animating the bumble sprite when the animation is cancelled
     *
     * @param animator The animation that was cancelled.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        // Cancel stops the bumble sprite whatever style is selected.
        owner.child3Frame = 0;
        owner.bumbleSprite.animating = false;
    }

    /**
     * Stop animating the bumble sprite when the animation ends
     *
     * @param animation The animation that has ended.
     */
    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        // Stop animation and set it to 0
        owner.child3Frame = 0;
        // The sprite is rested only while MEDIUM is still selected, so a style change mid-run
        // leaves it untouched. isReverse is not consulted.
        if (ThumbSize.MEDIUM.name().equals(owner.dialStyle.id)) {
            owner.bumbleSprite.animating = false;
            owner.bumbleSprite.setFrame(0);
        }
    }

    /**
     * Start animating the bumble sprite
     *
     * @param animation The started animation.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        // The counter and the sprite both restart at frame 0 on every start.
        owner.child3Frame = 0;
        owner.bumbleSprite.animating = true;
        owner.bumbleSprite.setFrame(0);
    }

    public final HoptimistFaceRenderer owner;
}
