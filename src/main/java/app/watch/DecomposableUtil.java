/*
 * Builds watch-face images. Icons are scaled by the screen's pixel width over a caller-given
 * density, from a file via DeviceUtils or from a resource. Text strips stack one string per row in
 * a single bitmap. The singleton INSTANCE holds a default colour and a lazily built list of
 * strings read through getStrings. createTextBitmap$default fills in defaults for the last four
 * options and forwards to createTextBitmap.
 */
package app.watch;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.text.TextPaint;
import android.util.Log;

import app.watchface.DeviceUtils;
import kotlin.LazyKt;

import java.util.ArrayList;

public final class DecomposableUtil {
    public static final kotlin.Lazy strings;
    public static String defaultColor;
    public static final DecomposableUtil INSTANCE;

    /**
     * A width or height of 0 or less falls back to the loaded bitmap's own size before scaling.
     */
    public final Icon createIconFromFile(Context context, String filePath, int width, int height, float density, int cycleStep) {
        Bitmap originBitmap = DeviceUtils.loadBitmap(context, filePath);
        if (width <= 0) {
            width = originBitmap.getWidth();
        }
        if (height <= 0) {
            height = originBitmap.getHeight();
        }
        Resources system = Resources.getSystem();

        int screenSize = system.getDisplayMetrics().widthPixels;

        // Scales by screen width over density: width 100 on a 390-pixel screen with density 454
        // gives about 85.9.
        float wT = (float)screenSize * (float)width / density;
        float hT = (float)screenSize * (float)height / density;
        // A cycleStep of 0 or less skips the rounding; with 4, 85.9 becomes 84.
        if (cycleStep > 0) {
            // Round the size down to a multiple of cycleStep
            wT = (float)cycleStep * (float)((int)Math.floor((double)(wT / (float)cycleStep)));
            hT = (float)cycleStep * (float)((int)Math.floor((double)(hT / (float)cycleStep)));
        }

        // destW and destH are only logged; the resize below floors wT and hT again.
        float destW = (float)Math.floor((double)wT);

        float destH = (float)Math.floor((double)hT);

        Log.i("DecomposableUtil", "createIconFromBitmap originW=" + width + " originH=" + height + " destW=" + destW + " destH=" + destH + " count=" + cycleStep);

        // A non-positive size returns null instead of an icon.
        if (!(wT <= 0.0f) && !(hT <= 0.0f)) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(originBitmap, (int)Math.floor((double)wT), (int)Math.floor((double)hT), false);
            return Icon.createWithBitmap(scaledBitmap);
        } else {
            return null;
        }
    }

    /**
     * Integer arithmetic truncates, so 390 * 100 / 454 gives 85. A density of 0 throws
     * ArithmeticException, and there is no cycleStep rounding or null result here.
     */
    public final Icon createIconFromResource(Context context, int iconResource, int density) {
        Bitmap originalBitmap = BitmapFactory.decodeResource(context.getResources(), iconResource);
        Resources system = Resources.getSystem();

        int screenSize = system.getDisplayMetrics().widthPixels;

        Log.i("DecomposableUtil", "createIconWithResource screenSize=" + screenSize + " originW=" + originalBitmap.getWidth());

        int width = screenSize * originalBitmap.getWidth() / density;
        int height = screenSize * originalBitmap.getHeight() / density;
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, width, height, false);
        Icon icon = Icon.createWithBitmap(scaledBitmap);

        return icon;
    }

    /**
     * height is rounded down to a multiple of the row count and split into equal rows: height 100,
     * three strings and spacing 3 give totalHeight 99, fontHeight 30 and baselines 30, 63 and 96.
     * An empty list gives totalHeight 0, which Bitmap.createBitmap rejects.
     */
    public final Bitmap createTextBitmap(Context context, int width, int height, String colorText, float spacingText, ArrayList<String> listChar, String pathFont, boolean stroke, Paint.Align align, float letterSpacing, boolean alphaTransparent) {
        int charCount = listChar.size();
        int totalHeight = (int)Math.floor(height / (float)charCount) * charCount;
        float fontHeight = ((float)totalHeight - (float)charCount * spacingText) / (float)charCount;
        TextPaint paint = new TextPaint();
        paint.setTextAlign(align);
        paint.setAntiAlias(false);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        paint.setColor(Color.parseColor(colorText));
        paint.setSubpixelText(false);
        paint.setTextSize(fontHeight);
        paint.setShader(null);
        // The font is loaded from assets on every call, not through TypefaceCache, and a missing
        // asset makes createFromAsset throw.
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), pathFont));
        paint.setStyle(stroke ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setLetterSpacing(letterSpacing);

        // With alphaTransparent true the bitmap is RGB_565 with no alpha channel and gets a black
        // fill below. With false it is ARGB_8888 and starts fully transparent.
        Bitmap.Config conf = !alphaTransparent ? Bitmap.Config.ARGB_8888:Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width,totalHeight, conf);
        Canvas canvas = new Canvas(bitmap);

        if (alphaTransparent) {
            // Draw background color

            Paint bgPaint = new Paint();
            bgPaint.setAntiAlias(false);
            bgPaint.setColor(Color.BLACK);

            Rect rect = new Rect(0, 0, width, totalHeight);

            canvas.drawRect(rect, bgPaint);
        }

        for (int i = 0; i < charCount; i++) {
            float x;
            String text;
            // The x anchor follows the paint's alignment: the canvas centre for CENTER, the left
            // edge for LEFT, and the right edge otherwise.
            switch(align) {
                case CENTER:
                    text = listChar.get(i);
                    x = (float)canvas.getWidth()/(float)2;
                    break;
                case LEFT:
                    text = listChar.get(i);
                    x = 0.0f;
                    break;
                default:
                    text = listChar.get(i);
                    x = (float)canvas.getWidth();
            }

            // Row i's baseline sits below i+1 font heights and i spacings.
            canvas.drawText(text, x, ((float)i + 1f) * fontHeight + (float)i * spacingText, paint);
        }

        return bitmap;
    }

    // Applies the default values for the parameters whose bits are set in mask
    public static Bitmap createTextBitmap$default(DecomposableUtil util, Context context, int width, int height, String colorText, float spacingText, ArrayList listChar, String pathFont, boolean stroke, Paint.Align align, float letterSpacing, boolean alphaTransparent, int mask) {
        // Bit 1 << n stands for parameter n, counting context as 0, so stroke (7) is 128 and
        // alphaTransparent (10) is 1024; other bits are ignored.
        if ((mask & 128) != 0) {
            stroke = false;
        }

        if ((mask & 256) != 0) {
            align = Paint.Align.CENTER;
        }

        if ((mask & 512) != 0) {
            letterSpacing = 0.0f;
        }

        if ((mask & 1024) != 0) {
            alphaTransparent = false;
        }

        return util.createTextBitmap(context, width, height, colorText, spacingText, listChar, pathFont, stroke, align, letterSpacing, alphaTransparent);
    }

    public final ArrayList<String> getStrings() {
        // The lazy runs DecomposableLambdas.strings on the first call and returns the same list
        // afterwards; the cast is unchecked.
        return (ArrayList<String>) strings.getValue();
    }

    public final String getDefaultColor() {
        return defaultColor;
    }

    static {
        defaultColor = "#ffffff";
        DecomposableUtil instance = new DecomposableUtil();
        INSTANCE = instance;
        strings = LazyKt.lazy(DecomposableLambdas.strings);

        LazyKt.lazy(DecomposableLambdas.unit);
        LazyKt.lazy(DecomposableLambdas.trait);
        defaultColor = "#ffffff";
    }
}
