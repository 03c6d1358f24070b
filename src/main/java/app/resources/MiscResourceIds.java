/*
 * Holds one int identifier as a compile-time constant that callers read by name.
 */
package app.resources;

public final class MiscResourceIds {

    public static final int delayed_enter = 2132082688;
}
