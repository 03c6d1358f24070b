package app.gl.module;

import app.shader.ColorProgram;
import dagger.internal.Factory;

/**
 * Makes a new ColorProgram on each get(); components wrap it in DoubleCheck to share one.
 */
public enum ColorProgramModule implements Factory<ColorProgram> {
    INSTANCE;

    @Override
    public ColorProgram get() {
        return new ColorProgram();
    }
}
