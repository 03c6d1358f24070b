/*
 * Supplies AnidigiFace with its shader objects. injectMembers rejects a null face with a
 * NullPointerException, passes rendererProvider to WatchFaceInjector.injectProvider, then sets
 * ballRenderer and progressRing from the two providers.
 */
package app.watchface.anidigi;

import app.watchface.WatchFaceInjector;
import app.shader.ColorProgram;
import app.shader.ProgressRenderer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnidigiFaceInjector implements MembersInjector<AnidigiFace>  {

    public final Provider<ColorProgram> rendererProvider;
    public final Provider<ProgressRenderer> progressRingProvider;

    @Override
    public void injectMembers(AnidigiFace instance) {
                if (instance == null) {
                throw new NullPointerException("Cannot inject members into a null reference");
                }
    WatchFaceInjector.injectProvider(instance, rendererProvider);
    // AnidigiFace.initialize calls this before any frame is drawn, so both renderers are present
    // when drawFrame needs them.
    instance.ballRenderer = rendererProvider.get();
    instance.progressRing = progressRingProvider.get();
    }

    public AnidigiFaceInjector(Provider<ColorProgram> rendererProvider, Provider<ProgressRenderer> progressRingProvider) {
        this.rendererProvider = rendererProvider;
        this.progressRingProvider = progressRingProvider;

    }
}
