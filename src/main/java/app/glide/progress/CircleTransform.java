/*
 * Cuts the largest centered square out of the source bitmap and paints it as an anti-aliased
 * circle onto a square ARGB_8888 bitmap. That bitmap comes from Glide's pool when one is available
 * and is created otherwise. The requested output width and height are not used: the result's side
 * equals the source's shorter side.
 */
package app.glide.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Crops a bitmap to a centered square and draws it as a circle.
 */
public class CircleTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    private final static String ID = CircleTransform.class.getName();

    public CircleTransform(Context context) {
        super(context);
    }

    @Override
    public Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }

        // The offsets center the square, so a 400x300 source gives size 300, x 50 and y 0, which
        // drops 50 pixels from the left and right edges.
        final int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        final int x = (toTransform.getWidth() - size) / 2;
        final int y = (toTransform.getHeight() - size) / 2;
        final Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

        Bitmap result = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The radius is half the side, so a 300-pixel square gives a circle centered at (150,150)
        // that touches all four edges.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        return result;
    }

    @Override
    public String getId() {
        return ID;
    }
}
