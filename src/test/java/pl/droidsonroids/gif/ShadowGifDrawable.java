// Stands in for the GIF drawable's completion signal on this host, where its frames are never rendered while shown: each animation listener hears onAnimationCompleted once the set loops have had their duration.
package pl.droidsonroids.gif;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

@Implements(value = GifDrawable.class, isInAndroidSdk = false)
public class ShadowGifDrawable extends ShadowDrawable {
    @RealObject private GifDrawable gif;

    @Implementation
    protected void addAnimationListener(AnimationListener listener) {
        reflector(GifDrawableReflector.class, gif).addAnimationListener(listener);
        int loops = Math.max(gif.getLoopCount(), 1);
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onAnimationCompleted(loops - 1),
                (long) gif.getDuration() * loops);
    }

    @ForType(GifDrawable.class)
    interface GifDrawableReflector {
        @Direct
        void addAnimationListener(AnimationListener listener);
    }
}
