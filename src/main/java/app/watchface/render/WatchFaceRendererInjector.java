package app.watchface.render;

import app.shader.ColorProgram;
import app.shader.ProgressRenderer;
import app.watchface.WatchFaceInjector;
import d.b_2;
import e.a.a_2;

/**
 * Member injector for a {@link WatchFaceRenderer}.
 *
 */
public final class WatchFaceRendererInjector implements b_2 {

    public final a_2<ColorProgram> renderProvider;

    public final a_2<ProgressRenderer> dialProvider;

    public WatchFaceRendererInjector(a_2<ColorProgram> renderProvider, a_2<ProgressRenderer> dialProvider) {
        this.renderProvider = renderProvider;
        this.dialProvider = dialProvider;
    }

    @Override
    public void a(Object raw) {
        // The cast comes before the null check, so an object of another type fails with
        // ClassCastException.
        WatchFaceRenderer instance = (WatchFaceRenderer)raw;
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // This runs before renderer and ringRenderer are assigned, and drawFrame needs both.
            WatchFaceInjector.injectProvider(instance, renderProvider);

            instance.renderer = renderProvider.get();
            instance.ringRenderer = dialProvider.get();
        }
    }
}
