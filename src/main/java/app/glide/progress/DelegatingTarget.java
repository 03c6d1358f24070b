/*
 * Wraps a Glide target and forwards every lifecycle, size and request call to it unchanged. A
 * subclass can then override only the callbacks it needs while the wrapped target still does the
 * display work. The wrapped target is fixed at construction and exposed as a public field.
 */
package app.glide.progress;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

/**
 * A {@link Target} that delegates every call to another {@link Target}.
 */
public class DelegatingTarget<Z> implements Target<Z> {

    public final Target<? super Z> target;

    public DelegatingTarget(Target<? super Z> target) {
        this.target = target;
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        target.getSize(cb);
    }

    @Override
    public void onStop() {
        target.onStop();
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        target.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        target.onLoadCleared(placeholder);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        target.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void onResourceReady(Z resource, com.bumptech.glide.request.animation.GlideAnimation<? super Z> glideAnimation) {
        // The raw cast is required because the wrapped target accepts some supertype of Z, and an
        // animation typed for Z-or-super does not match that target's own wildcard parameter
        // without it.
        target.onResourceReady(resource, (com.bumptech.glide.request.animation.GlideAnimation) glideAnimation);
    }

    @Override
    public com.bumptech.glide.request.Request getRequest() {
        return target.getRequest();
    }

    @Override
    public void setRequest(com.bumptech.glide.request.Request request) {
        target.setRequest(request);
    }

    @Override
    public void onStart() { target.onStart(); }

    @Override
    public void onDestroy() { target.onDestroy(); }

}
