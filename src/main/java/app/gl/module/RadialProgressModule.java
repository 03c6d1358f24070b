package app.gl.module;

import app.shader.RadialProgressProgram;
import dagger.internal.Factory;

/**
 * Makes a new RadialProgressProgram on each get(); components wrap it in DoubleCheck to share one.
 */
public enum RadialProgressModule implements Factory<RadialProgressProgram> {
    INSTANCE;

    @Override
    public RadialProgressProgram get() {
        return new RadialProgressProgram();
    }
}
