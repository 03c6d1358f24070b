// Stands in for the wearable support library's CircledImageView (android.support.wearable.view).
package android.support.wearable.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image in a circle; showIndeterminateProgress(true) runs a spinning arc around it. */
public class CircledImageView extends ImageView {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean indeterminate;
    private float progress;

    public CircledImageView(Context context) {
        this(context, null);
    }

    public CircledImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircledImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        ring.setColor(0xFFFFFFFF);
    }

    /** Draws the ring as that part (0..1) of a full circle, when the progress is not indeterminate. */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void showIndeterminateProgress(boolean show) {
        indeterminate = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ring.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (!indeterminate) {
            if (progress > 0) canvas.drawArc(oval, -90, 360 * progress, false, ring);
            return;
        }
        float start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000f;
        canvas.drawArc(oval, start, 90, false, ring);
        postInvalidateOnAnimation();
    }
}
