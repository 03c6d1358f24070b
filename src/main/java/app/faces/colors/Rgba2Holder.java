/*
 * Contract for an object holding a second RGBA float array.
 */
package app.faces.colors;

public interface Rgba2Holder
{
    void setRgba2(float[] value);
    float[] getRgba2();
}
