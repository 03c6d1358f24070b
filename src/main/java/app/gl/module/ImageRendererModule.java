package app.gl.module;

import app.shader.ImageRenderer;
import dagger.internal.Factory;

/**
 * Makes a new ImageRenderer on each get(); components wrap it in DoubleCheck to share one.
 */
public enum ImageRendererModule implements Factory<ImageRenderer> {
    INSTANCE;

    @Override
    public ImageRenderer get() {
        return new ImageRenderer();
    }
}
