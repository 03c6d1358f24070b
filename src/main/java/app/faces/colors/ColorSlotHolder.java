/*
 * Contract for an object holding a Color2 through setColor2/getColor2.
 */
package app.faces.colors;

import app.watchface.Color2;

public interface ColorSlotHolder
{
    void setColor2(Color2 value);
    Color2 getColor2();
}
