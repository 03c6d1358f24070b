/*
 * Declares an empty class with no fields or methods.
 */
package app.watchface.anidigi;

public class FaceStub {
}
