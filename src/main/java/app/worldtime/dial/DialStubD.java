/*
 * Empty public class with no fields, constructors or methods.
 */
package app.worldtime.dial;

public class DialStubD {
}
