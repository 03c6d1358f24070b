package app.watchface.anidigi;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Callback invoked when a ball animation ends.
 * Clears the animation flags and drops back to the idle frame rate.
 */
public class ResetCallback implements TweenCallback {

    public final AnidigiFace face;

    public ResetCallback(AnidigiFace face) {
        this.face = face;
    }

    /**
     * Clears all three ball flags whichever animation ended, and ignores the event type.
     * startAnimation limits calls to COMPLETE.
     */
    @Override
    public void onEvent(int type, BaseTween<?> source) {
        face.setTallToShortActive(false);
        face.setShortToTallActive(false);
        face.setShortToShortActive(false);
        // Drops back to the idle rate once the ball stops. drawFrame raises the rate to 25 for
        // each ball animation.
        face.changeFrameRate(1);
    }
}
