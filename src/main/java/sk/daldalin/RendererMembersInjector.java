/*
 * Fills a DaldalinRenderer's three shader fields from the providers given to the constructor.
 * drawFrame needs all three to be set before it runs.
 */
package sk.daldalin;

import app.shader.TintProgram;
import app.shader.ColorProgram;
import app.shader.ImageRenderer;
import app.shader.ProgressRenderer;
import app.watchface.WatchFaceInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RendererMembersInjector implements MembersInjector<DaldalinRenderer> {
    public final Provider<ColorProgram> meshRendererProvider;
    public final Provider<ImageRenderer> helperProvider;
    public final Provider<ProgressRenderer> arcRendererProvider;

    public final Provider<TintProgram> spriteRendererProvider;

    public RendererMembersInjector(Provider<ColorProgram> meshRendererProvider,Provider<ImageRenderer> helperProvider, Provider<ProgressRenderer> arcRendererProvider, Provider<TintProgram> spriteRendererProvider) {
        this.meshRendererProvider = meshRendererProvider;
        this.helperProvider = helperProvider;
        this.arcRendererProvider = arcRendererProvider;
        this.spriteRendererProvider = spriteRendererProvider;
    }

    @Override
    public final void injectMembers(DaldalinRenderer instance) {
        // A null target fails at once with NullPointerException, before any provider is called.
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base-class hook receives the mesh provider first; then each provider's get result is
        // stored on the instance.
        WatchFaceInjector.injectProvider(instance, meshRendererProvider);
        helperProvider.get();
        instance.meshRenderer = meshRendererProvider.get();
        instance.arcRenderer = arcRendererProvider.get();
        // The sprite provider's program becomes animatedProgram, which draws the spinning index.
        instance.animatedProgram = spriteRendererProvider.get();

    }
}
