/*
 * Turns an icon into a white silhouette bitmap, optionally with a blurred, offset shadow and a
 * gradient fill, uploads it as a texture and draws it fitted into a box at a given centre,
 * optionally rotated. setIcon loads the bitmap, stores its unpadded size and sets dirty, and the
 * next draw or drawRotated runs rebuildTexture first. Style fields changed later take effect only
 * when dirty is set again or rebuildTexture is called. All draws write into the one static
 * MatrixHolder, so they must not run at the same time.
 */
package app.complication.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Icon;
import android.opengl.Matrix;

import app.core.AppContext;
import app.complication.ComplicationImages;
import app.gl.Colors;
import app.gl.MatrixHolder;
import app.gl.Model;
import app.gl.RenderDefaults;
import app.gl.TextureFactory;
import com.app.gl.graphics.Gradient;
import app.inject.AppComponent;
import app.shader.ColorProgram;

public class ShadowImage {

    public Bitmap bitmap;
    /**
     * Each rebuild releases the old Model before storing the new one.
     */
    public Model texture;

    // size of the rendered region in screen coordinates, adjusted for scale
    public float width;
    public float height;

    // bitmap size in screen units
    public float iconWidth;
    public float iconHeight;

    // control visibility of the icon
    public float scale = 1f;
    public boolean dirty = false;

    /**
     * In bitmap pixels. Together with the offsets it sets the padding on every side, even when
     * shadowEnabled is false.
     */
    public float blurRadius = 2;
    public float offsetX = 0;
    public float offsetY = 1;

    public boolean shadowEnabled = false;

    /**
     * Also makes both draw methods use the renderer call without a colour, so their color argument
     * is ignored.
     */
    public boolean gradientEnabled = false;
    public Gradient gradient = new Gradient(Gradient.GradientDirection.VERTICAL, new int[]{Color.DKGRAY, Color.WHITE}, null);
    public int shadowColor = 0xCC000000;

    public ColorProgram renderer;

    /**
     * Shared by every instance. Each draw overwrites modelMatrix, rotationMatrix and mvpMatrix, and
     * reads projectionMatrix, which the MatrixHolder constructor sets.
     */
    public static final MatrixHolder matrices = new MatrixHolder();

    /**
     * The renderer comes from the component, so AppContext.appComponent must be set before any
     * ShadowImage is created.
     */
    public ShadowImage() {
        ((AppComponent) AppContext.appComponent).shadowImageInjector.injectMembers(this);
    }

    /**
     * With empty true the bitmap is uploaded as is; otherwise a padded silhouette is drawn first.
     * A null or recycled bitmap leaves texture, width and height as they were.
     */
    public final void rebuildTexture(boolean empty) {
        if (bitmap != null && !bitmap.isRecycled()) {
            Bitmap sourceBitmap = bitmap;

            if (!empty) {
                // With the defaults blurRadius 2, offsetX 0 and offsetY 1: displacement is 2,
                // padding 4 and w2 8, so a 48 by 48 icon gives a 56 by 56 result.
                float displacement = 1 + Math.max(offsetX, offsetY);
                float padding = blurRadius + displacement;
                int maskW = AppContext.clamp(bitmap.getWidth(), 1, 500);
                int maskH = AppContext.clamp(bitmap.getHeight(), 1, 500);
                // The cast truncates, so a padding of 4.5 adds 9 pixels per dimension, not 9.0
                // rounded up.
                int w2 = (int) (2 * padding);

                int w = maskW + w2;
                int h = maskH + w2;

                // Create a canvas to render the mask
                Bitmap maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
                // The ALPHA_8 mask keeps only the icon's coverage. Both later passes paint the
                // paint's colour or shader through it, so the icon's own colours are lost.
                Canvas maskCanvas = new Canvas(maskBitmap);

                // Paint for the mask
                Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

                // Draw the original bitmap on the mask canvas
                maskCanvas.drawBitmap(bitmap, 0, 0, maskPaint);

                // Reset the paint for the shadow layer
                maskPaint.reset();
                maskPaint.setAntiAlias(true);

                if (shadowEnabled) {
                    maskPaint.setColor(shadowColor);
                    maskPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
                }
                maskPaint.setFilterBitmap(true);

                // Apply the blur to the mask and create another canvas for the shadow + original bitmap
                Bitmap resultBitmap = Bitmap.createBitmap(w, h , Bitmap.Config.ARGB_8888);
                Canvas resultCanvas = new Canvas(resultBitmap);

                // shadow
                if (shadowEnabled) {
                    // The shadow sits padding plus offset from the corner: at 4,5 with the
                    // defaults, one pixel below the silhouette at 4,4.
                    resultCanvas.drawBitmap(maskBitmap, offsetX + padding, offsetY + padding, maskPaint);
                }

                // original
                maskPaint.setMaskFilter(null);
                maskPaint.setColor(0xFFFFFFFF);

                Shader shader = null;
                if (gradientEnabled) {
                    // End points are the direction factors times the unpadded bitmap size, and
                    // CLAMP repeats the end colours past them.
                    float startX = gradient.direction.startX * bitmap.getWidth();
                    float startY = gradient.direction.startY * bitmap.getHeight();
                    float endX = gradient.direction.endX * bitmap.getWidth();
                    float endY = gradient.direction.endY * bitmap.getHeight();
                    shader = new LinearGradient(startX, startY, endX, endY, gradient.colors, gradient.stops, Shader.TileMode.CLAMP);
                }
                maskPaint.setShader(shader);

                resultCanvas.drawBitmap(maskBitmap, padding, padding, maskPaint);
                sourceBitmap = resultBitmap;
                maskBitmap.recycle();
            }

            Model.release(texture);
            texture = TextureFactory.fromBitmap(sourceBitmap);

            // These include the padding, unlike iconWidth and iconHeight, and both axes use
            // defaultScaleY.
            width = sourceBitmap.getWidth() * RenderDefaults.defaultScaleY;
            height = sourceBitmap.getHeight() * RenderDefaults.defaultScaleY;
        }
    }

    public void draw(float cx, float cy, float maxWidth, float maxHeight, float[] color) {
        if (bitmap == null) {
            return;
        }

        if (dirty) {
            rebuildTexture(false);
            dirty = false;
        }

        float scaleW = maxWidth / iconWidth;
        float scaleH = maxHeight / iconHeight;
        // Fitting uses the unpadded size, then scales the padded one. Example with defaultScaleY
        // s, a 48 px icon padded to 56, maxWidth 96s and maxHeight 120s: scaleW is 2, scaleH 2.5
        // and fscale 2, so the quad is 112s wide and the padding spills past the box.
        float fscale = Math.min(scaleW, scaleH);
        Matrix.setIdentityM(matrices.modelMatrix, 0);
        // Translation is set first, so the scale below acts on the model before it moves to cx,
        // cy.
        Matrix.translateM(matrices.modelMatrix, 0, cx, cy, 0);

        Matrix.scaleM(matrices.modelMatrix, 0, width * fscale, height * fscale, 1);

        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.projectionMatrix, 0, matrices.modelMatrix, 0);
        if (gradientEnabled) {
            renderer.draw(texture, matrices.mvpMatrix);
        } else {
            renderer.draw(texture, matrices.mvpMatrix, color);
        }
    }

    /**
     * scale reaches only the colour here, through Colors.whiteWithAlpha; no method in this class
     * sizes anything by it.
     */
    public void draw(float cx, float cy, float maxWidth, float maxHeight) {
        draw(cx, cy, maxWidth, maxHeight, Colors.whiteWithAlpha(scale));
    }

    /**
     * Unlike draw, this also returns early for a recycled bitmap.
     */
    public void drawRotated(float cx, float cy, float maxWidth, float maxHeight, float[] color, float degrees) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        if (dirty) {
            rebuildTexture(false);
            dirty = false;
        }

        float scaleW = maxWidth / iconWidth;
        float scaleH = maxHeight / iconHeight;
        float fscale = Math.min(scaleW, scaleH);
        Matrix.setIdentityM(matrices.modelMatrix, 0);

        Matrix.scaleM(matrices.modelMatrix, 0, width * fscale, height * fscale, 1);

        Matrix.setIdentityM(matrices.rotationMatrix, 0);
        Matrix.translateM(matrices.rotationMatrix, 0, cx, cy, 0);
        Matrix.rotateM(matrices.rotationMatrix, 0, degrees, 0, 0, 1);
        // Translation and rotation are multiplied on the left of the scale, so the icon turns
        // about its own centre at cx, cy.
        Matrix.multiplyMM(matrices.modelMatrix, 0, matrices.rotationMatrix, 0, matrices.modelMatrix, 0);

        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.projectionMatrix, 0, matrices.modelMatrix, 0);
        if (gradientEnabled) {
            renderer.draw(texture, matrices.mvpMatrix);
        } else {
            renderer.draw(texture, matrices.mvpMatrix, color);
        }
    }

    public void drawRotated(float cx, float cy, float maxWidth, float maxHeight, float degrees) {
        drawRotated(cx, cy, maxWidth, maxHeight, Colors.whiteWithAlpha(scale), degrees);
    }

    /**
     * A null icon changes nothing. A new icon replaces bitmap without recycling the old one, and
     * the texture follows on the next draw.
     */
    public void setIcon(Icon icon, Context context) {
        if (icon != null) {
            bitmap = ComplicationImages.toBitmap(icon.loadDrawable(context));
            iconWidth = bitmap.getWidth() * RenderDefaults.defaultScaleY;
            iconHeight = bitmap.getHeight() * RenderDefaults.defaultScaleY;
            dirty = true;
        }
    }
}
