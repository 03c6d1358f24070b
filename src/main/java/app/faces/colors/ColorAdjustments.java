/*
 * Static helpers that change the brightness or saturation of an RGBA float color by going through
 * HSV, or copy a color with a new alpha.
 */
package app.faces.colors;

import android.graphics.Color;

import app.core.AppContext;

public final class ColorAdjustments {
  public static final float[] adjustBrightness(float[] rgba, float brightness) {
    float[] colorHSB = new float[3];
    // Channels are scaled to 0 to 255 and truncated, so 0.5 becomes 127. The input alpha is not
    // passed in.
    Color.RGBToHSV((int) (rgba[0] * 255), (int) (rgba[1] * 255), (int) (rgba[2] * 255), colorHSB);
    // The shift is additive and may be negative. For example, a value of 0.9 plus 0.3 gives 1.2,
    // which the clamp cuts to 1.0.
    colorHSB[2] += brightness;
    colorHSB[2] = AppContext.clamp(colorHSB[2], 0.0f, 1.0f);
    // HSVToColor with no alpha argument yields an opaque packed color, which is then split back
    // into floats.
    float[] adjusted = AppContext.convertColorToRgba(Color.HSVToColor(colorHSB));
    return adjusted;
  }

  public static final float[] adjustSaturation(float[] rgba, float saturation) {
    float[] colorHSB = new float[3];
    Color.RGBToHSV((int) (rgba[0] * 255), (int) (rgba[1] * 255), (int) (rgba[2] * 255), colorHSB);
    colorHSB[1] += saturation;
    colorHSB[1] = AppContext.clamp(colorHSB[1], 0.0f, 1.0f);
    float[] adjusted = AppContext.convertColorToRgba(Color.HSVToColor(colorHSB));
    return adjusted;
  }

  public static final float[] withAlpha(float[] colorRgba, float newAlpha) {
    // Clones first, so the caller's array keeps its old alpha. The array must have at least four
    // elements.
    float[] rgba = (float[]) colorRgba.clone();
    rgba[3] = newAlpha;
    return rgba;
  }
}
