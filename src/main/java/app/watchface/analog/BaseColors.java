/*
 * Declares an empty class with no fields or methods.
 */
package app.watchface.analog;

public class BaseColors {
}
