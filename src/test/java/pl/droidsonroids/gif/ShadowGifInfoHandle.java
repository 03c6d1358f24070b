// Stands in for android-gif-drawable's native GIF decoder (no native library on this host): reads size, frame delays and loop count from the GIF's blocks, steps one frame per render and counts loops; draws no pixels.
package pl.droidsonroids.gif;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    private int width, height, loopCount, frame = -1, loop;
    private final List<Integer> delays = new ArrayList<>();
    private boolean recycled;

    /** The native library is not loaded. */
    @Implementation
    protected static void __staticInitializer__() { }

    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Left open: closing it here needs java.io opened to Robolectric's descriptor interceptor.
        InputStream in = afd.createInputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        byte[] b = bytes.toByteArray();
        width = u16(b, 6);
        height = u16(b, 8);
        int p = 13 + ((b[10] & 0x80) != 0 ? 3 << ((b[10] & 7) + 1) : 0), delay = 0;
        while (p < b.length && b[p] != 0x3B) {
            if (b[p] == 0x21) {            // extension: graphic control (frame delay) or NETSCAPE loop count
                if ((b[p + 1] & 0xFF) == 0xF9) delay = u16(b, p + 4) * 10;
                if ((b[p + 1] & 0xFF) == 0xFF && new String(b, p + 3, 8).equals("NETSCAPE")) loopCount = u16(b, p + 16);
                p = skipSubBlocks(b, p + 2);
            } else {                       // image: descriptor, local colour table, LZW size, data
                int packed = b[p + 9];
                p += 10 + ((packed & 0x80) != 0 ? 3 << ((packed & 7) + 1) : 0) + 1;
                p = skipSubBlocks(b, p);
                delays.add(delay);
                delay = 0;
            }
        }
    }

    private static int u16(byte[] b, int i) {
        return (b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8;
    }

    private static int skipSubBlocks(byte[] b, int p) {
        while (b[p] != 0) p += (b[p] & 0xFF) + 1;
        return p + 1;
    }

    /** Steps to the next frame and returns its delay; -1 once the set number of loops has played. */
    @Implementation
    protected long renderFrame(Bitmap frameBuffer) {
        if (isAnimationCompleted()) return -1;
        frame = (frame + 1) % delays.size();
        if (frame == delays.size() - 1) loop++;
        return delays.get(frame);
    }

    @Implementation protected int getWidth() { return width; }
    @Implementation protected int getHeight() { return height; }
    @Implementation protected int getNumberOfFrames() { return delays.size(); }
    @Implementation protected int getCurrentFrameIndex() { return frame; }
    @Implementation protected int getCurrentLoop() { return loop; }
    @Implementation protected int getLoopCount() { return loopCount; }
    @Implementation protected void setLoopCount(int loopCount) { this.loopCount = loopCount; }
    @Implementation protected boolean isAnimationCompleted() { return loopCount != 0 && loop >= loopCount; }
    @Implementation protected boolean isRecycled() { return recycled; }
    @Implementation protected void recycle() { recycled = true; }

    @Implementation
    protected int getDuration() {
        int sum = 0;
        for (int d : delays) sum += d;
        return sum;
    }
}
