/*
 * Declares an empty public class with no fields or methods.
 */
package watchface.health;

public class HealthFaceStub {
}
