/*
 * Draws one complication icon as a quad scaled and moved by a model matrix. setIcon releases the
 * old model, builds a new one with a scale chosen by icon type and then calls layout(), which
 * turns bounds and the X and Y ratios into a position and a size. draw() combines those values
 * with the shared projection matrix and passes the result to the blend program together with the
 * colour and opacity. The matrix holder is static, so draw() overwrites its model and MVP matrices
 * and reads a projection matrix that must already be set. bounds must be set before setIcon or
 * layout for the position and size to mean anything.
 */
package app.complication.render;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Icon;
import android.opengl.Matrix;

import app.complication.ComplicationImages;
import app.gl.Colors;
import app.gl.MatrixHolder;
import app.gl.Model;
import app.gl.TextureFactory;
import app.inject.AppComponent;
import app.shader.MultiBlendProgram;
import app.core.AppContext;
import app.common.util.geometry.EdgeCalculator;

public class TileIcon  {
    private static final String TAG = TileIcon.class.getSimpleName();
    /**
     * Shared by every TileIcon; each draw() rewrites modelMatrix and mvpMatrix.
     */
    public static final MatrixHolder matrixHolder=new MatrixHolder();

    public Model iconModel;

    public float[] color = Colors.WHITE;

    public MultiBlendProgram blendProgram;

    /**
     * alternateScale applies to bitmap icons and defaultScale to all other types; both are
     * fractions of the shorter side of bounds.
     */
    public float alternateScale = 0.65f;
    public float defaultScale = 0.65f;
    /**
     * Copied from defaultScale when the object is built, so changing defaultScale later has no
     * effect until setIcon runs.
     */
    public float currentScale = defaultScale;

    public RectF bounds = new RectF();

    public float xRatio = 0.5f;
    public float yRatio = 0.5f;
    public float x = 0f;
    public float y = 0f;
    public float scaledWidth = 0f;
    public float scaledHeight = 0f;
    public float opacity = 1.0f;

    public TileIcon() {
        ((AppComponent) AppContext.appComponent).tileIconInjector.injectMembers(this);
    }

    public void draw(boolean ambient) {
        // Nothing is drawn in ambient mode or when no icon model is loaded.
        if (!ambient && this.iconModel != null) {

            // Translate and then scale, so the quad is scaled about its own origin before it is
            // moved to (x, y).
            Matrix.setIdentityM(matrixHolder.modelMatrix, 0);
            Matrix.translateM(matrixHolder.modelMatrix,0, this.x, this.y, 0.0f);
            Matrix.scaleM(matrixHolder.modelMatrix, 0, this.scaledWidth, this.scaledHeight, 1.0f);
            Matrix.multiplyMM(matrixHolder.mvpMatrix, 0, matrixHolder.projectionMatrix, 0, matrixHolder.modelMatrix, 0);
            // The colour goes in a new one-element array on each call because the program takes an
            // array of colours.
            blendProgram.draw(this.iconModel,matrixHolder.mvpMatrix,opacity,new float[][]{color});
        }
    }

    public void setIcon(Icon icon, int type, Context context) {
        // The old model is released first; a null icon leaves iconModel null, so draw() skips it
        // and layout() does not run.
        Model.release(iconModel);
        iconModel = null;
        if (icon != null) {

            // Bitmap icons are drawn as a circular cut of their bitmap and use alternateScale;
            // other types go through fromIcon and use defaultScale.
            if (type == Icon.TYPE_BITMAP) {
                currentScale = alternateScale;
                iconModel = TextureFactory.fromBitmap(ComplicationImages.toCircle(ComplicationImages.toBitmap(icon.loadDrawable(context))));
            } else {
                currentScale = defaultScale;
                iconModel = ComplicationImages.fromIcon(icon, context);
            }

            layout();
        }
    }


    /**
     * Works from the current iconModel and currentScale, so it has to run again after bounds or
     * the ratios change.
     */
    public void layout() {
        x = EdgeCalculator.edgeX(bounds, xRatio, bounds.left);
        y = EdgeCalculator.edgeY(bounds, yRatio, bounds.top);

        // The shorter side times currentScale, e.g. bounds 200 wide and 100 high with 0.65 give
        // size 65.
        float size = (bounds.width() > bounds.height() ? bounds.height() : bounds.width()) * currentScale;
        this.scaledWidth = ComplicationImages.getScaledWidth(iconModel, size);
        this.scaledHeight = ComplicationImages.getScaledHeight(iconModel, size);
    }

}
