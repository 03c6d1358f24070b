/*
 * A Dagger members injector that sets a TextRenderer's config by calling get on its provider once
 * per injectMembers call.
 */
package app.complication.render;

import app.shader.ColorProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TextRendererMembersInjector implements MembersInjector {

    public final Provider<ColorProgram> config;

    public TextRendererMembersInjector(Provider<ColorProgram> config) {
        this.config = config;
    }

    @Override
    public void injectMembers(Object instance) {
        // A null instance passes the cast and reaches the NullPointerException; any other type
        // fails the cast.
        TextRenderer thisTextRenderer = (TextRenderer)instance;
        if (thisTextRenderer == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            thisTextRenderer.config = this.config.get();
        }
    }

}
