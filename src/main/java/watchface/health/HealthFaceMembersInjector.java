/*
 * Fills a HealthFace's renderer fields from three providers. injectMembers passes the
 * color-program provider to WatchFaceInjector.injectProvider, then sets imageRenderer,
 * coloredImageRenderer and progressRenderer from one get call each. HealthFace.initialize calls it
 * before building any drawing resources.
 */
package watchface.health;

import app.shader.ColorProgram;
import app.shader.ImageRenderer;
import app.shader.ProgressRenderer;
import app.watchface.WatchFaceInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HealthFaceMembersInjector implements MembersInjector<HealthFace> {
    public final Provider<ColorProgram> rendererProvider;

    public final Provider<ImageRenderer> imageRendererProvider;

    public final Provider<ProgressRenderer> progressRendererProvider;

    public HealthFaceMembersInjector(Provider<ColorProgram> rendererProvider,
                                     Provider<ImageRenderer> imageRendererProvider,
                                     Provider<ProgressRenderer> progressRendererProvider) {
        this.rendererProvider = rendererProvider;
        this.imageRendererProvider = imageRendererProvider;
        this.progressRendererProvider = progressRendererProvider;
    }

    @Override
    public void injectMembers(HealthFace instance) {
        // A null face fails at once with a NullPointerException, before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        WatchFaceInjector.injectProvider(instance, rendererProvider);
        instance.imageRenderer = imageRendererProvider.get();
        instance.coloredImageRenderer = rendererProvider.get();
        instance.progressRenderer = progressRendererProvider.get();
    }
}
