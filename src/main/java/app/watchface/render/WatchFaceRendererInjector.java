/*
 * Dagger member injector for the WatchFaceRenderer singleton, which initialize calls through the
 * face component. It rejects a null target, passes renderProvider to
 * WatchFaceInjector.injectProvider, and then sets the renderer's color program and ring renderer
 * from the two providers.
 */
package app.watchface.render;

import app.shader.ColorProgram;
import app.shader.ProgressRenderer;
import app.watchface.WatchFaceInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Member injector for a {@link WatchFaceRenderer}.
 *
 */
public final class WatchFaceRendererInjector implements MembersInjector {

    public final Provider<ColorProgram> renderProvider;

    public final Provider<ProgressRenderer> dialProvider;

    public WatchFaceRendererInjector(Provider<ColorProgram> renderProvider, Provider<ProgressRenderer> dialProvider) {
        this.renderProvider = renderProvider;
        this.dialProvider = dialProvider;
    }

    @Override
    public void injectMembers(Object raw) {
        // The cast runs before the null check, so a target of another type fails with
        // ClassCastException.
        WatchFaceRenderer instance = (WatchFaceRenderer)raw;
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            WatchFaceInjector.injectProvider(instance, renderProvider);

            // This is a separate get() call from any use inside injectProvider. Whether the
            // instances match depends on the provider's scope.
            instance.renderer = renderProvider.get();
            // drawFrame uses this to draw the progress ring.
            instance.ringRenderer = dialProvider.get();
        }
    }
}
