package app.watchface;

/**
 * Marks the engine that owns the complications a renderer draws (WatchFaceService.WatchFaceEngine).
 */
public interface ComplicationRenderable {
}
