/*
 * Renders two concentric progress rings into a bitmap once, in its constructor, and turns that
 * bitmap into a texture Model. The constructor resolves default arguments from a bit mask, builds
 * the track, arc and fill paints, and derives the center and two radii from the default render
 * size. It then clears a fresh bitmap and draws with drawSecondary followed by drawPrimary. Each
 * draw method maps progress onto a sweep angle from 12 o'clock, and once progress reaches its
 * maximum it switches to a full ring plus an overflow arc.
 */
package app.ui.progress;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PathEffect;

import app.gl.Model;
import app.gl.RenderDefaults;
import app.gl.TextureFactory;
import app.gl.TextureLoader;

import kotlin.jvm.internal.Intrinsics;

public class DualRingProgressRenderer {
    public final float strokeWidth;
    public final float edgeWidth;
    public final float startAngle;
    public float secondaryMax;
    public float primaryMax;

    public int primaryColor;
    public int accentColor;
    public int trackColorA;
    public int trackColorB;
    public int fillColor;

    public Paint primaryTrackPaint;
    public Paint secondaryTrackPaint;
    public boolean hideTrack;
    public PathEffect dashEffect;

    public float secondaryRadius;
    public Paint primaryArcPaint;
    public float primaryRadius;
    public Paint secondaryArcPaint;
    public Paint fillArcPaint;
    public float primaryProgress;
    public float secondaryProgress;
    public float centerX;
    public float centerY;
    /**
     * Bitmap the rings are drawn into, and the Canvas that wraps it.
     */
    public Bitmap bitmap;
    public Canvas canvas;
    public Model target;

    // Each set bit of mask replaces the matching argument with its default value.
    public DualRingProgressRenderer(float f, float f2, float f3, float f4, float f5, int mask) {
        // Bits 1, 2, 4, 8 and 16 stand for the five arguments in order; the defaults are stroke
        // 16, edge 2, start angle 2.5, secondary inset 12 and primary inset 34, and mask 31 takes
        // all of them.
        if ((mask & 1) != 0) {
            this.strokeWidth = 16.0f;
        } else {
            this.strokeWidth = f;
        }
        if ((mask & 2) != 0) {
            this.edgeWidth = 2.0f;
        } else {
            this.edgeWidth = f2;
        }
        if ((mask & 4) != 0) {
            this.startAngle = 2.5f;
        } else {
            this.startAngle = f3;
        }
        float secondaryInset = (mask & 8) != 0 ? 12.0f : f4;
        float primaryInset = (mask & 0x10) != 0 ? 34.0f : f5;
        // A full ring for drawSecondary is 10000 units of secondaryProgress; for drawPrimary it is
        // 10 units of primaryProgress.
        this.secondaryMax = 10000.0f;
        this.primaryMax = 10.0f;
        this.primaryColor = -10052106;
        this.accentColor = -16720720;
        this.trackColorA = 862363126;
        this.trackColorB = 855694512;
        this.fillColor = -16777216;
        Paint primaryTrackPaint = new Paint();
        primaryTrackPaint.setStyle(Paint.Style.STROKE);
        primaryTrackPaint.setStrokeWidth(this.strokeWidth);
        primaryTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        primaryTrackPaint.setAntiAlias(true);
        primaryTrackPaint.setColor(this.trackColorA);
        this.primaryTrackPaint = primaryTrackPaint;
        Paint secondaryTrackPaint = new Paint();
        secondaryTrackPaint.setStyle(Paint.Style.STROKE);
        secondaryTrackPaint.setStrokeWidth(this.strokeWidth);
        secondaryTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        secondaryTrackPaint.setAntiAlias(true);
        secondaryTrackPaint.setColor(this.trackColorB);
        this.secondaryTrackPaint = secondaryTrackPaint;
        PathEffect dashEffect = new PathEffect();
        this.dashEffect = dashEffect;
        Paint primaryArcPaint = new Paint();
        primaryArcPaint.setColor(this.primaryColor);
        primaryArcPaint.setStyle(Paint.Style.STROKE);
        primaryArcPaint.setStrokeWidth(this.strokeWidth);
        primaryArcPaint.setStrokeCap(Paint.Cap.ROUND);
        primaryArcPaint.setPathEffect(this.dashEffect);
        primaryArcPaint.setAntiAlias(true);
        this.primaryArcPaint = primaryArcPaint;
        Paint secondaryArcPaint = new Paint();
        secondaryArcPaint.setColor(this.accentColor);
        secondaryArcPaint.setStyle(Paint.Style.STROKE);
        secondaryArcPaint.setStrokeWidth(this.strokeWidth);
        secondaryArcPaint.setStrokeCap(Paint.Cap.ROUND);
        secondaryArcPaint.setPathEffect(this.dashEffect);
        secondaryArcPaint.setAntiAlias(true);
        this.secondaryArcPaint = secondaryArcPaint;
        Paint fillArcPaint = new Paint();
        fillArcPaint.setColor(this.fillColor);
        fillArcPaint.setStyle(Paint.Style.STROKE);
        fillArcPaint.setStrokeWidth(this.strokeWidth);
        fillArcPaint.setStrokeCap(Paint.Cap.ROUND);
        fillArcPaint.setPathEffect(this.dashEffect);
        fillArcPaint.setAntiAlias(true);
        this.fillArcPaint = fillArcPaint;
        int defaultSizeX = RenderDefaults.defaultSizeX;
        int defaultSizeY = RenderDefaults.defaultSizeY;
        this.centerX = ((float) defaultSizeX) / 2.0f;
        this.centerY = ((float) defaultSizeY) / 2.0f;
        // The larger primary inset makes primaryRadius the inner ring: with a 400x400 size,
        // primaryRadius is 166 and secondaryRadius 188.
        this.primaryRadius = this.centerX - primaryInset;
        this.secondaryRadius = this.centerY - secondaryInset;
        // bitmap is always null at this point in a new object, so a fresh ARGB_8888 bitmap of the
        // default size is made; eraseColor(0) then clears it to transparent.
        if (this.bitmap == null) {
            this.bitmap = Bitmap.createBitmap(RenderDefaults.defaultSizeX, RenderDefaults.defaultSizeY, Bitmap.Config.ARGB_8888);
        }
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            bitmap.eraseColor(0);
        }
        Bitmap bitmap2 = this.bitmap;
        if (bitmap2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        this.canvas = new Canvas(bitmap2);
        Canvas canvas2 = this.canvas;
        if (canvas2 != null) {
            // drawSecondary runs first, so the inner ring is painted before the outer one; both
            // progress fields are still 0 here, so each ring shows its track circle and a 0.3
            // degree arc.
            drawSecondary(canvas2);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
        Canvas canvas3 = this.canvas;
        if (canvas3 != null) {
            drawPrimary(canvas3);
            Bitmap bmp = this.bitmap;
            Model model = this.target;
            if (model != null) {
                model.releaseTextures();
            }
            // The finished bitmap becomes a texture through TextureLoader and is wrapped in a
            // Model by TextureFactory.
            this.target = TextureFactory.createModel(TextureLoader.getInstance().createTexture(bmp));
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public final void drawPrimary(Canvas canvas) {
        float primaryProgress = this.primaryProgress;
        float primaryMax = this.primaryMax;
        // The sweep is the progress fraction of 360 degrees plus 0.3, so zero progress still draws
        // a short round-capped dot; 2.5 of 10 gives 90.3 degrees.
        float sweepAngle = primaryProgress / primaryMax * 360.0f + 0.3f;
        Paint paint;
        float left;
        float top;
        float right;
        float bottom;
        if (primaryProgress < primaryMax) {
            // Below the maximum, the track circle at secondaryRadius is drawn unless hideTrack is
            // set, and the arc then uses secondaryArcPaint.
            if (!hideTrack) {
                Paint secondaryTrackPaint = this.secondaryTrackPaint;
                if (secondaryTrackPaint == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                canvas.drawCircle(this.centerX, this.centerY, this.secondaryRadius, secondaryTrackPaint);
            }
            left = this.centerX - this.secondaryRadius;
            top = this.centerY - this.secondaryRadius;
            right = this.centerX + this.secondaryRadius;
            bottom = this.centerY + this.secondaryRadius;
            paint = this.secondaryArcPaint;
            if (paint == null) {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Paint secondaryArcPaint = this.secondaryArcPaint;
            if (secondaryArcPaint == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // At or above the maximum, the whole ring is first painted in the arc color.
            canvas.drawCircle(this.centerX, this.centerY, this.secondaryRadius, secondaryArcPaint);
            // The sweep wraps to the overflow part: 12 of 10 gives 432.3 % 360 = 72.3 degrees, and
            // exactly 10 gives 0.3.
            sweepAngle %= 360.0f;
            Paint fillArcPaint = this.fillArcPaint;
            if (fillArcPaint == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The fill arc starts startAngle degrees past 12 o'clock; the arc drawn after it from
            // -90 over the same sweep covers all but its last startAngle degrees, so with the 2.5
            // default a short fill-colored mark is left just beyond the head of the overflow arc.
            canvas.drawArc(this.centerX - this.secondaryRadius, this.centerY - this.secondaryRadius,
                    this.centerX + this.secondaryRadius, this.centerY + this.secondaryRadius,
                    this.startAngle + -90.0f, sweepAngle, false, fillArcPaint);
            left = this.centerX - this.secondaryRadius;
            top = this.centerY - this.secondaryRadius;
            right = this.centerX + this.secondaryRadius;
            bottom = this.centerY + this.secondaryRadius;
            paint = this.secondaryArcPaint;
            if (paint == null) {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        // -90 puts the arc's start at 12 o'clock, since Canvas angles run clockwise from 3
        // o'clock.
        canvas.drawArc(left, top, right, bottom, -90.0f, sweepAngle, false, paint);
    }

    public final void drawSecondary(Canvas canvas) {
        float secondaryProgress = this.secondaryProgress;
        float secondaryMax = this.secondaryMax;
        // Mirrors drawPrimary with secondaryProgress over secondaryMax, on the primaryRadius ring,
        // using primaryTrackPaint and primaryArcPaint; 2500 of 10000 gives 90.3 degrees.
        float sweepAngle = secondaryProgress / secondaryMax * 360.0f + 0.3f;
        Paint paint;
        float left;
        float top;
        float right;
        float bottom;
        if (secondaryProgress < secondaryMax) {
            // hideTrack, set from ambient mode by CircleProgressView, suppresses only this track
            // circle; the progress arc is still drawn.
            if (!hideTrack) {
                Paint primaryTrackPaint = this.primaryTrackPaint;
                if (primaryTrackPaint == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                canvas.drawCircle(this.centerX, this.centerY, this.primaryRadius, primaryTrackPaint);
            }
            left = this.centerX - this.primaryRadius;
            top = this.centerY - this.primaryRadius;
            right = this.centerX + this.primaryRadius;
            bottom = this.centerY + this.primaryRadius;
            paint = this.primaryArcPaint;
            if (paint == null) {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Paint primaryArcPaint = this.primaryArcPaint;
            if (primaryArcPaint == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            canvas.drawCircle(this.centerX, this.centerY, this.primaryRadius, primaryArcPaint);
            // Overflow wraps the same way: 15000 of 10000 gives 540.3 % 360 = 180.3 degrees.
            sweepAngle %= 360.0f;
            Paint fillArcPaint = this.fillArcPaint;
            if (fillArcPaint == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            canvas.drawArc(this.centerX - this.primaryRadius, this.centerY - this.primaryRadius,
                    this.centerX + this.primaryRadius, this.centerY + this.primaryRadius,
                    this.startAngle + -90.0f, sweepAngle, false, fillArcPaint);
            left = this.centerX - this.primaryRadius;
            top = this.centerY - this.primaryRadius;
            right = this.centerX + this.primaryRadius;
            bottom = this.centerY + this.primaryRadius;
            paint = this.primaryArcPaint;
            if (paint == null) {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        canvas.drawArc(left, top, right, bottom, -90.0f, sweepAngle, false, paint);
    }
}
