/*
 * Lets the tween engine animate an AnimatedSprite's frame index as one float, writing back through
 * setFrame so the value is truncated and bounded to the frame range.
 */
package app.gl;

import aurelienribon.tweenengine.TweenAccessor;

public class AnimatedSpriteAccessor implements TweenAccessor<AnimatedSprite> {

    @Override
    public int getValues(AnimatedSprite target, int tweenType, float[] returnValues) {
        returnValues[0] = target.frameIndex;
        return 1;
    }

    @Override
    public void setValues(AnimatedSprite target, int tweenType, float[] newValues) {
        target.setFrame((int) newValues[0]);
    }
}
