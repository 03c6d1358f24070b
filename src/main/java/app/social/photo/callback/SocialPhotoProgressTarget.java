package app.social.photo.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.solrerio.wearables.sk.R;

import app.glide.progress.ProgressTarget;
import app.wear.common.complication.provider.social.callback.ThumbnailLoadListener;

/**
 * The full-size download of the chosen photo: its progress shows on the download screen's ring
 * (through {@link ProgressTarget#onProgress}), and the finished bitmap goes to the screen's
 * applyBitmap. A failed download shows the connection error.
 */
public class SocialPhotoProgressTarget extends ProgressTarget<String, Bitmap> {

    /** The listener that started this download; its activity is the download screen. */
    public final ThumbnailLoadListener host;

    public SocialPhotoProgressTarget(ThumbnailLoadListener host) {
        super(new OriginalSizeTarget());
        this.host = host;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        super.onResourceReady(resource, glideAnimation);
        host.activity.applyBitmap(resource);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        host.activity.launchOnboarding(R.string.error_unable_to_connect);
    }

    /** Asks for the photo at its own size; the screen scales it. */
    static final class OriginalSizeTarget extends SimpleTarget<Bitmap> {
        OriginalSizeTarget() {
            super(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        }
    }
}
