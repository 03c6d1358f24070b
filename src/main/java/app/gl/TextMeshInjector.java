package app.gl;

import app.shader.ColorProgram;
import app.shader.MultiBlendProgram;
import d.b_2;
import e.a.a_2;

public final class TextMeshInjector implements b_2 {
  public final a_2<ColorProgram> colorProgramProvider;
  public final a_2<MultiBlendProgram> textProgramProvider;

  /**
   * This fills simpleProgram and textProgram, which TextMesh.draw() reads, so it must run before
   * the first draw. Any other type fails at the cast.
   */
  @Override public void a(Object instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((TextMesh) instance).simpleProgram = colorProgramProvider.get();
    ((TextMesh) instance).textProgram = textProgramProvider.get();
  }

  public TextMeshInjector(a_2<ColorProgram> colorProgramProvider, a_2<MultiBlendProgram> textProgramProvider) {
    this.colorProgramProvider = colorProgramProvider;
    this.textProgramProvider = textProgramProvider;
  }
}
