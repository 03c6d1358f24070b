/*
 * Brings up a face's wallpaper engine in the order the system uses: create the service, make the
 * engine, then create, size and show its surface. The holder reports a fixed 390x390 square frame.
 * Its lockCanvas returns null, so no frame is drawn through the holder.
 */
package app.watchface;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;

/** Starts a face service's engine on a 390x390 surface the way the system does (test support). */
public final class FaceEngines {
    private FaceEngines() { }

    /**
     * Returns the engine still visible. Callers own it and call onDestroy when done, as FacesTest
     * does.
     */
    public static WallpaperService.Engine start(Class<? extends WallpaperService> face) {
        WallpaperService service = Robolectric.buildService(face).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        SurfaceHolder holder = new Holder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        // The format and the 390x390 size match the holder's frame, so engine code reading either
        // one sees the same bounds.
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 390, 390);
        engine.onVisibilityChanged(true);
        return engine;
    }

    /**
     * A do-nothing SurfaceHolder: callbacks and size or format requests are ignored, and only the
     * frame and the Surface are real objects.
     */
    private static class Holder implements SurfaceHolder {
        private final Rect frame = new Rect(0, 0, 390, 390);
        private final Surface surface = new Surface();
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        @Override public Canvas lockCanvas() { return null; }
        @Override public Canvas lockCanvas(Rect dirty) { return null; }
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
        @Override public Rect getSurfaceFrame() { return frame; }
        @Override public Surface getSurface() { return surface; }
    }
}
