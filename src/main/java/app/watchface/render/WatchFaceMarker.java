/*
 * Declares an empty public class with no fields or methods.
 */
package app.watchface.render;

public class WatchFaceMarker {
}
