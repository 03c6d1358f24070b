package app.gl;

import app.shader.ColorProgram;
import app.gl.shader.ShaderColors;
import d.b_2;
import e.a.a_2;

/**
 *
 * Members injector for Placeholder instances.
 */
public final class ProgramInjector implements b_2 {
  public final a_2<ColorProgram> colorProgramProvider;
  public final a_2<ShaderColors> colorsProvider;

  /**
   * Null is rejected, then get() is called on both fields. Neither result is kept, and the
   * instance is never cast or written.
   */
  @Override public void a(Object instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    colorProgramProvider.get();
    colorsProvider.get();
  }

  public ProgramInjector(a_2<ColorProgram> colorProgramProvider, a_2<ShaderColors> colorsProvider) {
    this.colorProgramProvider = colorProgramProvider;
    this.colorsProvider = colorsProvider;
  }
}
