package app.gl.module;

import app.shader.MultiBlendProgram;
import dagger.internal.Factory;

/**
 * Makes a new one-layer normal-blend MultiBlendProgram on each get() (NightSky's normalBlendProgram).
 */
public enum NightSkyProgramModule implements Factory<MultiBlendProgram> {
    INSTANCE;

    @Override
    public MultiBlendProgram get() {
        return new MultiBlendProgram(MultiBlendProgram.BlendMode.NORMAL_BLEND);
    }
}
