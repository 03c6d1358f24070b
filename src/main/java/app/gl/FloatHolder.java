/*
 * Mutable box for one float that tween accessors can animate.
 */
package app.gl;

public class FloatHolder {
    public float value = 0.0f;

    public FloatHolder(float value) {
        super();
        this.value = value;
    }
}
