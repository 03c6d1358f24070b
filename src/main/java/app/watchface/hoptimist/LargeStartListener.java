package app.watchface.hoptimist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Large start animation listener
 *
 */
public final class LargeStartListener extends AnimatorListenerAdapter {

    /**
     * Stop animating large start effect when cancelled
     *
     * @param animator The animation that was canceled.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        // Cancel stops the bimble sprite whatever style is selected. This listener drives
        // bimbleSprite through child4Frame.
        owner.child4Frame = 0;
        owner.bimbleSprite.animating = false;
    }

    /**
     * Stop animating large start effect with set frame to initial state
     *
     * @param animation The animation that has ended.
     */
    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        owner.child4Frame = 0;
        // child4Frame is always reset. The sprite is rested only while LARGE is still selected.
        // isReverse is not consulted.
        if (ThumbSize.LARGE.name().equals(owner.dialStyle.id)) {
            owner.bimbleSprite.animating = false;
            owner.bimbleSprite.setFrame(0);
        }
    }

    /**
     * Start animating large start effect
     *
     * @param animation The started animation.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        // The counter and the sprite both restart at frame 0 on every start.
        owner.child4Frame = 0;
        owner.bimbleSprite.animating = true;
        owner.bimbleSprite.setFrame(0);
    }

    public LargeStartListener(HoptimistFaceRenderer owner) {
        this.owner = owner;
    }

    public final HoptimistFaceRenderer owner;
}
