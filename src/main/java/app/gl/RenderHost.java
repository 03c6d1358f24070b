package app.gl;

/**
 * Marks the engine that owns the GL surface the renderers draw on (WatchFaceService's engine).
 */
public interface RenderHost {
}
