/*
 * Holds the drawing settings of one progress ring together with the shader programs and models
 * used to draw it. The constructor fills the program fields through the app component's members
 * injector and then creates a default model, so an instance is usable as soon as it is built.
 * setProgress maps a raw reading onto the 0 to 1 range and, when showPercentage is on, writes a
 * whole-number percentage into the title of the ring's own TileLayout. The matrix holder is
 * static, so every ring writes into one shared set of matrices.
 */
package app.complication.render;

import android.graphics.RectF;

import app.gl.Colors;
import app.gl.MatrixHolder;
import app.gl.Model;
import app.gl.Texture;
import app.gl.TextureFactory;
import app.inject.AppComponent;
import app.shader.ColorProgram;
import app.shader.ProgressRenderer;
import app.shader.TexturedShaderProgram;
import app.core.AppContext;

import java.util.Locale;

public class ProgressRing {
    private static final String TAG = ProgressRing.class.getSimpleName();
    /**
     * Static, so all ProgressRing instances share these matrices.
     */
    public static final MatrixHolder matrixHolder = new MatrixHolder();

    public TexturedShaderProgram texturedProgram;
    public ColorProgram colorProgram;
    public ProgressRenderer progressRenderer;
    public Model defaultModel;
    public float ringScale = .80f;

    public Model backgroundModel;
    public Model progressModel;
    public Texture texture;

    public TileLayout layout = new TileLayout();
    public boolean pendingUpdate = false;

    public boolean showPercentage = false;

    /**
     * Not clamped by setProgress; only the percentage label is clamped.
     */
    public float progress = 0f;

    public float centerX = 0.5f;
    public float centerY = 0.5f;
    public float scale = 1.0f;
    public float offsetX = 0f;
    public float offsetY = 0f;
    public float startAngle = 0f;
    public float endAngle = 0f;
    public float sweepAngle = 360f;
    public float startWidth = 0.003975f;
    public float endWidth = 0.003975f;
    public float radius = 0.4875f;

    public float[] trackColor = Colors.WHITE;
    public float[] progressColor = Colors.WHITE;
    public float[] highlightColor = Colors.WHITE;
    public float[] emptyColor = Colors.CLEAR;
    public boolean visible = true;
    public boolean fillEnabled = false;
    public boolean showTrack = true;
    public boolean showProgress = true;
    public boolean showLabel = true;
    public boolean drawInAmbient = false;
    public boolean backgroundBehind = false;

    public RectF bounds = new RectF();

    /**
     * The cast requires AppContext.appComponent to be an AppComponent; otherwise construction
     * fails with ClassCastException before any field is injected.
     */
    public ProgressRing() {
        ((AppComponent) AppContext.appComponent).progressRingInjector.injectMembers(this);
        defaultModel = TextureFactory.create();
    }

    public void setProgress(float value, float minimum, float maximum) {
        // The result is stored as returned, so it can lie outside 0 to 1 or be NaN; the label code
        // below handles both.
        this.progress = AppContext.mapRange(value, minimum, maximum, 0f, 1f);
        if (showPercentage) {
            // NaN becomes 0, then the value is clamped and scaled, e.g. 0.456 gives 45.6 and
            // prints "46%", 1.3 prints "100%"; Locale.US keeps ASCII digits and "%%" prints the
            // percent sign.
            String text = String.format(Locale.US, "%.0f%%",
                    AppContext.clamp(Float.isNaN(this.progress) ? 0f : this.progress, 0f, 1f) * 100f);
            // The title is touched only while showPercentage is on; otherwise setProgress leaves
            // the label text as it was.
            layout.setTitle(text);
        }
    }
}
