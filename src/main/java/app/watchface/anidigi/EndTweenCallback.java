/*
 * Ends the face's dial animation when its timeline completes, by clearing dialAnimating; other
 * event types are ignored.
 */
package app.watchface.anidigi;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

public class EndTweenCallback implements TweenCallback {

    public final AnidigiFace face;

    public EndTweenCallback(AnidigiFace face) {
        this.face = face;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // end dial animation
        if (type == COMPLETE) {
            face.setDialAnimating(false);
        }
    }
}
