/*
 * Contract for an object that stores and returns an accent Color2.
 */
package app.faces.colors;

import app.watchface.Color2;

public interface AccentColorHolder
{
    void setColor(Color2 value);
    Color2 getColor();
}
