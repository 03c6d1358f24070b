/*
 * Builds, in its constructor, the paints and geometry for a dashed two-ring progress face. This
 * covers the fill, stroke, track, progress and tick paints, a center from the default render size,
 * two radii, and dash intervals sized to each ring's circumference. It also builds a chevron tick
 * path and two octagon outlines, which createPolygon draws around the origin and a translate
 * matrix moves onto the center.
 */
package app.ui.progress;

import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;

import app.gl.RenderDefaults;
import app.gl.TextureFactory;

public class DashedCircleDrawer {

    public Paint dashPaint;
    public float dashLength;
    public float dashGap;
    public Path outerPath;
    public float outerRadius;

    /**
     * Divisors for the dash periods: dashCount gives 60 periods around the inner ring,
     * dashInterval 10 around the outer ring; both are static and shared by every instance.
     */
    public static float dashCount = 60.0f;
    public static float dashInterval = 10.0f;

    public Paint fillPaint;
    public Paint strokePaint;
    public int strokeColor;
    public Paint progressPaint;

    public Paint tickPaint;

    public Path innerPath;
    public float innerRadius;

    public float centerX;
    public float centerY;
    public int trackColor;
    public int progressColor;


    public float innerCircumference;
    public float outerCircumference;
    public float innerDashLength;
    public float innerDashGap;

    static {
        DashedCircleDrawer.class.getSimpleName();
    }

    public DashedCircleDrawer() {
        TextureFactory.init();
        trackColor = -12417548;
        progressColor = -16720720;
        strokeColor = -16777216;
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(strokeColor);
        fillPaint.setAntiAlias(true);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4.0f);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setAntiAlias(true);
        dashPaint = new Paint();
        dashPaint.setColor(trackColor);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(8.0f);
        dashPaint.setStrokeCap(Paint.Cap.ROUND);
        dashPaint.setAntiAlias(true);
        dashPaint = new Paint();
        dashPaint.setColor(trackColor);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(8.0f);
        dashPaint.setStrokeCap(Paint.Cap.ROUND);
        dashPaint.setAntiAlias(true);
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(8.0f);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);
        Paint tickPaint = new Paint();
        tickPaint.setStrokeWidth(2.0f);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.BUTT);
        tickPaint.setAntiAlias(true);
        this.tickPaint = tickPaint;
        PathEffect pathEffect = new PathEffect();
        CornerPathEffect cornerPathEffect = new CornerPathEffect(10.0f);
        int w = RenderDefaults.defaultSizeX;
        int h = RenderDefaults.defaultSizeY;
        this.centerX = ((float) w) / 2.0f;
        this.centerY = ((float) h) / 2.0f;
        // The inner radius is measured from centerX and the outer from centerY, so both fit a
        // square size; with a 400x400 default, innerRadius is 152 and outerRadius 184.
        this.innerRadius = this.centerX - 48.0f;
        this.outerRadius = this.centerY - 16.0f;

        Matrix matrix = new Matrix();
        matrix.setTranslate(this.centerX, this.centerY);

        outerCircumference = this.outerRadius * 6.2831855f;
        dashLength = 10.0f;
        // Each period is the circumference divided by dashInterval, so the pattern repeats 10
        // times around the ring; for radius 184, 1156.1 / 10 - 10 gives a dashGap of about 105.6.
        dashGap = (outerCircumference / dashInterval) - this.dashLength;
        // DashPathEffect draws the even-indexed length and skips the odd one, so segments of
        // dashGap are drawn with spaces of dashLength.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{this.dashGap, this.dashLength}, 0.0f);

        this.innerCircumference = this.innerRadius * 6.2831855f;
        this.innerDashLength = 7.0f;
        // Same sizing for the inner ring with 60 periods: radius 152 gives 955.0 / 60 - 7, about
        // 8.9.
        this.innerDashGap = (this.innerCircumference / dashCount) - this.innerDashLength;
        DashPathEffect innerDashPathEffect = new DashPathEffect(new float[]{this.innerDashGap, this.innerDashLength}, 0.0f);

        float f3 = 10;
        Path tickPath = new Path();
        // Chevron pointing along +x: with f3 = 10 it runs from (-2.5, -5) to (2.5, 0) to (-2.5,
        // 5).
        tickPath.moveTo((-f3) / (float) 4, (-f3) / 2.0f);
        tickPath.lineTo(f3 / (float) 4, 0.0f);
        tickPath.lineTo((-f3) / (float) 4, f3 / 2.0f);


        outerPath = createPolygon(outerRadius);
        outerPath.transform(matrix);
        new PathMeasure(outerPath, true);

        innerPath = createPolygon(innerRadius);
        innerPath.transform(matrix);
        new PathMeasure(innerPath, true);
    }

    // Closed octagon around the origin with the given circumradius.
    public final Path createPolygon(float f) {
        Path polygonPath = new Path();
        float x = f;
        float y = 0.0f;
        polygonPath.moveTo(x, y);
        for (int i = 1; i < 8; i++) {
            // 0.7853982 radians is 45 degrees, so vertices sit every 45 degrees and run clockwise
            // on screen because canvas y points down; for f = 10 the second vertex is at about
            // (7.07, 7.07).
            double angle = 0.7853982f * i;
            x = (float) (((double) f) * Math.cos(angle));
            y = (float) (((double) f) * Math.sin(angle));
            polygonPath.lineTo(x, y);
        }
        // close adds the last edge from the eighth vertex back to (f, 0).
        polygonPath.close();
        return polygonPath;
    }

}
