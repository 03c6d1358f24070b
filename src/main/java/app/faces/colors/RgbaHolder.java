/*
 * Contract for an object storing and returning an RGBA float array.
 */
package app.faces.colors;

public interface RgbaHolder
{
    void setRgba(float[] value);
    float[] getRgba();
}
