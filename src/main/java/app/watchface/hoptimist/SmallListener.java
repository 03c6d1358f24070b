package app.watchface.hoptimist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Small animation listener
 *
 */
public final class SmallListener extends AnimatorListenerAdapter {

    public SmallListener(HoptimistFaceRenderer owner) {
        this.owner = owner;
    }

    /**
     * Reset the frame and stop the bimble sprite on cancellation
     *
     * @param animator The animation that was canceled.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        // Cancel stops the bimble sprite whatever style is selected.
        owner.child1Frame = 0;
        owner.bimbleSprite.animating = false;
    }

    /**
     * Reset the frame and rest the bimble sprite while the small style is selected
     *
     * @param animation The animation that has ended.
     */
    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        // child1Frame is always reset. The sprite is rested only while SMALL is still selected.
        // isReverse is not consulted.
        owner.child1Frame = 0;
        if (ThumbSize.SMALL.name().equals(owner.dialStyle.id)) {
            owner.bimbleSprite.animating = false;
            owner.bimbleSprite.setFrame(0);
        }
    }

    /**
     * Start animating the bimble sprite from its first frame
     *
     * @param animation The started animation.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        // The counter and the sprite both restart at frame 0 on every start.
        owner.child1Frame = 0;
        owner.bimbleSprite.animating = true;
        owner.bimbleSprite.setFrame(0);
    }

    public final HoptimistFaceRenderer owner;
}
