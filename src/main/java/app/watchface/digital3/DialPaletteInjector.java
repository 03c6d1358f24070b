package app.watchface.digital3;

import app.shader.ColorProgram;
import app.shader.ProgressRenderer;
import app.shader.RadialProgressProgram;
import app.watchface.WatchFaceInjector;
import d.b_2;
import e.a.a_2;

/**
 * Member injector for a Digital3Renderer.
 */
public final class DialPaletteInjector implements b_2 {

    public final a_2<ColorProgram> renderProvider;
    public final a_2<ProgressRenderer> dialProvider;
    public final a_2<RadialProgressProgram> textProvider;

    public DialPaletteInjector(a_2<ColorProgram> renderProvider, a_2<ProgressRenderer> dialProvider, a_2<RadialProgressProgram> textProvider)
   {
        this.renderProvider = renderProvider;
        this.dialProvider = dialProvider;
        this.textProvider = textProvider;
    }


    @Override
    public void a(Object raw)
   {
        // The cast comes before the null check, so an object of another type fails with
        // ClassCastException. null passes the cast and reaches the explicit check.
        Digital3Renderer instance = (Digital3Renderer) raw;
        if(instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        else
        {
            // This runs before this injector assigns its own fields.
            WatchFaceInjector.injectProvider(instance, renderProvider);

            // the provided value is not stored
            dialProvider.get();

            instance.texturedTintProgram = renderProvider.get();
            instance.radialProgressBarColorProgram = textProvider.get();
        }
    }
}
