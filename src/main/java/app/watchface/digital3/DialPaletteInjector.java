/*
 * Dagger member injector for a Digital3Renderer. injectMembers casts the target, rejects null, and
 * passes renderProvider to WatchFaceInjector.injectProvider. It then fills the renderer's two
 * shader-program fields from the providers. A value is requested from dialProvider, but it is not
 * kept.
 */
package app.watchface.digital3;

import app.shader.ColorProgram;
import app.shader.ProgressRenderer;
import app.shader.RadialProgressProgram;
import app.watchface.WatchFaceInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class DialPaletteInjector implements MembersInjector {

    public final Provider<ColorProgram> renderProvider;
    /**
     * Typed as ProgressRenderer. During injection a value is requested from it and then dropped.
     */
    public final Provider<ProgressRenderer> dialProvider;
    /**
     * Supplies the RadialProgressProgram that is stored in radialProgressBarColorProgram.
     */
    public final Provider<RadialProgressProgram> textProvider;

    public DialPaletteInjector(Provider<ColorProgram> renderProvider, Provider<ProgressRenderer> dialProvider, Provider<RadialProgressProgram> textProvider)
   {
        this.renderProvider = renderProvider;
        this.dialProvider = dialProvider;
        this.textProvider = textProvider;
    }


    @Override
    public void injectMembers(Object raw)
   {
        // The cast runs before the null check, so a target of another type fails with
        // ClassCastException. A null target passes the cast and reaches the explicit check.
        Digital3Renderer instance = (Digital3Renderer) raw;
        if(instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        else
        {
            WatchFaceInjector.injectProvider(instance, renderProvider);

            // the provided value is not stored
            dialProvider.get();

            // This is a separate get() call from whatever injectProvider does with the same
            // provider. Whether it yields the same instance depends on the provider's scope.
            instance.texturedTintProgram = renderProvider.get();
            instance.radialProgressBarColorProgram = textProvider.get();
        }
    }
}
