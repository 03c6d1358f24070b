package app.gl.module;

import app.shader.MultiBlendProgram;
import dagger.internal.Factory;

/**
 * Makes a new one-layer multiply MultiBlendProgram on each get(): white parts of a texture take
 * the colour given to draw (DanishStar's multiplyBlendProgram, complication and tile icons, text).
 */
public enum MultiBlendProgramModule implements Factory<MultiBlendProgram> {
    INSTANCE;

    @Override
    public MultiBlendProgram get() {
        return new MultiBlendProgram(MultiBlendProgram.BlendMode.MULTIPLY_BLEND);
    }
}
