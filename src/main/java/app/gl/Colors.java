/*
 * Shared RGBA color arrays with components from 0 to 1, plus a helper that returns a new white
 * array with a chosen alpha. The constants are public mutable arrays, so writing into one changes
 * it for every user.
 */
package app.gl;

/**
 *
 * Stores common colors.
 */
public final class Colors {
    public static final float[] WHITE        = new float[] {1.0f, 1.0f, 1.0f, 1.0f};
    public static final float[] WHITE_HALF   = new float[] {1.0f, 1.0f, 1.0f, 0.5f};
    public static final float[] BLACK        = new float[] {0.0f, 0.0f, 0.0f, 1.0f};
    public static final float[] CLEAR;

    static {
        float[] blackHalf = new float[] {0.0f, 0.0f, 0.0f, 0.5f};
        float[] red = new float[] {1.0f, 0.0f, 0.0f, 1.0f};
        CLEAR = new float[] {0.0f, 0.0f, 0.0f, 0.0f};
    }

    public static float[] whiteWithAlpha(float alpha) {
        return new float[] {1.0f, 1.0f, 1.0f, alpha};
    }
}
