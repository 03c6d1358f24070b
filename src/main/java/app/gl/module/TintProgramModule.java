package app.gl.module;

import app.shader.TintProgram;
import dagger.internal.Factory;

/**
 * Makes a new TintProgram on each get(); components wrap it in DoubleCheck to share one.
 */
public enum TintProgramModule implements Factory<TintProgram> {
    INSTANCE;

    @Override
    public TintProgram get() {
        return new TintProgram();
    }
}
