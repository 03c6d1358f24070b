package com.solrerio.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour wheel drawn as a ring along the view's edge, so the preview under the view stays visible
 * in the middle. The angle picks the hue, the distance from the ring's inner edge the saturation
 * (white inside, full colour outside); the value is always full. A touch reports the colour under
 * the finger to the listener; the old colour is marked on the ring.
 */
public class ColorPickerView extends View {

    /**
     * Told each colour the user picks on the wheel.
     */
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    /** Inner edge of the ring as a fraction of the outer radius. */
    private static final float INNER_FRACTION = 0.72f;

    private static final int[] HUES = new int[]{
            Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED
    };

    private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnColorChangedListener listener;
    private final float[] hsv = new float[]{0f, 0f, 1f};
    private float centerX;
    private float centerY;
    private float outerRadius;
    private float innerRadius;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        huePaint.setStyle(Paint.Style.STROKE);
        whitePaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setColor(Color.WHITE);
        markerFillPaint.setStyle(Paint.Style.FILL);
    }

    public void setListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the given colour on the wheel as the starting point; the listener is not told.
     */
    public void setOldColor(int color) {
        Color.colorToHSV(color, hsv);
        hsv[2] = 1f;
        invalidate();
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        outerRadius = Math.min(w, h) / 2f;
        innerRadius = outerRadius * INNER_FRACTION;
        float ringWidth = outerRadius - innerRadius;
        huePaint.setStrokeWidth(ringWidth);
        whitePaint.setStrokeWidth(ringWidth);
        huePaint.setShader(new SweepGradient(centerX, centerY, HUES, null));
        if (outerRadius > 0f) {
            // White at the inner edge fading to nothing at the outer edge: saturation grows outwards.
            whitePaint.setShader(new RadialGradient(centerX, centerY, outerRadius,
                    new int[]{Color.WHITE, Color.WHITE, 0x00FFFFFF},
                    new float[]{0f, INNER_FRACTION, 1f}, Shader.TileMode.CLAMP));
        }
        markerPaint.setStrokeWidth(Math.max(2f, ringWidth / 12f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (outerRadius <= 0f) {
            return;
        }
        float middle = (outerRadius + innerRadius) / 2f;
        canvas.drawCircle(centerX, centerY, middle, huePaint);
        canvas.drawCircle(centerX, centerY, middle, whitePaint);

        // Marker at the current colour's place on the ring.
        double angle = Math.toRadians(hsv[0]);
        float radius = innerRadius + hsv[1] * (outerRadius - innerRadius);
        float x = centerX + (float) (Math.cos(angle) * radius);
        float y = centerY + (float) (Math.sin(angle) * radius);
        float markerRadius = (outerRadius - innerRadius) / 4f;
        markerFillPaint.setColor(Color.HSVToColor(hsv));
        canvas.drawCircle(x, y, markerRadius, markerFillPaint);
        canvas.drawCircle(x, y, markerRadius, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float dx = event.getX() - centerX;
                float dy = event.getY() - centerY;
                // Touches inside the ring's hole are left to the views below.
                if (Math.sqrt(dx * dx + dy * dy) < innerRadius) {
                    return false;
                }
                pick(dx, dy);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP: {
                pick(event.getX() - centerX, event.getY() - centerY);
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    private void pick(float dx, float dy) {
        // SweepGradient starts at 3 o'clock and turns clockwise, as the y axis points down.
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (hue < 0f) {
            hue += 360f;
        }
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        float saturation = (distance - innerRadius) / (outerRadius - innerRadius);
        hsv[0] = hue;
        hsv[1] = Math.max(0f, Math.min(1f, saturation));
        hsv[2] = 1f;
        invalidate();
        if (listener != null) {
            listener.onColorChanged(Color.HSVToColor(hsv));
        }
    }
}
