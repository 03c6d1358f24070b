/*
 * Declares an empty class with no fields or methods.
 */
package app.digital;

public class DigitalStub {
}
