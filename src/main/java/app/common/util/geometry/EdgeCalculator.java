package app.common.util.geometry;

import android.content.Context;
import android.graphics.RectF;

import app.complication.ComplicationImages;
import app.gl.AutoSizeTextSprite;

/**
 * Points of a rect given in 0..1 screen fractions, as GL coordinates (x in -2..2 to the right, y
 * in 2..-2 downward).
 */
public final class EdgeCalculator {
    private EdgeCalculator() {
    }

    /** The x at fraction f of the bounds' width, counted from origin. */
    public static float edgeX(RectF bounds, float f, float origin) {
        return ComplicationImages.mapToSignedRange(origin + bounds.width() * f);
    }

    /** The y at fraction f of the bounds' height, counted down from origin. */
    public static float edgeY(RectF bounds, float f, float origin) {
        return ComplicationImages.mapToSignedRangeInverse(origin + bounds.height() * f);
    }

    /** The vertical line inset from the left edge by the given distance. */
    public static float insetRightX(RectF bounds, float inset) {
        return ComplicationImages.mapToSignedRange(bounds.left + inset);
    }

    /** The vertical line inset from the right edge by the given distance. */
    public static float insetLeftX(RectF bounds, float inset) {
        return ComplicationImages.mapToSignedRange(bounds.right - inset);
    }

    /** The horizontal line inset from the top edge by the given distance. */
    public static float insetTopY(RectF bounds, float inset) {
        return ComplicationImages.mapToSignedRangeInverse(bounds.top + inset);
    }

    /** The horizontal line inset from the bottom edge by the given distance. */
    public static float insetBottomY(RectF bounds, float inset) {
        return ComplicationImages.mapToSignedRangeInverse(bounds.bottom - inset);
    }

    /**
     * Gives the previous sprite of a chain its bounds (centred at x, y, of the given size) and
     * returns the next sprite, in the given font.
     */
    public static AutoSizeTextSprite newSprite(float x, float y, float width, float height,
                                               AutoSizeTextSprite previous, Context context, String font) {
        previous.setBounds(ComplicationImages.makeRect(x, y, width, height));
        return new AutoSizeTextSprite(context, font);
    }
}
