/*
 * Dagger members injector for DanishStarFaceRenderer. It passes the ColorProgram provider to
 * WatchFaceInjector, then fills the renderer's tint and multiply-blend programs from their
 * providers.
 */
package app.style;

import app.shader.ColorProgram;
import app.shader.ImageRenderer;
import app.shader.MultiBlendProgram;
import app.watchface.WatchFaceInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StyleInjector implements MembersInjector<DanishStarFaceRenderer> {
    public final Provider<ColorProgram> elementProvider;
    public final Provider<MultiBlendProgram> catalogProvider;
    public final Provider<ImageRenderer> renderProvider;

    @Override
    public void injectMembers(DanishStarFaceRenderer faceRenderer) {
        // The null check runs before any provider is touched, so a null renderer fails before any
        // program is requested.
        if (faceRenderer == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        WatchFaceInjector.injectProvider(faceRenderer, elementProvider);
        // The same provider is used twice, once for WatchFaceInjector and again here for the tint
        // program; whether both uses get the same instance depends on the provider's binding.
        faceRenderer.texturedTintProgram = elementProvider.get();
        faceRenderer.multiplyBlendProgram = catalogProvider.get();
        ImageRenderer imageRenderer = renderProvider.get();
    }

    public StyleInjector(Provider<ColorProgram> elementProvider, Provider<MultiBlendProgram> catalogProvider,
                         Provider<ImageRenderer> renderProvider) {
        this.elementProvider = elementProvider;
        this.catalogProvider = catalogProvider;
        this.renderProvider = renderProvider;
    }
}
