/*
 * Dagger members injector that fills a ProgressRing's colour program, textured program and
 * progress renderer from three providers. ProgressRing's constructor calls injectMembers on
 * itself, so these fields are set once, as the ring is built.
 */
package app.complication.render;

import app.shader.ColorProgram;
import app.shader.ProgressRenderer;
import app.shader.TexturedShaderProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ProgressRingMembersInjector implements MembersInjector<ProgressRing> {
    public final Provider<ColorProgram> colorProgramProvider;
    public final Provider<TexturedShaderProgram> texturedProgramProvider;
    public final Provider<ProgressRenderer> progressRendererProvider;

    /**
     * The providers are stored with no null check, so a null provider fails only later, in
     * injectMembers.
     */
    public ProgressRingMembersInjector(Provider<ColorProgram> colorProgramProvider,
                                       Provider<TexturedShaderProgram> texturedProgramProvider,
                                       Provider<ProgressRenderer> progressRendererProvider) {
        this.colorProgramProvider = colorProgramProvider;
        this.texturedProgramProvider = texturedProgramProvider;
        this.progressRendererProvider = progressRendererProvider;
    }

    @Override
    public void injectMembers(ProgressRing instance) {
        // A null instance is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider's get() is called once per injection, in the order colour, textured,
        // progress renderer.
        instance.colorProgram = colorProgramProvider.get();
        instance.texturedProgram = texturedProgramProvider.get();
        instance.progressRenderer = progressRendererProvider.get();
    }

}
