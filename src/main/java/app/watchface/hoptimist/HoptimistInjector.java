/*
 * Fills a HoptimistFaceRenderer's injected fields from two providers. It first hands the
 * ColorProgram provider to the shared WatchFaceInjector, then takes one instance from each
 * provider for the two program fields.
 */
package app.watchface.hoptimist;

import app.shader.ColorProgram;
import app.shader.ImageRenderer;
import app.watchface.WatchFaceInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HoptimistInjector implements MembersInjector<HoptimistFaceRenderer> {

    @Override
    public void injectMembers(HoptimistFaceRenderer instance) {

        // A null target fails here, before the shared injector or either provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Runs before the direct assignments, so the shared injection happens before these two
        // fields are set.
        WatchFaceInjector.injectProvider(instance, rendererProvider);
        instance.texturedTintProgram = rendererProvider.get();
        instance.texturedProgram = styleProvider.get();
    }

    public HoptimistInjector(Provider<ColorProgram> rendererProvider, Provider<ImageRenderer> styleProvider) {
        this.rendererProvider = rendererProvider;
        this.styleProvider = styleProvider;
    }

    public final Provider<ColorProgram> rendererProvider;
    public final Provider<ImageRenderer> styleProvider;
}
