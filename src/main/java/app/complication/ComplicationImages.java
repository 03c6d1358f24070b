/*
 * Static helpers that prepare images and sizes for complications: they rescale, crop, round and
 * rasterize bitmaps, classify a bitmap as dark from its mean luminance, and turn an Icon into a
 * textured Model through TextureFactory. fromIcon chains loadDrawable, toBitmap and
 * TextureFactory.fromBitmap, while fillAspectSize and its two getters size such a Model's first
 * texture to fit a square box. The getters share the public static scratchScale buffer, so each
 * call overwrites the result of the previous one. The rectangle helpers build or fill a RectF
 * centred on a point.
 */
package app.complication;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

import app.gl.Model;
import app.gl.Texture;
import app.gl.TextureFactory;

import app.core.AppContext;

public final class ComplicationImages {

    // Maps [0, 1] onto [-2, 2]
    public static float mapToSignedRange(float f) {
        return AppContext.mapRange(f, 0, 1, -2, 2);
    }

    // Maps [0, 1] onto [2, -2]
    public static float mapToSignedRangeInverse(float f) {
        return AppContext.mapRange(f, 0, 1, 2, -2);
    }

    /**
     * Returns one of two fixed provider components; the flag only chooses which package and
     * service class are named, and nothing here checks that either is installed.
     */
    public static ComponentName weatherProviderComponent(boolean amber) {
        if (amber) {
            return new ComponentName("com.amberweather.watch",
                    "com.amberweather.watch.complication.TempComplicationProviderService");
        } else {
            return new ComponentName("com.google.android.wearable.app",
                    "com.google.android.clockwork.home.weather.WeatherProviderService");
        }
    }

    /**
     * Scales uniformly so the shorter side becomes size and the longer side keeps the aspect
     * ratio, truncated by the int cast; for a 200x100 source and size 50 the ratio is 0.5, giving
     * 100x50. The last argument true turns on filtering.
     */
    public static Bitmap scaleToSize(Bitmap source, int size) {
        final float ratio = size / (float) Math.min(source.getWidth(), source.getHeight());
        return Bitmap.createScaledBitmap(source,
                (int) (source.getWidth() * ratio),
                (int) (source.getHeight() * ratio),
                true);
    }

    /**
     * Cuts a centred square whose side is the shorter dimension: a 300x200 bitmap gives x offset
     * 150 - 100 = 50 and a 200x200 crop, while a square input yields offset 0 and its full area.
     */
    public static Bitmap cropToSquare(Bitmap b) {
        if (b.getWidth() >= b.getHeight()) {

            return Bitmap.createBitmap(
                    b,
                    b.getWidth() / 2 - b.getHeight() / 2,
                    0,
                    b.getHeight(),
                    b.getHeight()
            );

        } else {

            return Bitmap.createBitmap(
                    b,
                    0,
                    b.getHeight() / 2 - b.getWidth() / 2,
                    b.getWidth(),
                    b.getWidth()
            );
        }
    }

    /**
     * Draws an opaque circle into a transparent ARGB_8888 bitmap of the same size, then draws the
     * source over it so only pixels inside the circle survive. The radius comes from the width
     * alone, so a non-square input is clipped to a circle sized by its width.
     */
    public static Bitmap toCircle(Bitmap b) {
        Bitmap output = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, b.getWidth(), b.getHeight());

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawCircle(b.getWidth() / 2, b.getHeight() / 2,
                b.getWidth() / 2, paint);
        // SRC_IN is set only after the circle is drawn, so the circle becomes the destination mask
        // for the bitmap drawn next.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(b, rect, rect, paint);
        return output;
    }

    /**
     * Reads every pixel and ignores alpha, so the cost grows with the pixel count.
     */
    public static boolean isDark(Bitmap b) {
        boolean out = false;
        int numPixels = b.getHeight() * b.getWidth();
        // Long sums keep large images from overflowing, since each pixel adds up to 255 per
        // channel.
        long red = 0;
        long green = 0;
        long blue = 0;
        for (int i = 0; i < b.getHeight(); i++) {
            for (int j = 0; j < b.getWidth(); j++) {
                int color = b.getPixel(j, i);
                red += Color.red(color);
                green += Color.green(color);
                blue += Color.blue(color);
            }
        }
        // Each average is floored by the long division before scaling to [0, 1]; a bitmap with
        // zero pixels makes numPixels 0, and this division then throws ArithmeticException.
        float[] c = new float[]{
                (float) ((red / numPixels) / 255.0f),
                (float) ((green / numPixels) / 255.0f),
                (float) ((blue / numPixels) / 255.0f),
                1.0f};

        // Weighted luminance of the average colour; the image counts as dark when this falls below
        // the fixed threshold.
        double lum = 0.299f * c[0] + 0.587f * c[1] + 0.114f * c[2];

        out = lum < 0.5882353f;
        return out;
    }

    /**
     * Reuses a BitmapDrawable's bitmap when it has one; otherwise it rasterizes the drawable onto
     * a new ARGB_8888 bitmap of its intrinsic size.
     */
    public static Bitmap toBitmap(Drawable d) {
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            return ((BitmapDrawable) d).getBitmap();
        }
        Bitmap bitmap;
        // A null drawable, or one that reports an intrinsic width or height of zero or less, gets
        // the 1x1 bitmap.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            // Single color bitmap will be created of 1x1 pixel
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap =
                    Bitmap.createBitmap(
                            d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        if (d != null) {
            // Bounds must match the canvas because a drawable paints only inside its bounds; a
            // null drawable leaves the bitmap fully transparent.
            d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            d.draw(canvas);
        }
        return bitmap;
    }

    /**
     * A null rect is ignored. For x = 10, y = 20, width 4 and height 6 the rect becomes left 8,
     * top 17, right 12, bottom 23.
     */
    public static void setCenteredRect(RectF rect, float x, float y, float width, float height) {
        if (rect == null) {
            return;
        }
        rect.set(x - width / 2, y - height / 2,
                x + width / 2, y + height / 2);
    }

    /**
     * A null icon yields null; if the icon's drawable loads as null, toBitmap still supplies a 1x1
     * bitmap, so a Model is still built.
     */
    public static Model fromIcon(Icon icon, Context context) {
        if (icon == null) return null;
        return TextureFactory.fromBitmap(toBitmap(icon.loadDrawable(context)));
    }

    /**
     * Shared output buffer of getScaledWidth and getScaledHeight; every call to either overwrites
     * both entries, so callers should read it before the next call.
     */
    public static final float[] scratchScale = new float[]{0, 0};

    // Fits the model's texture aspect ratio into a box of 4 * complicationSizeX
    public static void fillAspectSize(float[] scaleDest, Model model, float complicationSizeX) {
        // A null model leaves both sizes at 0.
        float scaleX = 0;
        float scaleY = 0;
        if (model != null) {
            // Only the diffuse texture of the first mesh in the first group sets the aspect ratio.
            Texture tex = model.getGroup(0).getMesh(0).textures.diffuseMap;
            float w = tex.width;
            float h = tex.height;
            // The longer texture side gets 4 * complicationSizeX: a 200x100 texture with size 0.5
            // gives scaleX 2 and scaleY 100 * 2 / 200 = 1. A square texture takes this branch.
            if (w >= h) {
                scaleX = 4 * complicationSizeX;
                scaleY = h * scaleX / w;
            } else {
                scaleY = 4 * complicationSizeX;
                scaleX = w * scaleY / h;
            }
        }
        scaleDest[0] = scaleX;
        scaleDest[1] = scaleY;
    }

    /**
     * Runs the full aspect computation and returns only the x component; calling getScaledHeight
     * as well computes it again.
     */
    public static float getScaledWidth(Model model, float complicationSizeX) {
        fillAspectSize(scratchScale, model, complicationSizeX);
        return scratchScale[0];
    }

    public static float getScaledHeight(Model model, float complicationSizeX) {
        fillAspectSize(scratchScale, model, complicationSizeX);
        return scratchScale[1];
    }

    /**
     * Allocates a fresh RectF centred on (x, y) rather than filling one passed in.
     */
    public static RectF makeRect(float x, float y, float width, float height) {
        RectF out = new RectF();
        setCenteredRect(out, x, y, width, height);
        return out;
    }
}
