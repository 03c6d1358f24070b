package app.gl.module;

import app.shader.ProgressRenderer;
import dagger.internal.Factory;

/**
 * Makes a new ProgressRenderer on each get(); components wrap it in DoubleCheck to share one.
 */
public final class ProgressRendererModule implements Factory<ProgressRenderer> {

    public static ProgressRendererModule create() {
        return new ProgressRendererModule();
    }

    @Override
    public ProgressRenderer get() {
        return new ProgressRenderer();
    }
}
