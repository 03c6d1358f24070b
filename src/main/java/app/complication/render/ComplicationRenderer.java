/*
 * Holds one complication icon as a texture and computes where it is drawn inside its bounds and at
 * what size. The constructor fills iconSource and iconConfig through the app's injector. setIcon
 * releases the old texture, uploads a square crop of the new icon's bitmap and recomputes the
 * layout. When loadAsync is set, setIcon also starts a background brightness check of that bitmap
 * and cancels any check still running.
 */
package app.complication.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.AsyncTask;

import app.complication.ComplicationImages;
import app.inject.AppComponent;
import app.gl.MatrixHolder;
import app.gl.Model;
import app.gl.TextureFactory;
import app.shader.ImageRenderer;
import app.shader.MultiBlendProgram;
import app.common.util.geometry.EdgeCalculator;
import app.core.AppContext;

public class ComplicationRenderer {
    /**
     * One MatrixHolder is created when the class loads and is shared by every renderer.
     */
    public static final MatrixHolder sharedHelper;

    public ImageRenderer iconSource;
    public Model bitmapHandle;
    public MultiBlendProgram iconConfig;
    public float scale = 1.0f;
    public RectF bounds = new RectF();
    public float anchorX = 0.5f;
    public float anchorY = 0.5f;
    public float offsetX = 0f;
    public float offsetY = 0f;
    public float iconWidth = 0f;
    public float iconHeight = 0f;
    public final float[] colorFilter = {1f, 1f, 1f, 1f};
    public boolean dirty = false;
    public AsyncTask pendingTask;
    public boolean loadAsync = false;

    static {
        ComplicationRenderer.class.getSimpleName();
        sharedHelper = new MatrixHolder();
    }

    public ComplicationRenderer() {
        // AppContext.appComponent must be set to an AppComponent before any renderer is
        // created, or construction fails.
        AppComponent component = (AppComponent) AppContext.appComponent;
        component.complicationRendererInjector.injectMembers(this);
    }

    // Receives the brightness check result and hands it back unchanged.
    public static boolean applyDarkResult(ComplicationRenderer renderer, boolean dark) {
        return dark;
    }

    /**
     * Runs ComplicationImages.isDark on the first bitmap passed to execute, off the main thread,
     * and hands the result to applyDarkResult. It returns null.
     */
    private class BitmapLoadTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] bitmaps) {
            Bitmap[] images = (Bitmap[]) bitmaps;
            ComplicationRenderer.applyDarkResult(ComplicationRenderer.this, ComplicationImages.isDark(images[0]));
            return null;
        }
    }

    /**
     * Reads bounds, both anchors, scale and bitmapHandle, so all of them should be set before
     * calling it.
     */
    public void updateLayout() {
        offsetX = EdgeCalculator.edgeX(this.bounds, this.anchorX, this.bounds.left);
        offsetY = EdgeCalculator.edgeY(this.bounds, this.anchorY, this.bounds.top);

        // The icon is sized from the shorter side of the bounds times scale. For example, bounds
        // of 200×120 with scale 1 give 120.
        float boundsToBitmap = bounds.width() > bounds.height() ? bounds.height() * scale : bounds.width() * scale;
        iconWidth = ComplicationImages.getScaledWidth(bitmapHandle, boundsToBitmap);
        iconHeight = ComplicationImages.getScaledHeight(bitmapHandle, boundsToBitmap);
    }

    public void setIcon(Icon icon, Context loadContext) {
        // The old texture is released and the handle cleared first. A null icon therefore leaves
        // no texture, and the layout values from the last call stay unchanged.
        Model.release(bitmapHandle);
        bitmapHandle = null;
        if (icon != null) {
            Drawable drawable = icon.loadDrawable(loadContext);
            Bitmap bitmap = ComplicationImages.cropToSquare(ComplicationImages.toBitmap(drawable));
            bitmapHandle = TextureFactory.fromBitmap(bitmap);

            if (loadAsync) {
                // Only the newest brightness check is kept; a check still running is cancelled
                // with interruption before the next one starts.
                if (pendingTask != null) {
                    pendingTask.cancel(true);
                }
                // The task gets the same bitmap that was uploaded, so the check matches the
                // texture now shown.
                pendingTask = new BitmapLoadTask().execute(new Bitmap[]{bitmap});
            }

            this.updateLayout();
        }
    }
}
