/*
 * Clears the override that setOverride placed on the renderer, restoring the -1 sentinel, then
 * invalidates the engine so the next frame draws without it.
 */
package app.watchface;

public class InvalidateRunnable implements Runnable {

    public final WatchFaceService.WatchFaceEngine.ComplicationTapHandler owner;

    @Override
    public void run() {
        WatchFaceService.WatchFaceEngine engine = owner.engine;
        AnalogWatchRenderer renderer = engine.analogFace;
        renderer.overrideEnabled = false;
        renderer.overrideValue = -1;

        engine.invalidate();
    }

    public InvalidateRunnable(WatchFaceService.WatchFaceEngine.ComplicationTapHandler owner) {
        this.owner = owner;
    }
}
