package app.gl.module;

import app.shader.TexturedShaderProgram;
import dagger.internal.Factory;

/**
 * Makes a new TexturedShaderProgram on each get(); components wrap it in DoubleCheck to share one.
 */
public enum TexturedShaderProgramFactory implements Factory<TexturedShaderProgram> {
    INSTANCE;

    @Override
    public TexturedShaderProgram get() {
        return new TexturedShaderProgram();
    }
}
