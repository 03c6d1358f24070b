package app.watchface.hoptimist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Large fade animation listener
 *
 */
public final class LargeFadeListener extends AnimatorListenerAdapter {

    /**
     * Stop animating large fade effect when cancelled
     *
     * @param animator The animation that was canceled.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        // Cancel stops the bumble sprite whatever style is selected.
        owner.child5Frame = 0;
        owner.bumbleSprite.animating = false;
    }

    /**
     * Stop animating large fade effect with set to initial frame
     *
     * @param animation The animation that has ended.
     */
    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        owner.child5Frame = 0;
        // child5Frame is always reset. The sprite is rested only while LARGE is still selected.
        // isReverse is not consulted.
        if (ThumbSize.LARGE.name().equals(owner.dialStyle.id)) {
            owner.bumbleSprite.animating = false;
            owner.bumbleSprite.setFrame(0);
        }
    }

    /**
     * Start animating large fade effect
     *
     * @param animation The started animation.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        // The counter and the sprite both restart at frame 0 on every start.
        owner.child5Frame = 0;
        owner.bumbleSprite.animating = true;
        owner.bumbleSprite.setFrame(0);
    }

    public LargeFadeListener(HoptimistFaceRenderer owner) {
        super();
        this.owner = owner;
    }

    public final HoptimistFaceRenderer owner;
}
