package app.glide.progress;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.Target;

import app.social.photo.callback.SocialPhotoProgressTarget;
import com.solrerio.wearables.common.complication.provider.social.SocialPhotoDownloadActivity;
import com.solrerio.wearables.common.helper.glide.OkHttpProgressGlideModule;

/**
 * A {@link DelegatingTarget} that registers itself for download progress of its
 * model while loading.
 *
 * The {@link ProgressTarget} stops listening once the load fails, is cleared
 * or the resource is ready.
 */
public abstract class ProgressTarget<Model, Z> extends DelegatingTarget<Z> implements OkHttpProgressGlideModule.ProgressUpdateListener {

    /**
     * Starts true, so updates that arrive before the load starts are dropped.
     */
    public boolean ignoreProgress = true;
    public Model model = null;

    public ProgressTarget(Target<Z> target) {
        super(target);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        cancel();
        super.onLoadFailed(e, errorDrawable);
    }

    /**
     * Load start. model must already be set, because it forms the registry key; a null model
     * registers under "null".
     */
    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        String key = modelKey(model);
        OkHttpProgressGlideModule.DispatchingProgressListener.LISTENERS.put(key,this);

        this.ignoreProgress = false;

        // when started, make the progress to 0.
        onProgress(0,Long.MAX_VALUE);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        cancel();
        super.onLoadCleared(placeholder);
    }

    /**
     * Resource ready. As on failure and clear, listening stops before the wrapped target is told.
     */
    @Override
    public void onResourceReady(Z resource, com.bumptech.glide.request.animation.GlideAnimation<? super Z> glideAnimation) {
        cancel();
        super.onResourceReady(resource, glideAnimation);
    }

    /**
     * Shows the download progress. Ignored while not listening, while the total
     * is unknown and once the download is complete.
     *
     * @param progress Bytes read so far.
     * @param total Bytes total count.
     */
    public void onProgress(long progress, long total) {
        if (ignoreProgress)
            return;

        // A Long.MAX_VALUE total means the total is unknown. Progress equal to total, including 0
        // of 0, means the download is complete.
        if (total == Long.MAX_VALUE || progress == total)
            return;

        // This only works when the instance is a SocialPhotoProgressTarget.
        SocialPhotoProgressTarget photoTarget = (SocialPhotoProgressTarget) this;
        SocialPhotoDownloadActivity.getProgressView(photoTarget.host.activity).showIndeterminateProgress(false);
        // For example, 512 of 2048 bytes sets 0.25.
        SocialPhotoDownloadActivity.getProgressView(photoTarget.host.activity).setProgress((float) progress / total);
    }

    /**
     * Cancel to listen for progress notifications.
     */
    public final void cancel() {
        this.ignoreProgress = true;
        // The key is taken before model is cleared. After cancel, model must be set again before
        // the next start.
        String key = modelKey(model);
        OkHttpProgressGlideModule.DispatchingProgressListener.LISTENERS.remove(key);
        OkHttpProgressGlideModule.DispatchingProgressListener.PROGRESSES.remove(key);
        model = null;
    }

    /**
     * Get key for the model.
     */
    public String modelKey(Model model) {
        return String.valueOf(model);
    }
}
