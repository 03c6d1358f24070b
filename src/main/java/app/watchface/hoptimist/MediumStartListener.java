package app.watchface.hoptimist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Medium start animation listener
 *
 */
public final class MediumStartListener extends AnimatorListenerAdapter {

    public MediumStartListener(HoptimistFaceRenderer owner) {
        this.owner = owner;
    }

    /**
     * Reset the frame and stop the bimble sprite
     *
     * @param animator The animation that was canceled.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        // Cancel stops the sprite whatever style is selected.
        owner.child2Frame = 0;
        owner.bimbleSprite.animating = false;
    }

    /**
     * Reset the frame and rest the bimble sprite while the medium style is selected
     *
     * @param animation The animation that has ended.
     */
    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        // child2Frame is reset on every end. The sprite is rested only while MEDIUM is still
        // selected; otherwise its state is left as is. isReverse is not consulted.
        owner.child2Frame = 0;
        if (ThumbSize.MEDIUM.name().equals(owner.dialStyle.id)) {
            owner.bimbleSprite.animating = false;
            owner.bimbleSprite.setFrame(0);
        }
    }

    /**
     * Start animating the bimble sprite from its first frame
     * @param animation The started animation.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        // The counter and the sprite both restart at frame 0 on every start.
        owner.child2Frame = 0;
        owner.bimbleSprite.animating = true;
        owner.bimbleSprite.setFrame(0);
    }

    public final HoptimistFaceRenderer owner;
}
