/*
 * Tween engine accessor that exposes a FloatHolder's value as one float, ignoring the tween type,
 * so any float can be animated through a holder.
 */
package app.gl;

import aurelienribon.tweenengine.TweenAccessor;

public class FloatAccessor implements TweenAccessor<FloatHolder> {

    @Override
    public int getValues(FloatHolder target, int tweenType, float[] returnValues) {
        returnValues[0] = target.value;
        return 1;
    }

    @Override
    public void setValues(FloatHolder target, int tweenType, float[] newValues) {
        target.value = newValues[0];
    }
}
