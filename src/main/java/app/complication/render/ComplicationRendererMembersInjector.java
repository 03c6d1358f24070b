/*
 * A Dagger members injector that sets a ComplicationRenderer's iconSource and iconConfig. It calls
 * get on the matching provider for each field on every injectMembers call.
 */
package app.complication.render;

import app.shader.ImageRenderer;
import app.shader.MultiBlendProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ComplicationRendererMembersInjector implements MembersInjector {
    public final Provider<MultiBlendProgram> iconConfigProvider;
    public final Provider<ImageRenderer> iconSourceProvider;

    public ComplicationRendererMembersInjector(Provider<ImageRenderer> iconSourceProvider, Provider<MultiBlendProgram> iconConfigProvider) {
        this.iconSourceProvider = iconSourceProvider;
        this.iconConfigProvider = iconConfigProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // Any other type fails this cast with ClassCastException. A null instance passes the cast
        // and ends in the NullPointerException below.
        ComplicationRenderer thisComplicationRenderer = (ComplicationRenderer) instance;
        if (thisComplicationRenderer != null) {
            thisComplicationRenderer.iconSource = this.iconSourceProvider.get();
            thisComplicationRenderer.iconConfig = this.iconConfigProvider.get();
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }
}
