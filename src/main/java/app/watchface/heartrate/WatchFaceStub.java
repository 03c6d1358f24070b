/*
 * Empty class with no fields, constructors or methods of its own.
 */
package app.watchface.heartrate;

public class WatchFaceStub {
}
