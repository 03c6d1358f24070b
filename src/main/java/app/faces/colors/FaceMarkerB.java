/*
 * Member-less interface; implementing it only tags a type.
 */
package app.faces.colors;

public interface FaceMarkerB
{
}
