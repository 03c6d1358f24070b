package app.glide.progress;

import android.graphics.drawable.Drawable;

import c.c.a.i.b.h_2;
import c.c.a.i.b.j_2;

/**
 * A {@link j_2} that delegates every call to another {@link j_2}.
 */
public class DelegatingTarget<Z> implements j_2<Z> {

    /**
     * Every call is forwarded here unchanged. Subclasses that override a call must call super so
     * the wrapped target still sees the event.
     */
    public final j_2<? super Z> target;

    public DelegatingTarget(j_2<? super Z> target) {
        this.target = target;
    }

    @Override
    public void a(h_2 cb) {
        target.a(cb);
    }

    @Override
    public void a() {
        target.a();
    }

    @Override
    public void a(Drawable placeholder) {
        target.a(placeholder);
    }

    @Override
    public void b(Drawable placeholder) {
        target.b(placeholder);
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        target.a(e, errorDrawable);
    }

    @Override
    public void a(Z resource, c.c.a.i.a.c_2<? super Z> glideAnimation) {
        target.a(resource, glideAnimation);
    }

    /**
     * The request is stored on and read from the wrapped target, not kept on this object.
     */
    @Override
    public c.c.a.i.c_2 getRequest() {
        return target.getRequest();
    }

    @Override
    public void a(c.c.a.i.c_2 request) {
        target.a(request);
    }

    @Override
    public void onStart() { target.onStart(); }

    @Override
    public void onDestroy() { target.onDestroy(); }

}
