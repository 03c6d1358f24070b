/*
 * Injects the ItsAboutTime watch face's renderers. The ColorProgram provider is first passed to
 * the shared WatchFaceInjector, and then one instance is taken from each of the image, shape and
 * progress providers. The constructor only stores the providers; nothing is requested from them
 * until injectMembers runs.
 */
package app.watchface.itsabouttime;

import app.shader.ColorProgram;
import app.shader.ImageRenderer;
import app.shader.ProgressRenderer;
import app.watchface.WatchFaceInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ItsAboutTimeInjector implements MembersInjector<ItsAboutTimeWatchface> {

    @Override
    public void injectMembers(ItsAboutTimeWatchface instance) {

        // A null target fails here, before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // shapeRendererProvider is used twice: it is given to the shared injector and also
        // supplies shapeRenderer below.
        WatchFaceInjector.injectProvider(instance, shapeRendererProvider);
        instance.imageRenderer = imageRendererProvider.get();
        instance.shapeRenderer = shapeRendererProvider.get();
        instance.progressRenderer = progressRendererProvider.get();
    }

    public ItsAboutTimeInjector(Provider<ColorProgram> shapeRendererProvider, Provider<ImageRenderer> imageRendererProvider, Provider<ProgressRenderer> progressRendererProvider) {

        this.shapeRendererProvider = shapeRendererProvider;
        this.imageRendererProvider = imageRendererProvider;
        this.progressRendererProvider = progressRendererProvider;
    }

    public final Provider<ColorProgram> shapeRendererProvider;
    public final Provider<ImageRenderer> imageRendererProvider;
    public final Provider<ProgressRenderer> progressRendererProvider;

}
