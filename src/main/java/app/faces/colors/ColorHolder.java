/*
 * Contract for an object that stores and returns a Color2.
 */
package app.faces.colors;

import app.watchface.Color2;

public interface ColorHolder
{
    void setColor(Color2 value);
    Color2 getColor();
}
