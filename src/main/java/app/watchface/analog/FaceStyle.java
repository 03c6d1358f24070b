/*
 * Declares an empty class that holds no state or behavior.
 */
package app.watchface.analog;

public class FaceStyle {
}
